/*
 * Checks TeamApi joining: create builds a team record from the user held in
 * StaticVariable.userDao, then count and findQuery by that user's id must both see it.
 */
package id.gits.maenbola.api;

import com.google.gson.Gson;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.AccountApiTest.call;
import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TeamApiTest {

	@Test
	@SuppressWarnings("unchecked")
	public void joinsThenCountsAndFindsTheUsersTeams() throws Exception {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		TeamApi api = TeamApi.getInstance(activity);
		String user = Server.unique("user");
		// create takes its data from this static, so it is set first and the dao argument is null.
		StaticVariable.userDao = new Gson().fromJson(q("{'id':'" + user + "','nickname':'tim','email':'t@x.id'}"), UserDao.class);
		assertEquals("saved", call(d -> api.create(null, d)));

		// count answers a map whose count is the number of records for the user, one after a
		// single join.
		assertEquals(1, ((Map<String, Object>) call(d -> api.count("id_user", user, d))).get("count"));
		// A client that has not created anything yet finds them too.
		List<Map<String, Object>> teams = (List<Map<String, Object>>) call(d -> new TeamApi(activity).findQuery(
				Collections.<String, Object>singletonMap("filter[where][id_user]", user), d));
		assertEquals(1, teams.size());
		assertEquals("tim", teams.get(0).get("nickname"));
		// The found record must carry the user's nickname and this code_schadule value.
		assertEquals("INITIVUM-RK", teams.get(0).get("code_schadule"));
	}
}
