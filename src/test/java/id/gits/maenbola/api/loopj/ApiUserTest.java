/*
 * Holds call and q, the helpers the other client tests import. It also checks the user client: the
 * nickname and email counts go from 0 to 1 after create, the full user list leaves the email out,
 * and profileEnemy returns it.
 */
package id.gits.maenbola.api.loopj;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.UserDao;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiUserTest {

	/** Keeps whatever the loopj client hands its listener (a failure as its message). */
	@SuppressWarnings("rawtypes")
	static class Got extends ApiListener {
		Object value;
		/**
		 * Polled by call; it is set together with value, so either a success or a failure ends the
		 * wait.
		 */
		boolean done;
		void set(Object v) { value = v; done = true; }
		public void onSuccess(int count) { set(count); }
		public void onSuccess(Object object) { set(object); }
		public void onSuccess(String text) { set(text); }
		/**
		 * Keeps the decoded list and drops the raw JSON.
		 */
		public void onSuccess(String json, List list) { set(list); }
		/**
		 * A failure is stored as its message, which is why tests compare results with strings such
		 * as "failure".
		 */
		public void onFailure(String message, Throwable e) { set(message); }
	}

	/** Sends one request with a fresh listener and waits for its answer. */
	@SuppressWarnings("rawtypes")
	static Object call(Consumer<ApiListener> request) throws Exception {
		Got got = new Got();
		request.accept(got);
		// Blocks until one of the listener methods has run; value is read only after that.
		Server.until(() -> got.done);
		return got.value;
	}

	/**
	 * Lets tests write JSON with single quotes, so {'a':'b'} becomes {"a":"b"}. Every apostrophe
	 * is replaced, including any inside values.
	 */
	public static String q(String json) {
		return json.replace('\'', '"');
	}

	@Test
	@SuppressWarnings("unchecked")
	public void signUpCallsCountCreateListAndFindAPlayer() throws Exception {
		ApiUser api = ApiUser.getInstance(Robolectric.setupActivity(LoginActivity.class));
		String nick = Server.unique("nick"), email = nick + "@example.com";
		// Another player stored first, so a lookup that ignores the nickname answers that one.
		Server.send("POST", "user_registers", q("{'nickname':'" + Server.unique("other") + "'}"));
		assertEquals(0, call(l -> api.countNickName(nick, l)));
		assertEquals(0, call(l -> api.countEmail(email, l)));

		UserDao dao = new UserDao();
		dao.setNickname(nick);
		dao.setEmail(email);
		UserDao saved = (UserDao) call(l -> api.create(dao, l));
		assertNotNull(saved.getId());
		assertEquals(1, call(l -> api.countNickName(nick, l)));
		assertEquals(1, call(l -> api.countEmail(email, l)));

		UserDao listed = null;
		for (UserDao u : (List<UserDao>) call(l -> api.getAllUser(l))) {
			// Keeps the last user with this nickname; if none is listed it stays null and the next
			// line throws.
			listed = nick.equals(u.getNickname()) ? u : listed;
		}
		assertNull(listed.getEmail());
		assertEquals(email, ((UserDao) call(l -> api.profileEnemy(nick, l))).getEmail());
	}
}
