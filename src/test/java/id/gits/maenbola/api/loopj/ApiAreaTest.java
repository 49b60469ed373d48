/*
 * Exercises the area client through the Server helper: a create and then an update must leave one
 * stored row with the new name. A plain-text 502 answer must reach the listener as "error Json"
 * for both calls.
 */
package id.gits.maenbola.api.loopj;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.AreaDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.call;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiAreaTest {

	@Test
	public void createAndUpdateSendTheAreaToTheServer() throws Exception {
		ApiArea api = ApiArea.getInstance(Robolectric.setupActivity(LoginActivity.class));
		// A unique schedule id keeps this run's rows apart from earlier ones, so the filter below
		// sees only them.
		String s = Server.unique("sch");
		AreaDao area = new AreaDao(0, "Field 1", "A", s, "st1");
		AreaDao made = (AreaDao) call(l -> api.create(area, l));
		assertEquals("Field 1", made.getName_area());
		made.setName_area("Field 2");
		assertEquals("Field 2", ((AreaDao) call(l -> api.update(made, l))).getName_area());

		String rows = Server.send("GET", "area?filter%5Bwhere%5D%5Bid_schadule%5D=" + s, null);
		assertTrue(rows, rows.contains("\"name_area\":\"Field 2\",\"code_area\":\"A\""));
		// Splitting on "primary" gives one more piece than there are occurrences, so this requires
		// exactly one.
		assertEquals(rows, 1, rows.split("primary").length - 1);
	}

	@Test
	public void aTextErrorReachesTheListener() throws Exception {
		ApiArea api = ApiArea.getInstance(Robolectric.setupActivity(LoginActivity.class));
		AreaDao area = new AreaDao(0, "Field 1", "A", Server.unique("sch"), "st1");
		Server.answer(502, "Bad Gateway");
		try {
			assertEquals("error Json", call(l -> api.create(area, l)));
			assertEquals("error Json", call(l -> api.update(area, l)));
		} finally {
			// Runs even after a failed assertion, so the forced answer is switched off before
			// other tests run.
			Server.down(false);
		}
	}
}
