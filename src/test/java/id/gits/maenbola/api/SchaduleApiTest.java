/*
 * Checks that SchaduleApi.findQuery sends a filter map as query parameters and returns each
 * matching schedule as a map of its JSON fields.
 */
package id.gits.maenbola.api;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.AccountApiTest.call;
import static id.gits.maenbola.api.loopj.ApiUserTest.q;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SchaduleApiTest {

	@Test
	@SuppressWarnings("unchecked")
	public void findQueryParsesTheMatchingSchadulesIntoMaps() throws Exception {
		SchaduleApi api = SchaduleApi.getInstance(Robolectric.setupActivity(LoginActivity.class));
		// A unique location keeps this test's schedules apart from others on the server.
		String place = Server.unique("place");
		Server.send("POST", "schadule", q("{'name':'Cup 1','location':'" + place + "','maxslot':8}"));
		Server.send("POST", "schadule", q("{'name':'Cup 2','location':'" + place + "'}"));
		Server.send("POST", "schadule", q("{'name':'Cup 3','location':'" + Server.unique("other") + "'}"));

		List<Map<String, Object>> found = (List<Map<String, Object>>) call(d -> api.findQuery(
				Collections.<String, Object>singletonMap("filter[where][location]", place), d));
		assertEquals(2, found.size());
		assertEquals("Cup 1", found.get(0).get("name"));
		// Results are expected in insertion order; maxslot must come back as an Integer equal to
		// 8, since assertEquals boxes 8 that way.
		assertEquals(8, found.get(0).get("maxslot"));
		assertEquals("Cup 2", found.get(1).get("name"));
	}
}
