/*
 * Checks that ProfileEnemyActivity sums one player's record within a single schedule. The helper
 * match posts finished matches, and the test mixes in matches where the player sits on either
 * side, a draw with no winner, a match without the player and one in another schedule. The
 * expected figures follow from those five records.
 */
package id.gits.maenbola.user;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileEnemyActivityTest {

	/**
	 * Scores go out as JSON numbers; the winner key is left out entirely when winner is null.
	 */
	void match(String sched, String player1, String player2, int score1, int score2, String winner) throws Exception {
		Server.send("POST", "match", "{\"type\":\"match\",\"id_schadule\":\"" + sched + "\",\"player1\":\"" + player1 + "\",\"player2\":\"" + player2
				+ "\",\"score_1\":" + score1 + ",\"score_2\":" + score2 + (winner == null ? "" : ",\"winner\":\"" + winner + "\"") + "}");
	}

	@Test
	public void countsPlayedWinsAndGoalsFromEitherSide() throws Exception {
		String sched = Server.unique("sched"), nick = Server.unique("nick");
		// Only the first three count: nick plays them, winning two and drawing one. Goals for nick
		// are 3+2+1=6 and against 1+0+1=2, hence "6 - 2". The x-y match lacks nick and the last is
		// another schedule.
		match(sched, nick, "x", 3, 1, nick);
		match(sched, "x", nick, 0, 2, nick);
		match(sched, nick, "x", 1, 1, null);
		match(sched, "x", "y", 5, 0, "x");
		match(Server.unique("other"), nick, "x", 9, 0, nick);

		final ProfileEnemyActivity activity = Robolectric.buildActivity(ProfileEnemyActivity.class,
				new Intent().putExtra("id_schadule", sched).putExtra("nickname", nick)).setup().get();
		final TextView plays = (TextView) activity.findViewById(R.id.tvPlays);
		// The counts arrive asynchronously, so the test waits for text to appear.
		Server.until(() -> plays.getText().length() > 0);
		assertEquals(nick.toUpperCase(), ((TextView) activity.findViewById(R.id.enemy_name)).getText().toString());
		assertEquals("3", plays.getText().toString());
		assertEquals("2", ((TextView) activity.findViewById(R.id.tvWin)).getText().toString());
		assertEquals("6 - 2", ((TextView) activity.findViewById(R.id.tvScore)).getText().toString());
		assertEquals(3, ((ListView) activity.findViewById(R.id.listView1)).getAdapter().getCount());
	}
}
