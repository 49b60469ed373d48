/*
 * Drives InputScoreActivity as a referee, first with no area set and then again from an area's
 * pages. The screen lists only the stored matches whose wasit is the signed-in nickname and adds a
 * numbered match through the menu. On save it uploads every stored match of the schedule while a
 * progress dialog shows. When the screen stops, edited scores are written back to the local store.
 * The second test expects the dialog to be closed at once when nothing is stored.
 */
package id.gits.maenbola.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.admin.InputScoreActivity;
import id.gits.maenbola.dao.AreaDao;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.db.repo.MatchRepo;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputScoreFragmentTest {

	@Test
	public void listsOwnMatchesAddsOneUploadsAllAndKeepsEdits() throws Exception {
		final String sched = Server.unique("sched"), nick = Server.unique("ref"), g = Server.unique("g");
		StaticVariable.userDao = new UserDao();
		StaticVariable.userDao.setNickname(nick);
		StaticVariable.userDao.setRole("admin");
		StaticVariable.idSchadule = sched;
		StaticVariable.groupdao = Arrays.asList(new Gson().fromJson("{\"id\":\"" + g + "\",\"name\":\"Group A\",\"code_name\":\"A\",\"id_schadule\":\""
				+ sched + "\"}", GroupDao.class));
		// No area is set; the title below comes from the single group placed in StaticVariable.
		StaticVariable.areadao = null;
		MatchRepo repo = new MatchRepo(RuntimeEnvironment.getApplication());
		repo.create(new MatchDao(g, sched, "Match 1", "mine", null, 1, "p2", null, 0, 0, 0, 0, 0, "match", Server.unique("c"), nick, "now", "", null, null));
		// Same schedule and group but wasit x, so this match must not be listed.
		repo.create(new MatchDao(g, sched, "Match 1", "theirs", null, 1, "p2", null, 0, 0, 0, 0, 0, "match", Server.unique("c"), "x", "now", "", null, null));

		ActivityController<InputScoreActivity> controller = Robolectric.buildActivity(InputScoreActivity.class,
				new Intent().putExtra("id_schadule", sched)).setup();
		InputScoreActivity activity = controller.get();
		LinearLayout board = (LinearLayout) activity.findViewById(R.id.scoreBoard);
		assertEquals("Group A", ((TextView) activity.findViewById(R.id.titleGroup)).getText().toString());
		// Only the match refereed by this nickname is shown.
		assertEquals(1, board.getChildCount());
		assertEquals("mine", ((TextView) board.getChildAt(0).findViewById(R.id.player_1)).getText().toString());

		shadowOf(activity).clickMenuItem(R.id.addMatch);
		assertEquals(2, board.getChildCount());
		// The added match is stored at once as the third row and is named Match 2.
		assertEquals(3, repo.getAllWhere(sched).size());
		assertEquals("Match 2", repo.getAllWhere(sched).get(2).getName());
		((EditText) board.getChildAt(1).findViewById(R.id.score_1)).setText("7");

		shadowOf(activity).clickMenuItem(R.id.saveServer);
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Server.until(() -> !progress.isShowing());
		// A count of three means the other referee's match was uploaded too; the check looks for
		// ":3" in the count reply.
		Server.until(() -> Server.send("GET", "match/count?where[id_schadule]=" + sched, null).contains(":3"));
		assertTrue(Server.send("GET", "match?filter[where][id_schadule]=" + sched, null).contains("\"score_1\":7"));

		// A match added here and then saved from an area's pages is uploaded there.
		shadowOf(activity).clickMenuItem(R.id.addMatch);
		// The fourth stored row is the match just added; its code shows whether the area screen
		// uploads it.
		final String code = repo.getAllWhere(sched).get(3).getCODEMATCH();
		// Switches to an area's pages: an area, the schedule and an empty server list are set
		// before the second screen is built.
		StaticVariable.areadao = new AreaDao(0, "Area", "AR", sched, null);
		StaticVariable.schadule = new Gson().fromJson("{\"id\":\"" + sched + "\"}", SchaduleDao.class);
		StaticVariable.listmatchdao = new ArrayList<MatchDao>();
		InputScoreActivity area = Robolectric.buildActivity(InputScoreActivity.class, new Intent().putExtra("id_schadule", sched)).setup().get();
		shadowOf(area).clickMenuItem(R.id.saveServer);
		Server.until(() -> Server.send("GET", "match?filter[where][CODEMATCH]=" + code, null).contains(code));

		((EditText) board.getChildAt(0).findViewById(R.id.score_1)).setText("5");
		controller.pause().stop();
		assertEquals(5, repo.getAllWhere(sched).get(0).getScore_1());
	}

	@Test
	public void saveWithNoStoredMatchesClosesTheDialog() throws Exception {
		String sched = Server.unique("sched");
		StaticVariable.userDao = new UserDao();
		// The schedule is new, so no matches are stored for it.
		StaticVariable.groupdao = Arrays.asList(new Gson().fromJson("{\"id\":\"g\",\"id_schadule\":\"" + sched + "\"}", GroupDao.class));
		StaticVariable.areadao = null;
		InputScoreActivity activity = Robolectric.buildActivity(InputScoreActivity.class, new Intent().putExtra("id_schadule", sched)).setup().get();
		shadowOf(activity).clickMenuItem(R.id.saveServer);
		// With nothing to send, the progress dialog must already be closed without waiting for any
		// reply.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
