/*
 * Exercises AreaUserActivity under Robolectric against a running test server. Each test seeds area
 * and group records through Server.send, sets the StaticVariable fields the activity reads,
 * launches it, and waits with Server.until for the asynchronous loads to land. The helper open
 * does the seeding, reset and launch, and kept reads back the groups the activity stored after a
 * tap. The tests cover a user refreshing and tapping, referee and admin routes to score entry, and
 * taps made before the groups arrive or with a null role.
 */
package id.gits.maenbola.user;

import android.content.Intent;
import android.widget.ListView;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.admin.InputScoreActivity;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaUserActivityTest {

	/**
	 * Posts one area row per entry in areas and one group-type match per code in groups, all under
	 * schedule sch and stage; group records carry the stage as id_group. It returns the list only
	 * once it shows exactly areas.length rows and groupdaoarea has been filled.
	 */
	private static ListView open(String sch, String stage, String role, String[] areas, String... groups) throws Exception {
		for (int i = 0; i < areas.length; i++) {
			Server.send("POST", "area", "{\"id_schadule\":\"" + sch + "\",\"code_area\":\"" + areas[i] + "\"}");
		}
		for (String code : groups) {
			Server.send("POST", "match", "{\"type\":\"group\",\"id_schadule\":\"" + sch + "\",\"id_group\":\"" + stage
					+ "\",\"code_area\":\"" + code + "\"}");
		}
		StaticVariable.idSchadule = sch;
		StaticVariable.userDao = new UserDao();
		StaticVariable.userDao.setRole(role);
		// Both are nulled so the wait below only passes on a fresh load, and later asserts can
		// tell whether a tap loaded matches.
		StaticVariable.groupdaoarea = null;
		StaticVariable.listmatchdao = null;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaUserActivity.class).putExtra("id_group", stage);
		final ListView list = (ListView) Robolectric.buildActivity(AreaUserActivity.class, intent).setup().get().findViewById(R.id.listView);
		Server.until(() -> list.getCount() == areas.length && StaticVariable.groupdaoarea != null);
		return list;
	}

	/**
	 * Lists the area codes of the groups left in StaticVariable.groupdao after a tap, in stored
	 * order.
	 */
	private static List<String> kept() {
		List<String> codes = new ArrayList<String>();
		for (GroupDao g : StaticVariable.groupdao) {
			codes.add(g.getCode_area());
		}
		return codes;
	}

	@Test
	public void userRefreshesTheGroupsAndTapsAnAreaToReadItsScores() throws Exception {
		String sch = Server.unique("sch");
		// This single match-type record in B1 is what listmatchdao holds at the end (size 1).
		Server.send("POST", "match", "{\"type\":\"match\",\"id_schadule\":\"" + sch + "\",\"code_area\":\"B1\"}");
		ListView list = open(sch, Server.unique("stage"), "user", new String[] {"A1", "B1"}, "A1", "B1");
		AreaUserActivity a = (AreaUserActivity) list.getContext();
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// Clearing the field and posting a group under stage "other" lets the wait after the
		// refresh detect a reload; the size of 2 shows the other-stage group is not counted.
		StaticVariable.groupdaoarea = null;
		Server.send("POST", "match", "{\"type\":\"group\",\"id_schadule\":\"" + sch + "\",\"id_group\":\"other\"}");
		assertNotNull(menu.findItem(R.id.refresh));
		shadowOf(a).clickMenuItem(R.id.refresh);
		Server.until(() -> StaticVariable.groupdaoarea != null);
		assertEquals(2, StaticVariable.groupdaoarea.size());

		// Row 1 is area B1; the test expects the intent position 0 and kept() equal to [B1], so
		// only B1's group is kept.
		shadowOf(list).performItemClick(1);
		Server.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ScoreUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("position", -1));
		assertEquals(Arrays.asList("B1"), kept());
		assertEquals(1, StaticVariable.listmatchdao.size());
	}

	@Test
	public void refereeGoesStraightToScoreEntryAdminAfterTheMatchesBothKeepingGroupsEndingInTheAreaCode() throws Exception {
		// With area A1, the test expects A1 and BA1 to be kept (codes ending in A1), while A12 and
		// B1 are dropped.
		ListView list = open(Server.unique("sch"), Server.unique("stage"), "wasit", new String[] {"A1"}, "A1", "BA1", "A12", "B1");
		AreaUserActivity a = (AreaUserActivity) list.getContext();
		shadowOf(list).performItemClick(0);
		assertEquals(InputScoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList("A1", "BA1"), kept());
		// On the referee path no matches are fetched, so listmatchdao stays null.
		assertNull(StaticVariable.listmatchdao);

		StaticVariable.userDao.setRole("admin");
		shadowOf(list).performItemClick(0);
		// For admin nothing starts at once; the start comes after the match load, which finds no
		// matches in this schedule, hence the empty list.
		assertNull(shadowOf(a).getNextStartedActivity());
		Server.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(InputScoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(StaticVariable.listmatchdao.isEmpty());
	}

	@Test
	public void aTapBeforeTheGroupsArriveOrByAUserWithNoRoleDoesNotCrash() throws Exception {
		ListView list = open(Server.unique("sch"), Server.unique("stage"), null, new String[] {"A1"}, "A1");
		AreaUserActivity a = (AreaUserActivity) list.getContext();
		List<GroupDao> groups = StaticVariable.groupdaoarea;
		// Simulates a tap before the groups arrive; it must start nothing and throw nothing.
		StaticVariable.groupdaoarea = null;
		shadowOf(list).performItemClick(0);
		assertNull(shadowOf(a).getNextStartedActivity());

		// With the groups back, a user whose role is null is sent to ScoreUserActivity like a
		// plain user.
		StaticVariable.groupdaoarea = groups;
		shadowOf(list).performItemClick(0);
		Server.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(ScoreUserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
