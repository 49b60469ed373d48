/*
 * Checks that EventUserActivity lists the groups of the current schedule and that tapping one
 * loads the schedule's matches into StaticVariable.listmatchdao before starting ScoreUserActivity,
 * with that row's position and the schedule id as extras. Two groups and one match are posted
 * under a fresh schedule, so the expected counts are 2 rows and 1 match.
 */
package id.gits.maenbola.user;

import android.content.Intent;
import android.widget.ListView;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventUserActivityTest {

	@Test
	public void tapLoadsTheMatchesAndOpensScoresAtThatGroup() throws Exception {
		String sched = Server.unique("sched");
		for (String name : new String[] {"A", "B"}) {
			Server.send("POST", "match", "{\"type\":\"group\",\"name\":\"" + name + "\",\"code_name\":\"" + name + "\",\"id_schadule\":\"" + sched + "\"}");
		}
		Server.send("POST", "match", "{\"type\":\"match\",\"id_schadule\":\"" + sched + "\",\"player1\":\"p1\"}");
		StaticVariable.idSchadule = sched;
		// Nulled so the size check below proves the tap did the load.
		StaticVariable.listmatchdao = null;

		final EventUserActivity activity = Robolectric.setupActivity(EventUserActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		Server.until(() -> list.getAdapter().getCount() == 2);
		// The second row is the object at index 1 of StaticVariable.groupdao, so rows follow that
		// list's order.
		assertEquals(StaticVariable.groupdao.get(1), list.getAdapter().getItem(1));

		// Clicks position 1 with no row view and id 1.
		list.performItemClick(null, 1, 1);
		Server.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScoreUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
		assertEquals(sched, next.getStringExtra("id_schadule"));
		assertEquals(1, StaticVariable.listmatchdao.size());
		assertEquals("p1", StaticVariable.listmatchdao.get(0).getPlayer1());
	}
}
