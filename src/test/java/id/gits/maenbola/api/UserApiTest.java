/*
 * Checks UserApi: create posts a player and leaves the saved user with its id in
 * StaticVariable.userDao, findOne by that id reads it back with a date set, findQuery lists it
 * once, and a filter query string passed to conn makes findOne answer a list of just this user.
 */
package id.gits.maenbola.api;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.AccountApiTest.call;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

	@Test
	@SuppressWarnings("unchecked")
	public void createsAPlayerAndFindsItByIdInTheListAndThroughAFilterUri() throws Exception {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		UserApi api = UserApi.getInstance();
		api.conn(activity);
		String nick = Server.unique("nick");
		UserDao dao = new UserDao();
		dao.setNickname(nick);
		dao.setPhone("0812");
		dao.setRole("user");
		assertEquals("saved", call(d -> api.create(dao, d)));
		// The id is read from the static, which create is expected to fill with the server's copy.
		String id = StaticVariable.userDao.getId().toString();

		UserDao found = (UserDao) call(d -> api.findOne(id, d));
		assertEquals(nick, found.getNickname());
		assertEquals("0812", found.getPhone());
		assertEquals("user", found.getRole());
		// A date must be present even though the test never set one.
		assertNotNull(found.getDate());
		int listed = 0;
		// Matches are counted by nickname rather than list size, since users from other runs share
		// the list.
		for (UserDao u : (List<UserDao>) call(d -> api.findQuery(d))) {
			listed += nick.equals(u.getNickname()) ? 1 : 0;
		}
		assertEquals(1, listed);

		// The query string is the URL encoded form of filter[where][nickname]; with it, findOne
		// answers a list.
		api.conn(activity, "?filter%5Bwhere%5D%5Bnickname%5D=" + nick);
		List<UserDao> one = (List<UserDao>) call(d -> api.findOne(d));
		assertEquals(1, one.size());
		assertEquals(id, one.get(0).getId().toString());
	}
}
