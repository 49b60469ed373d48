/*
 * Checks the local group store. create returns 1, and totalWhere counts every row with the
 * schedule and code, a delete_group row included. getAllWhere lists only the live row, and update
 * rewrites name, location and total_match on every matching row.
 */
package id.gits.maenbola.db.repo;

import com.google.gson.Gson;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.GroupDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GroupRepoTest {

	@Test
	public void storesGroupsAndUpdatesTheirNameLocationAndCount() throws Exception {
		GroupRepo repo = new GroupRepo(Robolectric.setupActivity(LoginActivity.class));
		String s = Server.unique("sch");
		String row = "{'id_schadule':'" + s + "','code_name':'A','name':'Group A',";
		assertEquals(1, repo.create(new Gson().fromJson(q(row + "'id':'g1','type':'group'}"), GroupDao.class)));
		repo.create(new Gson().fromJson(q(row + "'id':'g2','type':'delete_group'}"), GroupDao.class));
		// Both rows count here, while the listing below leaves out the delete_group row.
		assertEquals(2, repo.totalWhere(s, "A"));
		List<GroupDao> groups = repo.getAllWhere(s);
		assertEquals(1, groups.size());
		assertEquals("g1", groups.get(0).getId_group());

		GroupDao edit = new Gson().fromJson(q("{'id_schadule':'" + s + "','code_name':'A','name':'Group B','location':'Field 2','total_match':6}"), GroupDao.class);
		// The edit carries the schedule and code_name A, and both rows with them are changed, the
		// delete_group one included.
		assertEquals(2, repo.update(edit));
		GroupDao stored = repo.getAllWhere(s).get(0);
		assertEquals("Field 2", stored.getLocation());
		assertEquals("Group B", stored.getName());
		assertEquals(6, stored.getTotal_match());
		assertEquals(0, repo.totalWhere(s, "B"));
	}
}
