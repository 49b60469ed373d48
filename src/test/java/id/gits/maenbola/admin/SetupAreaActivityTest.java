/*
 * Verifies that SetupAreaActivity lists only the locally stored groups of the schedule named in
 * StaticVariable.idSchadule, and leaves no progress dialog showing once it has loaded.
 */
package id.gits.maenbola.admin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.db.repo.GroupRepo;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SetupAreaActivityTest {

	@Test
	public void listsTheChosenSchedulesStoredGroupsAndClosesItsProgress() throws Exception {
		String sch = Server.unique("sch");
		GroupRepo repo = new GroupRepo(RuntimeEnvironment.getApplication());
		// One group goes under the chosen schedule and one under another fresh id, so a count of
		// one shows the filter works.
		for (String s : new String[] {sch, Server.unique("other")}) {
			repo.create(new Gson().fromJson("{\"id\":\"" + Server.unique("g") + "\",\"name\":\"G1\",\"code_area\":\"A1\",\"id_schadule\":\""
					+ s + "\"}", GroupDao.class));
		}
		// The activity reads the schedule from this static, so it must be set before
		// setupActivity.
		StaticVariable.idSchadule = sch;
		ListView list = (ListView) Robolectric.setupActivity(SetupAreaActivity.class).findViewById(R.id.listView);

		assertEquals(1, list.getCount());
		// The row text joins the group name and the area code with " : ", so G1 and A1 give "G1 :
		// A1".
		assertEquals("G1 : A1", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.txt_name_round)).getText().toString());
		// A ProgressDialog may have been shown, but none may still be showing at the end.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown instanceof ProgressDialog && shown.isShowing());
		}
	}
}
