/*
 * Checks MatchApi: two matches are created from one MatchDao changed in between, then findAll by
 * group and schedule, update, findAll by schedule and findAllByWasit must all agree on the stored
 * records.
 */
package id.gits.maenbola.api;

import id.gits.maenbola.LoginActivity;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.MatchDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static id.gits.maenbola.api.AccountApiTest.call;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MatchApiTest {

	@Test
	@SuppressWarnings("unchecked")
	public void updateSavesTheStoredMatchInPlaceAndFindAllFilters() throws Exception {
		MatchApi api = MatchApi.getInstance(Robolectric.setupActivity(LoginActivity.class));
		String s = Server.unique("sch");
		MatchDao match = new MatchDao();
		match.setId_schadule(s);
		match.setId_group("g1");
		match.setWasit("w1");
		// The same object is sent twice with different group and wasit, giving two server records.
		assertEquals("saved", call(d -> api.create(match, d)));
		match.setId_group("g2");
		match.setWasit("w2");
		assertEquals("saved", call(d -> api.create(match, d)));

		// Filtering by group g1 and the schedule picks only the first match.
		List<MatchDao> inG1 = (List<MatchDao>) call(d -> api.findAll("g1", s, d));
		assertEquals(1, inG1.size());
		MatchDao stored = inG1.get(0);
		stored.setScore_1(3);
		// The fetched copy carries its server id, so update changes that record instead of adding
		// one, as the later count of two shows.
		assertEquals("saved", call(d -> api.update(stored, d)));

		List<MatchDao> all = (List<MatchDao>) call(d -> api.findAll(s, d));
		assertEquals(2, all.size());
		List<MatchDao> byW1 = (List<MatchDao>) call(d -> api.findAllByWasit(s, "w1", d));
		assertEquals(1, byW1.size());
		// The matching id and the new score of 3 show update wrote to the existing record.
		assertEquals(stored.getId(), byW1.get(0).getId());
		assertEquals(3, byW1.get(0).getScore_1());
	}
}
