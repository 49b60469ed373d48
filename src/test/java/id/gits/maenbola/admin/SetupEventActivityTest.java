/*
 * Drives SetupEventActivity, which lists the groups of one stage and lets the user add, delete and
 * open them. Fixtures are posted to the server with Server.send, the activity is opened with the
 * schedule and stage ids as extras, and each test waits on the main looper with Server.until for
 * the HTTP answers. The private static FROMSERVER, holding area codes, and the progressDialog
 * field are read by reflection to tell when loading has finished.
 */
package id.gits.maenbola.admin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.AreaDao;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.db.repo.GroupRepo;
import id.gits.maenbola.user.AreaUserActivity;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupEventActivityTest {

	/**
	 * Builds a group record as JSON whose name is G plus the code, so code GA gives name GGA; the
	 * area is always X1.
	 */
	private static String group(String sch, String stage, String code, int total) {
		return "{\"type\":\"group\",\"id_schadule\":\"" + sch + "\",\"id_group\":\"" + stage + "\",\"name\":\"G" + code
				+ "\",\"code_name\":\"" + code + "\",\"total_match\":" + total + ",\"code_area\":\"X1\"}";
	}

	/**
	 * Sets the static schedule as well as the extras before launch; setup() runs the activity
	 * through resume.
	 */
	private static SetupEventActivity open(String sch, String stage) {
		StaticVariable.idSchadule = sch;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetupEventActivity.class)
				.putExtra("id_schadule", sch).putExtra("id_group", stage);
		return Robolectric.buildActivity(SetupEventActivity.class, intent).setup().get();
	}

	/**
	 * Opens the add dialog from the menu and fills name and code with the same text, putting the
	 * match count in the location field. The dialog is returned unsent so the caller can change
	 * the spinner first.
	 */
	private static AlertDialog add(SetupEventActivity a, String name, String count) {
		shadowOf(a).clickMenuItem(R.id.add);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.name)).setText(name);
		((EditText) d.findViewById(R.id.code_name)).setText(name);
		((EditText) d.findViewById(R.id.location)).setText(count);
		return d;
	}

	@Test
	public void listsAddsDeletesAndOpensAreasAndScores() throws Exception {
		final String sch = Server.unique("sch"), stage = Server.unique("stage");
		Server.send("POST", "match", group(sch, stage, "GA", 3));
		Server.send("POST", "area", "{\"id_schadule\":\"" + sch + "\",\"code_area\":\"X1\"}");
		Server.send("POST", "area", "{\"id_schadule\":\"" + sch + "\",\"code_area\":\"X2\"}");
		final SetupEventActivity a = open(sch, stage);
		final ListView list = (ListView) a.findViewById(R.id.listView);
		// FROMSERVER is static, so it is read with get(null).
		final Field areas = SetupEventActivity.class.getDeclaredField("FROMSERVER");
		areas.setAccessible(true);
		// Waits for both the group list (one group) and the area codes (including X2), since the
		// later spinner choice depends on them.
		Server.until(() -> list.getCount() == 1 && areas.get(null) != null
				&& Arrays.asList((String[]) areas.get(null)).contains("X2"));

		// GZ is posted directly to the server, so it can only appear once the list reloads.
		Server.send("POST", "match", group(sch, stage, "GZ", 2));
		Server.down(true);
		try {
			add(a, "GB", "4").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Any alert ends the wait; its text is checked after the client is restored.
			Server.until(() -> Server.alert() != null);
		} finally {
			Server.down(false);
		}
		assertTrue(Server.alert().startsWith("Internal Server Error..."));
		// After the positive button the list is expected to hold GA and GZ, with the failed GB not
		// stored.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Server.until(() -> list.getCount() == 2);

		AlertDialog d = add(a, "GB", "4");
		((Spinner) d.findViewById(R.id.spinner1)).setSelection(1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Server.until(() -> list.getCount() == 3);
		GroupDao added = (GroupDao) list.getItemAtPosition(2);
		assertEquals("X2", added.getCode_area());
		// The server copy must be a group with area X2, a match count of 4 from the location
		// field, and the stage id.
		String stored = Server.send("GET", "match/" + added.getId(), null);
		assertTrue(stored, stored.contains("\"type\":\"group\"") && stored.contains("\"code_area\":\"X2\"")
				&& stored.contains("\"total_match\":4") && stored.contains(stage));

		// A long press must raise a confirm dialog rather than start an activity; its negative
		// button deletes.
		Server.longPress(list, 2);
		assertNull(shadowOf(a).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Server.until(() -> list.getCount() == 2);
		// Deleting keeps the record on the server and changes its type to delete_group.
		assertTrue(Server.send("GET", "match/" + added.getId(), null).contains("\"type\":\"delete_group\""));

		shadowOf(a).clickMenuItem(R.id.area);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AreaUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(stage, next.getStringExtra("id_group"));
		StaticVariable.areadao = new AreaDao();
		shadowOf(list).performItemClick(0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(InputScoreActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(sch, next.getStringExtra("id_schadule"));
		// InputScoreFragment's board, not PagerScoreFragment's list
		assertNotNull(Robolectric.buildActivity(InputScoreActivity.class, next).setup().get().findViewById(R.id.scoreBoard));
	}

	@Test
	public void storesListedGroupsOnceAndUpdatesThemOnTheNextVisit() throws Exception {
		String sch = Server.unique("sch"), stage = Server.unique("stage");
		// The regex keeps only the id value from the JSON body of the POST answer.
		String id = Server.send("POST", "match", group(sch, stage, "GA", 3)).replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
		final ListView first = (ListView) open(sch, stage).findViewById(R.id.listView);
		Server.until(() -> first.getCount() == 1);
		// The server copy is changed to 5 matches before the second visit.
		Server.send("PUT", "match/" + id, group(sch, stage, "GA", 5));
		final ListView again = (ListView) open(sch, stage).findViewById(R.id.listView);
		Server.until(() -> again.getCount() == 1);

		// After two visits the store must hold the group once, with the newer count of 5 and the
		// name GGA.
		List<GroupDao> stored = new GroupRepo(RuntimeEnvironment.getApplication()).getAllWhere(sch);
		assertEquals(1, stored.size());
		assertEquals(5, stored.get(0).getTotal_match());
		assertEquals("GGA", stored.get(0).getName());
	}

	@Test
	public void addWithNoMatchCountShowsAMessageAndWithNoAreasStoresAnEmptyArea() throws Exception {
		// Fresh ids with no areas posted, so the area list comes back empty.
		final SetupEventActivity a = open(Server.unique("sch"), Server.unique("stage"));
		final ListView list = (ListView) a.findViewById(R.id.listView);
		final Field areas = SetupEventActivity.class.getDeclaredField("FROMSERVER"), progress = SetupEventActivity.class.getDeclaredField("progressDialog");
		areas.setAccessible(true);
		progress.setAccessible(true);
		// Waits until the areas are loaded as empty and the progress dialog is gone, so the later
		// check on it means something.
		Server.until(() -> ((String[]) areas.get(null)).length == 0 && !((Dialog) progress.get(a)).isShowing());

		// An empty match count must show a toast and leave no progress dialog showing.
		add(a, "GB", "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Total match must be a number", ShadowToast.getTextOfLatestToast());
		assertFalse(((Dialog) progress.get(a)).isShowing());
		add(a, "GC", "2").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Server.until(() -> list.getCount() == 1);
		// With no area to choose, the stored group's area is the empty string.
		assertEquals("", ((GroupDao) list.getItemAtPosition(0)).getCode_area());
	}
}
