/*
 * Checks the local match store: rows are filtered by schedule, group, area and wasit. Update and
 * delete act on every row that shares a CODEMATCH.
 */
package id.gits.maenbola.db.repo;

import com.google.gson.Gson;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.MatchDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MatchRepoTest {

	@Test
	public void storesMatchesUpdatesAndDeletesThemByCodematch() throws Exception {
		MatchRepo repo = new MatchRepo(Robolectric.setupActivity(LoginActivity.class));
		String s = Server.unique("sch"), m1 = Server.unique("m1");
		// All three rows share the schedule, group g, area A and player1 ann; they differ only in
		// CODEMATCH and wasit.
		String row = "{'id_schadule':'" + s + "','id_group':'g','code_area':'A','player1':'ann',";
		assertEquals(1, repo.create(new Gson().fromJson(q(row + "'CODEMATCH':'" + m1 + "','wasit':'w1'}"), MatchDao.class)));
		repo.create(new Gson().fromJson(q(row + "'CODEMATCH':'" + m1 + "','wasit':'w2'}"), MatchDao.class));
		repo.create(new Gson().fromJson(q(row + "'CODEMATCH':'m2','wasit':'w1'}"), MatchDao.class));
		assertEquals(3, repo.getAllWhere(s).size());
		assertEquals(3, repo.getAllWhere(s, "g").size());
		// No row is in area B.
		assertEquals(0, repo.getAllWhere(s, "g", "B").size());
		// m1 with w1 and m2 with w1 match; m1 with w2 does not.
		assertEquals(2, repo.getAllWhere(s, "g", "A", "w1").size());

		MatchDao edit = new Gson().fromJson(q("{'CODEMATCH':'" + m1 + "','player1':'bob','score_1':2,'WO':1}"), MatchDao.class);
		// Both m1 rows change, while the m2 row must keep ann, as checked at the end.
		assertEquals(2, repo.update(edit));
		List<MatchDao> w2 = repo.getAllWhere(s, "g", "A", "w2");
		assertEquals("bob", w2.get(0).getPlayer1());
		assertEquals(1, w2.get(0).getWO());

		// Delete also goes by CODEMATCH: it removes both m1 rows and leaves m2.
		assertEquals(2, repo.delete(edit));
		List<MatchDao> left = repo.getAllWhere(s);
		assertEquals(1, left.size());
		assertEquals("m2", left.get(0).getCODEMATCH());
		assertEquals("ann", left.get(0).getPlayer1());
	}
}
