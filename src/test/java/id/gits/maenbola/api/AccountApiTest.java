/*
 * Runs AccountApi end to end: sign up, log in, find the current user and log out, checking the
 * login state and StaticVariable.profileDao along the way. Done and call turn asynchronous
 * callbacks into plain return values, and the other API tests reuse them.
 */
package id.gits.maenbola.api;

import com.strongloop.android.loopback.AccessToken;
import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.loopback.callbacks.ObjectCallback;
import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.AccountDao;
import id.gits.maenbola.utils.StaticVariable;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

	/** Keeps whatever a client hands its callback or listener (an error as the Throwable). */
	@SuppressWarnings("rawtypes")
	static class Done extends ApiListener implements VoidCallback, ObjectCallback, ListCallback,
			AccountApi.UserAccountRepository.LoginCallback {
		Object value;
		/**
		 * done tells a null answer apart from no answer yet.
		 */
		boolean done;
		/**
		 * Every callback shape funnels into set, so call works with whichever interface a client
		 * uses.
		 */
		void set(Object v) { value = v; done = true; }
		/**
		 * Void successes are recorded as the string saved, which the tests compare against.
		 */
		public void onSuccess() { set("saved"); }
		public void onSuccess(Object object) { set(object); }
		public void onSuccess(List list) { set(list); }
		public void onSuccess(List list, String json) { set(list); }
		public void onSuccess(Map map) { set(map); }
		public void onSuccess(AccessToken token, AccountDao user) { set(user); }
		public void onError(Throwable t) { set(t); }
		public void onFailure(String message) { set(message); }
	}

	/** Sends one request with a fresh callback and waits for its answer. */
	static Object call(Consumer<Done> request) throws Exception {
		// A fresh Done per request keeps an earlier answer from ending this wait.
		Done done = new Done();
		request.accept(done);
		// The callbacks run on the main looper, which until drains for up to 15 seconds.
		Server.until(() -> done.done);
		return done.value;
	}

	@Test
	public void signsUpLogsInFindsTheUserAndLogsOut() throws Exception {
		AccountApi api = AccountApi.getInstance();
		api.conn(Robolectric.setupActivity(LoginActivity.class));
		// A unique email keeps this account from clashing with ones left by earlier runs.
		String email = Server.unique("acc") + "@example.com";
		AccountDao account = new AccountDao();
		account.setEmail(email);
		account.setPassword("secret");
		assertEquals("saved", call(d -> api.createUserAccount(account, d)));
		// Signing up alone must not log in.
		assertFalse(api.isLogin());

		// The login callback records its AccountDao, so the email shows who logged in.
		assertEquals(email, ((AccountDao) call(d -> api.loginUserAccount(email, "secret", d))).getEmail());
		assertTrue(api.isLogin());
		assertEquals(email, StaticVariable.profileDao.getEmail());
		assertEquals(email, ((AccountDao) call(d -> api.findCurrentUser(d))).getEmail());
		assertEquals("saved", call(d -> api.logout(d)));
		assertFalse(api.isLogin());
	}
}
