/*
 * Drives InputScoreActivity on an area's pages, where matches are entered through an add dialog.
 * An admin sends each match to the server at once and sees only suitable matches from the list
 * handed in from the server. A wasit keeps matches in the local store and uploads them on save; a
 * row counts as uploaded once its dateUpload is non-empty. Deleting goes through a long press and
 * a confirm dialog, and on the server it turns the match's type into delete_match. The helpers set
 * up the shared state, fill the add dialog, press dialog buttons and count uploaded rows.
 */
package id.gits.maenbola.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagerScoreFragmentTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own schedule, nickname and
	 * group id.
	 */
	String sched = Server.unique("sched"), nick = Server.unique("ref");
	GroupDao group = new Gson().fromJson("{\"id\":\"" + Server.unique("g") + "\",\"code_name\":\"A\",\"id_schadule\":\"" + sched + "\"}",
			GroupDao.class);
	InputScoreActivity activity;

	/** The state AreaUserActivity leaves (user, schedule, the area and its group), then the screen. */
	ListView open(String role, List<MatchDao> fromServer, MatchDao... stored) throws Exception {
		StaticVariable.userDao = new UserDao();
		StaticVariable.userDao.setNickname(nick);
		StaticVariable.userDao.setRole(role);
		StaticVariable.idSchadule = sched;
		StaticVariable.schadule = new Gson().fromJson("{\"id\":\"" + sched + "\"}", SchaduleDao.class);
		StaticVariable.groupdao = Arrays.asList(group);
		StaticVariable.areadao = new AreaDao(0, "Area", "AR", sched, null);
		// Admin tests pass the server list here; wasit tests pass null and store rows instead.
		StaticVariable.listmatchdao = fromServer;
		StaticVariable.listnickname = Arrays.asList("p1", "p2");
		// Stored before the screen is built, so it can list them on start.
		for (MatchDao m : stored) {
			new MatchRepo(RuntimeEnvironment.getApplication()).create(m);
		}
		activity = Robolectric.buildActivity(InputScoreActivity.class, new Intent().putExtra("id_schadule", sched)).setup().get();
		return (ListView) activity.findViewById(R.id.listScore);
	}

	/**
	 * Builds a match between p1 and p2 with winner p1, an empty dateUpload and a unique code; only
	 * the group, schedule, type, area and wasit vary.
	 */
	MatchDao match(String group, String schedule, String type, String area, String wasit) {
		return new MatchDao(group, schedule, "M", "p1", null, 1, "p2", null, 0, 0, 0, 0, 0, type, Server.unique("code"), wasit, "now", "", "p1", area);
	}

	/**
	 * Opens the add dialog and fills both players and scores without pressing a button, so each
	 * test picks the button itself.
	 */
	AlertDialog addMatch(String player1, String score1) {
		shadowOf(activity).clickMenuItem(R.id.addMatch);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.player_1)).setText(player1);
		((EditText) dialog.findViewById(R.id.score_1)).setText(score1);
		((EditText) dialog.findViewById(R.id.player_2)).setText("p2");
		((EditText) dialog.findViewById(R.id.score_2)).setText("1");
		return dialog;
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs the work that the click posted to the main looper before the test checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void longPressYes(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		// The negative button confirms the delete here, as the rows gone afterwards show.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
	}

	/**
	 * A row counts as uploaded once its dateUpload is no longer empty.
	 */
	int uploaded() {
		int n = 0;
		for (MatchDao m : new MatchRepo(activity).getAllWhere(sched)) {
			n += m.getDateUpload().isEmpty() ? 0 : 1;
		}
		return n;
	}

	@Test
	public void adminSendsTheMatchAtOnceAndDeletesItOnTheServer() throws Exception {
		final ListView list = open("admin", new ArrayList<MatchDao>());
		AlertDialog dialog = addMatch("p1", "3");
		// radio0 picks player1 as the winner, which the server row shows as winner p1.
		dialog.findViewById(R.id.radio0).performClick();
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Server.until(() -> list.getAdapter().getCount() == 1);
		MatchDao sent = (MatchDao) list.getAdapter().getItem(0);
		assertNotNull(sent.getId());
		JSONObject stored = new JSONObject(Server.send("GET", "match/" + sent.getId(), null));
		assertEquals("p1", stored.getString("winner"));
		assertEquals(3, stored.getInt("score_1"));
		assertEquals(group.getId(), stored.getString("id_group"));

		longPressYes(list, 0);
		Server.until(() -> list.getAdapter().getCount() == 0);
		stored = new JSONObject(Server.send("GET", "match/" + sent.getId(), null));
		// The server keeps the record and only marks its type delete_match.
		assertEquals("delete_match", stored.getString("type"));
	}

	@Test
	public void wasitStoresMatchesLocallyAndUploadsThemOnSave() throws Exception {
		final ListView list = open("wasit", null);
		click(addMatch("", "3"), DialogInterface.BUTTON_POSITIVE);
		// An empty player name is refused with a toast, and nothing is added.
		assertEquals("Please filled all form", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());

		click(addMatch("p1", "3"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		longPressYes(list, 0);
		assertEquals(0, list.getAdapter().getCount());
		// Before any save, deleting also clears the local store.
		assertTrue(new MatchRepo(activity).getAllWhere(sched).isEmpty());

		click(addMatch("p1", "4"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, new MatchRepo(activity).getAllWhere(sched).size());
		// The match is stored but not sent until save is pressed.
		assertEquals(0, uploaded());
		shadowOf(activity).clickMenuItem(R.id.saveServer);
		Server.until(() -> uploaded() == 1);
		String code = new MatchRepo(activity).getAllWhere(sched).get(0).getCODEMATCH();
		String onServer = Server.send("GET", "match?filter[where][CODEMATCH]=" + code, null);
		assertTrue(onServer.contains("\"score_1\":4"));
	}

	@Test
	public void flagsSetTheScore() throws Exception {
		open("wasit", null);
		AlertDialog dialog = addMatch("p1", "1");
		CompoundButton wo = (CompoundButton) dialog.findViewById(R.id.wo), np = (CompoundButton) dialog.findViewById(R.id.np),
				pk = (CompoundButton) dialog.findViewById(R.id.pk), ex = (CompoundButton) dialog.findViewById(R.id.ex);
		TextView score1 = (TextView) dialog.findViewById(R.id.score_1), score2 = (TextView) dialog.findViewById(R.id.score_2);
		// Traced: NP gives 0-3. Picking player1 as winner gives 3-0. WO then clears NP and keeps
		// 3-0, and clearing WO gives 0-0. PK clears EX, and WO followed by PK leaves only PK
		// checked, at 0-0.
		np.performClick();
		assertEquals("0-3", score1.getText() + "-" + score2.getText());
		dialog.findViewById(R.id.radio0).performClick();
		assertEquals("3-0", score1.getText() + "-" + score2.getText());
		wo.performClick();
		assertFalse(np.isChecked());
		assertEquals("3-0", score1.getText() + "-" + score2.getText());
		wo.performClick();
		assertEquals("0-0", score1.getText() + "-" + score2.getText());
		ex.performClick();
		pk.performClick();
		assertFalse(ex.isChecked());
		wo.performClick();
		pk.performClick();
		assertTrue(pk.isChecked());
		assertFalse(wo.isChecked());
		assertEquals("0-0", score1.getText() + "-" + score2.getText());
	}

	@Test
	public void saveClosesTheDialogAfterTheLastAnswer() throws Exception {
		// Two stored matches, so the save needs two answers before the dialog may close.
		open("wasit", null, match("g", sched, "match", "AR", "w"), match("g", sched, "match", "AR", "w"));
		shadowOf(activity).clickMenuItem(R.id.saveServer);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + 15000;
		// Pumps the main looper by hand until the first upload lands, so the check between the two
		// answers can run; the 15 second deadline keeps it from hanging.
		while (uploaded() == 0 && System.currentTimeMillis() < deadline) {
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
			}
		}
		assertEquals(1, uploaded());
		// With one answer in, the progress dialog must still show; after the second it must close.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Server.until(() -> uploaded() == 2);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void adminAndWasitSeeOnlyTheirMatches() throws Exception {
		String g = group.getId().toString();
		// Each of these differs from a listable match in one field: wasit x, another group,
		// another schedule, type delete_match or area BR.
		List<MatchDao> all = new ArrayList<MatchDao>(Arrays.asList(match(g, sched, "match", "AR", "x"), match("other", sched, "match", "AR", nick),
				match(g, "other", "match", "AR", nick), match(g, sched, "delete_match", "AR", nick), match(g, sched, "match", "BR", nick)));
		ListView admin = open("admin", all);
		assertEquals(1, admin.getAdapter().getCount());
		// The admin sees only the first match, whose wasit is x, so the admin's filter does not go
		// by wasit.
		assertEquals(all.get(0), admin.getAdapter().getItem(0));

		all.add(match(g, sched, "match", "AR", nick));
		// The wasit gets the same rows plus one of its own, all stored locally, and sees only that
		// last one.
		ListView wasit = open("wasit", null, all.toArray(new MatchDao[0]));
		assertEquals(1, wasit.getAdapter().getCount());
		assertEquals(all.get(5).getCODEMATCH(), ((MatchDao) wasit.getAdapter().getItem(0)).getCODEMATCH());
	}

	@Test
	public void adminRetryAfterAFailedSendListsTheMatch() throws Exception {
		final ListView list = open("admin", new ArrayList<MatchDao>());
		// With the server down the send fails, and an alert with this text appears.
		Server.down(true);
		try {
			click(addMatch("p1", "3"), DialogInterface.BUTTON_POSITIVE);
			Server.until(() -> "Failed save, please check your connection...".equals(Server.alert()));
		} finally {
			Server.down(false);
		}
		// With the server back, the alert's negative button retries the send, and the match is
		// then listed with its new id.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		Server.until(() -> list.getAdapter().getCount() == 1);
		assertNotNull(((MatchDao) list.getAdapter().getItem(0)).getId());
	}

	@Test
	public void wasitDeletesAnUploadedMatchOnTheServerToo() throws Exception {
		final ListView list = open("wasit", null);
		click(addMatch("p1", "4"), DialogInterface.BUTTON_POSITIVE);
		shadowOf(activity).clickMenuItem(R.id.saveServer);
		Server.until(() -> uploaded() == 1);
		// The code of the uploaded match, used to find it on the server after the delete.
		String code = ((MatchDao) list.getAdapter().getItem(0)).getCODEMATCH();
		longPressYes(list, 0);
		Server.until(() -> list.getAdapter().getCount() == 0);
		// The delete reaches the server as type delete_match.
		assertTrue(Server.send("GET", "match?filter[where][CODEMATCH]=" + code, null).contains("delete_match"));
	}
}
