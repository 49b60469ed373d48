/*
 * Checks the team client against account rows: queryEnemyEvent must return only the rows of the
 * given nickname. Both event queries must hand "failure" to the listener when the server is down.
 */
package id.gits.maenbola.api.loopj;

import com.google.gson.Gson;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.TeamDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.call;
import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiTeamTest {

	@Test
	@SuppressWarnings("unchecked")
	public void queryEnemyEventListsOnlyThatNicknamesRegistrations() throws Exception {
		ApiTeam api = ApiTeam.getInstance(Robolectric.setupActivity(LoginActivity.class));
		String nick = Server.unique("nick");
		// A row for another nickname, which must not appear in the result.
		Server.send("POST", "account", q("{'nickname':'" + Server.unique("other") + "','code_schadule':'C0'}"));
		Server.send("POST", "account", q("{'nickname':'" + nick + "','code_schadule':'C1'}"));
		// Two registrations under one nickname, so the expected size is 2.
		Server.send("POST", "account", q("{'nickname':'" + nick + "','code_schadule':'C2'}"));
		List<TeamDao> teams = (List<TeamDao>) call(l -> api.queryEnemyEvent(nick, l));
		assertEquals(2, teams.size());
		assertEquals(nick, teams.get(0).getNickname());
		assertEquals(nick, teams.get(1).getNickname());
	}

	@Test
	public void aFailedEventQueryReachesTheListener() throws Exception {
		ApiTeam api = ApiTeam.getInstance(Robolectric.setupActivity(LoginActivity.class));
		// queryMyEvent takes only a listener, so the shared signed-in user is set here, with id
		// u1, before it runs.
		StaticVariable.userDao = new Gson().fromJson(q("{'id':'u1'}"), UserDao.class);
		Server.down(true);
		try {
			assertEquals("failure", call(l -> api.queryMyEvent(l)));
			assertEquals("failure", call(l -> api.queryEnemyEvent("nick", l)));
		} finally {
			Server.down(false);
		}
	}
}
