/*
 * Checks the group client against rows posted straight to the match endpoint. A lookup by schedule
 * and area code must return only the group rows of that area, and an update must change that row
 * in place. A second test makes every answer a plain-text 502 and expects "error Json" from both
 * create and deleteUpdate.
 */
package id.gits.maenbola.api.loopj;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.GroupDao;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.call;
import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiGroupTest {

	@Test
	@SuppressWarnings("unchecked")
	public void findsTheAreasGroupsAndUpdatesOneInPlace() throws Exception {
		ApiGroup api = ApiGroup.getInstance(Robolectric.setupActivity(LoginActivity.class));
		// Each posted row shares this schedule prefix; only code_area, type and name differ.
		String s = Server.unique("sch"), row = "{'id_schadule':'" + s + "','code_area':";
		Server.send("POST", "match", q(row + "'A','type':'group','name':'Group A'}"));
		Server.send("POST", "match", q(row + "'B','type':'group','name':'Group B'}"));
		// Same area as Group A but type match, so the group query must skip it.
		Server.send("POST", "match", q(row + "'A','type':'match'}"));

		List<GroupDao> inA = (List<GroupDao>) call(l -> api.queryWithSchaduleCode(s, "A", l));
		assertEquals(1, inA.size());
		GroupDao group = inA.get(0);
		assertEquals("Group A", group.getName());
		group.setLocation("Field 3");
		assertEquals("Field 3", ((GroupDao) call(l -> api.update(group, l))).getLocation());

		JSONArray rows = new JSONArray(Server.send("GET", "match?filter%5Bwhere%5D%5Bid_schadule%5D=" + s, null));
		// All three rows still exist, so the update did not add a new one.
		assertEquals(3, rows.length());
		assertTrue(Server.send("GET", "match/" + group.getId(), null).contains("\"location\":\"Field 3\""));
	}

	@Test
	public void aTextErrorReachesTheListener() throws Exception {
		ApiGroup api = ApiGroup.getInstance(Robolectric.setupActivity(LoginActivity.class));
		GroupDao group = new GroupDao("Group A", "group", "GA", 1, "", "", Server.unique("sch"), "", "A");
		// Made while the server still answers normally, so deleteUpdate below acts on a group that
		// really is stored.
		GroupDao made = (GroupDao) call(l -> api.create(group, l));
		Server.answer(502, "Bad Gateway");
		try {
			assertEquals("error Json", call(l -> api.create(group, l)));
			assertEquals("error Json", call(l -> api.deleteUpdate(made, l)));
		} finally {
			Server.down(false);
		}
	}
}
