/*
 * Checks that a schedule created through the client reads back by id with the same name, maxslot
 * and id. It also checks that an unknown id yields "failure" and that a plain-text 502 on create
 * yields "error Json".
 */
package id.gits.maenbola.api.loopj;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.SchaduleDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.call;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiSchaduleTest {

	@Test
	public void createsASchaduleAndReadsItBackById() throws Exception {
		ApiSchadule api = ApiSchadule.getInstance(Robolectric.setupActivity(LoginActivity.class));
		SchaduleDao schadule = new SchaduleDao();
		schadule.setName(Server.unique("cup"));
		schadule.setMaxslot(16);
		// The id stays an Object as decoded, so the equality check below compares it with the
		// read-back id without conversion.
		Object id = ((SchaduleDao) call(l -> api.create(schadule, l))).getId();
		SchaduleDao read = (SchaduleDao) call(l -> api.queryForMe(id.toString(), l));
		assertEquals(schadule.getName(), read.getName());
		assertEquals(16, read.getMaxslot());
		assertEquals(id, read.getId());
	}

	@Test
	public void failuresReachTheListener() throws Exception {
		ApiSchadule api = ApiSchadule.getInstance(Robolectric.setupActivity(LoginActivity.class));
		// Runs before the forced 502, so this failure comes from the id not existing.
		assertEquals("failure", call(l -> api.queryForMe(Server.unique("none"), l)));
		Server.answer(502, "Bad Gateway");
		try {
			assertEquals("error Json", call(l -> api.create(new SchaduleDao(), l)));
		} finally {
			Server.down(false);
		}
	}
}
