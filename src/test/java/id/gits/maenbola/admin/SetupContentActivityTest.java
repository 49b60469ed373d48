/*
 * Exercises adding a stage from SetupContentActivity's menu while the HTTP client points at a
 * closed port, then recovering through the error dialog's negative button. The stored record is
 * then read straight from the server with Server.send.
 */
package id.gits.maenbola.admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.ListViewDao;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupContentActivityTest {

	@Test
	public void addStageFailsWhileTheServerIsDownAndTryAgainAddsTheServersCopy() throws Exception {
		String sch = Server.unique("sch");
		StaticVariable.idSchadule = sch;
		SetupContentActivity a = Robolectric.setupActivity(SetupContentActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.listView);
		// down(true) swaps in a client proxied to port 9 with no retries and a one second timeout,
		// so the post fails quickly.
		Server.down(true);
		try {
			shadowOf(a).clickMenuItem(R.id.add_stage);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) d.findViewById(R.id.name)).setText("Final");
			((EditText) d.findViewById(R.id.code_name)).setText("F1");
			((EditText) d.findViewById(R.id.description)).setText("last round");
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Waits for the app's error alert by its exact message text.
			Server.until(() -> "Connecton Error ".equals(Server.alert()));
		} finally {
			// Restoring in finally keeps a broken client from leaking into later tests even if the
			// wait times out.
			Server.down(false);
		}
		assertEquals(0, list.getCount());
		// The negative button is the retry here; it runs after down(false), so the same stage is
		// posted to the live server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Server.until(() -> list.getCount() == 1);
		ListViewDao row = (ListViewDao) list.getItemAtPosition(0);
		// Label holds the code name, title the stage name and desc the description.
		assertEquals("F1 Final last round", row.getLable() + " " + row.getTitle() + " " + row.getDesc());
		String stored = Server.send("GET", "match?filter[where][id_schadule]=" + sch, null);
		// The stage is kept as a match record of type stage, found by schedule id; the body is the
		// failure message so a mismatch shows what was stored.
		assertTrue(stored, stored.contains("\"type\":\"stage\"") && stored.contains("\"stage\":\"Final\""));
	}
}
