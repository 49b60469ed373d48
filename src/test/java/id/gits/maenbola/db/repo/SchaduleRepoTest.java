/*
 * Checks the local schedule store: create returns 1 and totalWhere counts rows by code. update
 * rewrites every row with that code and leaves rows with other codes alone.
 */
package id.gits.maenbola.db.repo;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.SchaduleDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SchaduleRepoTest {

	@Test
	public void storesSchadulesAndUpdateRewritesEveryRowWithTheCode() throws Exception {
		SchaduleRepo repo = new SchaduleRepo(Robolectric.setupActivity(LoginActivity.class));
		String c = Server.unique("code");
		assertEquals(1, repo.create(new SchaduleDao("Cup", c, "1 May", "ann", "c1", "ps", 2, 8, "Bdg", "d")));
		repo.create(new SchaduleDao("Cup", c, "2 May", "ann", "c1", "ps", 2, 8, "Bdg", "d"));
		repo.create(new SchaduleDao("Cup", Server.unique("other"), "3 May", "ann", "c1", "ps", 2, 8, "Bdg", "d"));
		assertEquals(2, repo.totalWhere(c));

		// Two rows share code c, so two are rewritten; the row with the other code must stay Cup.
		assertEquals(2, repo.update(new SchaduleDao("Final", c, null, "bob", "c2", "pc", 5, 16, "Jkt", null)));
		int rows = 0;
		for (SchaduleDao s : repo.querySchadule()) {
			if (c.equals(s.getCode())) {
				rows++;
				assertEquals("Final", s.getName());
				assertEquals(16, s.getMaxslot());
				assertEquals("Jkt", s.getLocation());
				// A null description is written as null, yet the null date leaves each row's own
				// May date in place.
				assertNull(s.getDescription());
				assertTrue(s.getDate_play().endsWith("May"));
			} else {
				assertEquals("Cup", s.getName());
			}
		}
		assertEquals(2, rows);
	}
}
