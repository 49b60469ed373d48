/*
 * Smoke test that CreateEventActivity starts under Robolectric and its layout holds a ViewPager
 * with id pager.
 */
package id.gits.maenbola.admin;

import android.support.v4.view.ViewPager;

import id.gits.maenbola.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateEventActivityTest {

	@Test
	public void opensOnTheScoreLayout() {
		CreateEventActivity activity = Robolectric.setupActivity(CreateEventActivity.class);
		// instanceof is false for null, so this also fails when the view is absent.
		assertTrue(activity.findViewById(R.id.pager) instanceof ViewPager);
	}
}
