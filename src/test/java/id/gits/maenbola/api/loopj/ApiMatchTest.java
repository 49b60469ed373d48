/*
 * Checks the match client. It finds a match id by its CODEMATCH, lists a schedule's matches where
 * a nickname is either player, lists those with a given wasit, and updates a score. The failure
 * test expects "error Json" for a plain-text 502 and "0" from the schedule query when the server
 * is down.
 */
package id.gits.maenbola.api.loopj;

import com.google.gson.Gson;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.MatchDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.call;
import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiMatchTest {

	@Test
	@SuppressWarnings("unchecked")
	public void findsMatchesByCodeWasitAndPlayerAndUpdatesOne() throws Exception {
		ApiMatch api = ApiMatch.getInstance(Robolectric.setupActivity(LoginActivity.class));
		String s = Server.unique("sch"), code = Server.unique("code"), nick = Server.unique("nick");
		String row = "{'type':'match','id_schadule':'" + s + "',";
		// This id, taken from the POST reply, is what getID must return for the code.
		String first = new Gson().fromJson(Server.send("POST", "match", q(row + "'CODEMATCH':'" + code
				+ "','player1':'" + nick + "','player2':'b','wasit':'w1'}")), MatchDao.class).getId().toString();
		// Here the nickname is player2, and the next row has it in neither slot, so the nickname
		// query must return two rows.
		Server.send("POST", "match", q(row + "'player1':'c','player2':'" + nick + "','wasit':'w2'}"));
		Server.send("POST", "match", q(row + "'player1':'c','player2':'d','wasit':'w2'}"));

		assertEquals(first, call(l -> api.getID(code, l)));
		// An unknown code reaches the listener as the text "status code404".
		assertEquals("status code404", call(l -> api.getID(Server.unique("none"), l)));
		List<MatchDao> played = (List<MatchDao>) call(l -> api.queryWithSchaduleNickname(s, nick, l));
		assertEquals(2, played.size());
		for (MatchDao m : played) {
			assertTrue(nick.equals(m.getPlayer1()) || nick.equals(m.getPlayer2()));
		}
		List<MatchDao> refereed = (List<MatchDao>) call(l -> api.queryWithSchaduleWasit(s, "w1", l));
		// Only the first row has wasit w1.
		assertEquals(1, refereed.size());

		MatchDao match = refereed.get(0);
		match.setScore_1(4);
		assertEquals(4, ((MatchDao) call(l -> api.update(match, l))).getScore_1());
		assertTrue(Server.send("GET", "match/" + first, null).contains("\"score_1\":4"));
	}

	@Test
	public void failuresReachTheListener() throws Exception {
		ApiMatch api = ApiMatch.getInstance(Robolectric.setupActivity(LoginActivity.class));
		MatchDao match = new Gson().fromJson(q("{'type':'match','CODEMATCH':'" + Server.unique("code") + "'}"), MatchDao.class);
		// Stored first, so deleteUpdate later names a match that exists.
		Server.send("POST", "match", new Gson().toJson(match));
		Server.answer(502, "Bad Gateway");
		try {
			assertEquals("error Json", call(l -> api.create(match, l)));
			assertEquals("error Json", call(l -> api.deleteUpdate(match, l)));
			Server.down(true);
			// With the server down, the schedule query hands "0" to the listener.
			assertEquals("0", call(l -> api.queryWithSchadule(Server.unique("sch"), l)));
		} finally {
			Server.down(false);
		}
	}
}
