/*
 * Checks the event list of EventActivity for a signed-in player. The list shows the first page of
 * schedules from the server, one row per schedule, each named as on the server. A tap stores the
 * tapped schedule in StaticVariable and starts SetupStageActivity. A second test stubs SchaduleApi
 * to return an empty page and expects no rows.
 */
package id.gits.maenbola.fragment;

import android.widget.ListView;
import android.widget.TextView;

import id.gits.maenbola.EventActivity;
import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.admin.SetupStageActivity;
import id.gits.maenbola.api.SchaduleApi;
import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.dao.UserDao;
import id.gits.maenbola.utils.StaticVariable;

import com.strongloop.android.loopback.callbacks.ListCallback;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventFragmentTest {

	@Before
	public void signInAPlayer() {
		StaticVariable.userDao = new UserDao();
		StaticVariable.userDao.setRole("user");
	}

	@Test
	public void listsTheFirstPageAndTapOpensTheTappedScheduleStages() throws Exception {
		// Makes sure at least one schedule exists, so the wait below can end.
		Server.send("POST", "schadule", "{\"name\":\"" + Server.unique("cup") + "\",\"location\":\"Bandung\"}");
		EventActivity activity = Robolectric.setupActivity(EventActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.listEvent);
		Server.until(() -> list.getAdapter().getCount() > 0);

		// Reads the first page, ten rows from offset 0, to compare with the list row by row.
		JSONArray page = new JSONArray(Server.send("GET", "schadule?filter%5Blimit%5D=10&filter%5Boffset%5D=0", null));
		assertEquals(page.length(), list.getAdapter().getCount());
		// Builds the row views so that getChildAt returns them.
		shadowOf(list).populateItems();
		for (int i = 0; i < page.length(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txt_name_round);
			assertEquals(page.getJSONObject(i).optString("name"), name.getText().toString());
		}

		int last = page.length() - 1;
		// The last row is tapped, so a handler that always used position 0 would fail whenever the
		// page holds more than one row.
		shadowOf(list).performItemClick(last);
		String id = page.getJSONObject(last).getString("id");
		assertEquals(id, StaticVariable.schadule.getId());
		assertEquals(id, StaticVariable.idSchadule);
		assertEquals(SetupStageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyScheduleListShowsNoRows() throws Exception {
		ActivityController<EventActivity> controller = Robolectric.buildActivity(EventActivity.class);
		// Installed before setup so the screen gets the stub, which answers at once with an empty
		// list.
		SchaduleApi.setInstance(new SchaduleApi(controller.get()) {
			@Override
			@SuppressWarnings("unchecked")
			public void findQueryWithPagging(int offset, int limit, ListCallback<?> callback) {
				((ListCallback<SchaduleDao>) callback).onSuccess(new ArrayList<SchaduleDao>());
			}
		});
		try {
			ListView list = (ListView) controller.setup().get().findViewById(R.id.listEvent);
			shadowOf(list).populateItems();
			assertEquals(0, list.getAdapter().getCount());
			assertEquals(0, list.getChildCount());
		} finally {
			// Clears the stub even when an assertion fails, so later tests do not get it.
			SchaduleApi.setInstance(null);
		}
	}
}
