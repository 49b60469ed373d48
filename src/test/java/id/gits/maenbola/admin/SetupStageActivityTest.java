/*
 * Tests SetupStageActivity for each role: an admin sees the add menu item, adds and deletes stages
 * and opens a stage's groups in SetupEventActivity, while roles user and wasit are sent to
 * AreaUserActivity and any other role goes nowhere. The schedule id and the role are passed
 * through StaticVariable, set by open before each launch.
 */
package id.gits.maenbola.admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.StageDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.user.AreaUserActivity;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupStageActivityTest {

	/**
	 * Both statics must be set before launch; the list is returned so tests reach the activity
	 * through getContext.
	 */
	private static ListView open(String sch, String role) {
		StaticVariable.idSchadule = sch;
		StaticVariable.userDao = new UserDao();
		StaticVariable.userDao.setRole(role);
		return (ListView) Robolectric.setupActivity(SetupStageActivity.class).findViewById(R.id.listView);
	}

	@Test
	public void adminAddsAStageThatListsAfterARestartOpensItsGroupsAndDeletesIt() throws Exception {
		String sch = Server.unique("sch");
		final ListView first = open(sch, "admin");
		SetupStageActivity a = (SetupStageActivity) first.getContext();
		// RoboMenu lets the test run onCreateOptionsMenu and inspect the items directly.
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.add).isVisible());
		shadowOf(a).clickMenuItem(R.id.add);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.name)).setText("Final");
		((EditText) d.findViewById(R.id.location)).setText("Field");
		((EditText) d.findViewById(R.id.code_name)).setText("F1");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The first list must show the new stage before a second launch reloads it.
		Server.until(() -> first.getCount() == 1);

		// A second activity instance proves the stage was stored on the server, not just added to
		// the first list.
		final ListView list = open(sch, "admin");
		Server.until(() -> list.getCount() == 1);
		StageDao stage = (StageDao) list.getItemAtPosition(0);
		assertEquals("Final", stage.getStage());
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf((SetupStageActivity) list.getContext()).getNextStartedActivity();
		assertEquals(SetupEventActivity.class.getName(), next.getComponent().getClassName());
		// The id_group extra carries the stage's id.
		assertEquals(stage.getId(), next.getStringExtra("id_group"));

		Server.longPress(list, 0);
		assertNull(shadowOf((SetupStageActivity) list.getContext()).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Server.until(() -> list.getCount() == 0);
		// Deleting changes the record's type to delete_stage rather than removing it.
		assertTrue(Server.send("GET", "match/" + stage.getId(), null).contains("\"type\":\"delete_stage\""));
	}

	@Test
	public void tapSendsUsersAndRefereesToTheAreasAndOtherRolesNowhere() throws Exception {
		String sch = Server.unique("sch");
		Server.send("POST", "match", "{\"type\":\"stage\",\"stage\":\"Semi\",\"id_schadule\":\"" + sch + "\"}");
		final ListView list = open(sch, "user");
		SetupStageActivity a = (SetupStageActivity) list.getContext();
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// For role user the add item is absent from the menu, not merely hidden.
		assertNull(menu.findItem(R.id.add));
		Server.until(() -> list.getCount() == 1);
		// The role on the same static changes between taps, so the activity must read it at tap
		// time.
		for (String role : new String[] {"user", "wasit"}) {
			StaticVariable.userDao.setRole(role);
			shadowOf(list).performItemClick(0);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(AreaUserActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(((StageDao) list.getItemAtPosition(0)).getId(), next.getStringExtra("id_group"));
		}
		StaticVariable.userDao.setRole("guest");
		shadowOf(list).performItemClick(0);
		// getNextStartedActivity consumes each intent, so null here means this tap started
		// nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
