/*
 * Checks that ScoreUserActivity opens its pager at the page given by the position extra, that each
 * page lists only the matches of its group, and that refresh reloads both the matches and the
 * schedule's nicknames. The static schedule, groups and match list are filled by hand before
 * launch, and matches are posted through the helper match.
 */
package id.gits.maenbola.user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.Gson;

import id.gits.maenbola.R;
import id.gits.maenbola.Server;
import id.gits.maenbola.dao.GroupDao;
import id.gits.maenbola.dao.MatchDao;
import id.gits.maenbola.dao.SchaduleDao;
import id.gits.maenbola.utils.StaticVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreUserActivityTest {
	/**
	 * A fresh instance is made for each test, so each gets its own schedule id.
	 */
	String sched = Server.unique("sched");

	/**
	 * Returns the server's answer to the post parsed as MatchDao, so the match carries the id the
	 * server gave it.
	 */
	MatchDao match(GroupDao group, String player1) throws Exception {
		return new Gson().fromJson(Server.send("POST", "match", "{\"type\":\"match\",\"id_schadule\":\"" + sched + "\",\"id_group\":\""
				+ group.getId() + "\",\"player1\":\"" + player1 + "\"}"), MatchDao.class);
	}

	@Test
	public void opensAtTheGivenGroupAndRefreshes() throws Exception {
		String code = Server.unique("code"), nick = Server.unique("nick");
		// The account is tied to the schedule only by code_schadule, which matches the code set on
		// StaticVariable.schadule below.
		Server.send("POST", "account", "{\"code_schadule\":\"" + code + "\",\"nickname\":\"" + nick + "\"}");
		StaticVariable.schadule = new Gson().fromJson("{\"id\":\"" + sched + "\",\"code\":\"" + code + "\"}", SchaduleDao.class);
		StaticVariable.groupdao = new ArrayList<GroupDao>();
		// Three groups with unique ids; the third has no matches.
		for (int i = 0; i < 3; i++) {
			StaticVariable.groupdao.add(new Gson().fromJson("{\"id\":\"" + Server.unique("g") + "\"}", GroupDao.class));
		}
		StaticVariable.listmatchdao = Arrays.asList(match(StaticVariable.groupdao.get(0), "a"), match(StaticVariable.groupdao.get(1), "b"));
		// Nulled so the last wait can tell that refresh loaded the nicknames.
		StaticVariable.listnickname = null;

		ScoreUserActivity activity = Robolectric.buildActivity(ScoreUserActivity.class,
				new Intent().putExtra("position", 1).putExtra("id_schadule", sched)).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// Page 1 is group 1, so its list holds only match "b" of the two preset.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
		final ListView list = (ListView) page.getView().findViewById(R.id.listScore);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("b", ((MatchDao) list.getAdapter().getItem(0)).getPlayer1());

		// Adds a second match to group 1; after refresh that page must show two rows.
		match(StaticVariable.groupdao.get(1), "c");
		shadowOf(activity).clickMenuItem(R.id.refresh);
		Server.until(() -> list.getAdapter().getCount() == 2);
		Server.until(() -> StaticVariable.listnickname != null);
		assertEquals(Arrays.asList(nick), StaticVariable.listnickname);
	}
}
