package id.gits.maenbola;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks what MainActivity's dashboard shows: its banner pager, the dot indicator and the two
 * screens it opens. It also checks that rebuilding the dashboard's view keeps one banner page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void dashboardShowsTheBannerAndOpensRegistrationAndEvents() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Runs the posted fragment commit, so the dashboard's views exist before they are looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(1, pager.getAdapter().getCount());
		ImageView banner = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.horizontal, shadowOf(banner.getDrawable()).getCreatedFromResId());
		View indicator = activity.findViewById(R.id.indicator);
		// UNSPECIFIED lets resolveSize return the wanted width unchanged.
		indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(24, indicator.getMeasuredWidth()); // one dot of 3 x radius 8

		// Each click is checked through the next started Intent, which the shadow hands out only
		// once, so the second check sees only the second start.
		banner.performClick();
		assertEquals(EventRegisterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.eventRelative).performClick();
		assertEquals(EventActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRebuiltDashboardShowsOneBannerPage() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment dashboard = fm.findFragmentById(android.R.id.content);
		fm.beginTransaction().detach(dashboard).commit();
		// Runs the detach at once, so the attach below builds the dashboard's view again instead
		// of both steps landing in one pass.
		fm.executePendingTransactions();
		fm.beginTransaction().attach(dashboard).commit();
		shadowOf(Looper.getMainLooper()).idle();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(1, pager.getAdapter().getCount());
	}
}
