/*
 * Checks that AdapterMatch rows both show a stored match and write typed edits back to MatchRepo,
 * including when a row view is recycled for another position. Each test stores its matches under a
 * fresh schedule id from Server.unique, so getAllWhere sees only that test's rows.
 */
package id.gits.maenbola.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.db.repo.MatchRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdapterMatchTest {

	@Test
	public void savesATypedPlayerOneNameToTheStore() throws Exception {
		// The activity only serves as the Context for the repository and for inflating rows.
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		String s = Server.unique("sch");
		MatchDao match = new Gson().fromJson(q("{'id_schadule':'" + s + "','CODEMATCH':'" + Server.unique("m")
				+ "','name':'Match 1','player1':'ann','score_1':4}"), MatchDao.class);
		// The match is stored before the edit because the assertions read it back from the
		// repository, not from the adapter's object.
		new MatchRepo(activity).create(match);
		AdapterMatch adapter = new AdapterMatch(activity, R.layout.item_match);
		adapter.add(match);
		// A null convertView and a fresh parent make the adapter inflate a new row.
		View row = adapter.getView(0, null, new LinearLayout(activity));
		EditText player1 = (EditText) row.findViewById(R.id.player_1);
		assertEquals("ann", player1.getText().toString());
		assertEquals("4", ((EditText) row.findViewById(R.id.score_1)).getText().toString());

		// The test expects setText alone, with no save call, to reach the store, while score_1
		// keeps its value of 4.
		player1.setText("dina");
		MatchDao stored = new MatchRepo(activity).getAllWhere(s).get(0);
		assertEquals("dina", stored.getPlayer1());
		assertEquals(4, stored.getScore_1());
	}

	@Test
	public void aRecycledRowWritesOnlyToTheMatchItNowShows() throws Exception {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		String s = Server.unique("sch");
		AdapterMatch adapter = new AdapterMatch(activity, R.layout.item_match);
		for (String name : new String[] {"ann", "budi"}) {
			MatchDao match = new Gson().fromJson(q("{'id_schadule':'" + s + "','CODEMATCH':'" + Server.unique("m") + "','player1':'" + name + "'}"), MatchDao.class);
			new MatchRepo(activity).create(match);
			adapter.add(match);
		}
		// The row built for position 0 is passed back as convertView for position 1, as ListView
		// recycling does.
		View row = adapter.getView(0, null, new LinearLayout(activity));
		adapter.getView(1, row, new LinearLayout(activity));
		((EditText) row.findViewById(R.id.player_1)).setText("dina");
		MatchRepo repo = new MatchRepo(activity);
		// Index 0 is the first match created and index 1 the second; typing must change only the
		// second, and a row still writing to the first would fail here.
		assertEquals("ann", repo.getAllWhere(s).get(0).getPlayer1());
		assertEquals("dina", repo.getAllWhere(s).get(1).getPlayer1());
	}
}
