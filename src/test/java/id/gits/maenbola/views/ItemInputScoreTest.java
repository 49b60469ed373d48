/*
 * Checks that ItemInputScore binds a MatchDao into its form and writes edits made in the views
 * back into that same object. The group and schedule ids given to the constructor are stamped onto
 * the match. The checked fields cover text, numbers and checkboxes.
 */
package id.gits.maenbola.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.dao.MatchDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ItemInputScoreTest {

	@Test
	public void showsAMatchInItsFormAndWritesTheEditsBack() throws Exception {
		// "g1" and "s1" end up as the match's id_group and id_schadule.
		ItemInputScore item = new ItemInputScore(Robolectric.setupActivity(LoginActivity.class), "g1", "s1");
		item.createView();
		MatchDao match = new Gson().fromJson(q("{'name':'Match 1','player1':'ann','player2':'bob','score_1':2,'WO':1,'PK':2}"), MatchDao.class);
		item.setDaoScore(match);
		View form = item.getView();
		TextView score2 = (TextView) form.findViewById(R.id.score_2), player1 = (TextView) form.findViewById(R.id.player_1);
		CheckBox wo = (CheckBox) form.findViewById(R.id.wo);
		assertEquals("Match 1", ((TextView) form.findViewById(R.id.title_match)).getText().toString());
		assertEquals("2", ((TextView) form.findViewById(R.id.score_1)).getText().toString());
		assertEquals("ann", player1.getText().toString());
		assertTrue(wo.isChecked());
		// The test expects WO 1 to show checked but PK 2 unchecked.
		assertFalse(((CheckBox) form.findViewById(R.id.pk)).isChecked());

		// These edits go only through the views; the asserts below show them in the MatchDao.
		// Score_2 is read back as the number 3, WO as 0 after unchecking, and player2 keeps "bob"
		// because it was never edited.
		score2.setText("3");
		player1.setText("cid");
		wo.setChecked(false);
		assertSame(match, item.getDaoScore());
		assertEquals(3, match.getScore_2());
		assertEquals("cid", match.getPlayer1());
		assertEquals("bob", match.getPlayer2());
		assertEquals(0, match.getWO());
		assertEquals("g1", match.getId_group());
		assertEquals("s1", match.getId_schadule());
	}
}
