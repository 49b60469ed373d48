/*
 * Checks that GroupApi.findAll returns only group records of the given schedule, skipping a
 * non-group record of the same schedule and a group of another schedule.
 */
package id.gits.maenbola.api;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.GroupDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.AccountApiTest.call;
import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GroupApiTest {

	@Test
	@SuppressWarnings("unchecked")
	public void findAllGivesOnlyTheGroupsOfTheSchadule() throws Exception {
		GroupApi api = GroupApi.getInstance(Robolectric.setupActivity(LoginActivity.class));
		String s = Server.unique("sch");
		GroupDao group = new GroupDao();
		group.setId_schadule(s);
		group.setName("Group A");
		// create answers through the void callback, recorded as saved.
		assertEquals("saved", call(d -> api.create(group, d)));
		// Same schedule but type match, so it must be filtered out.
		Server.send("POST", "match", q("{'type':'match','id_schadule':'" + s + "'}"));
		// Type group but another schedule, so it must be filtered out too.
		Server.send("POST", "match", q("{'type':'group','id_schadule':'" + Server.unique("other") + "'}"));

		List<GroupDao> groups = (List<GroupDao>) call(d -> api.findAll(s, d));
		assertEquals(1, groups.size());
		assertEquals("Group A", groups.get(0).getName());
		// The created group is expected to come back with type group.
		assertEquals("group", groups.get(0).getType());
	}
}
