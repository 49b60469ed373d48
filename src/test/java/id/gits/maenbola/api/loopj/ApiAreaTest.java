package id.gits.maenbola.api.loopj;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.AreaDao;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.loopj.ApiUserTest.call;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiAreaTest {

	@Test
	public void crateStoresTheAreaAndUpdateWithoutAnIdStoresAnotherOne() throws Exception {
		ApiArea api = ApiArea.getInstance(Robolectric.setupActivity(LoginActivity.class));
		String s = Server.unique("sch");
		AreaDao area = new AreaDao(0, "Field 1", "A", s, "st1");
		assertEquals("Field 1", ((AreaDao) call(l -> api.crate(area, l))).getName_area());
		area.setName_area("Field 2");
		assertEquals("Field 2", ((AreaDao) call(l -> api.update(area, l))).getName_area());

		// AreaDao has no id, so the PUT cannot name the stored row: the server adds a second one.
		JSONArray rows = new JSONArray(Server.send("GET", "area?filter%5Bwhere%5D%5Bid_schadule%5D=" + s, null));
		assertEquals(2, rows.length());
		assertEquals("Field 1", rows.getJSONObject(0).getString("name_area"));
		assertEquals("Field 2", rows.getJSONObject(1).getString("name_area"));
		assertEquals("A", rows.getJSONObject(1).getString("code_area"));
	}
}
