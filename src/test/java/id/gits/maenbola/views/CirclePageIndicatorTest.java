/*
 * Checks that CirclePageIndicator draws one circle per pager page, filling the current one, and
 * that page changes are shared both ways between the indicator and its ViewPager. A minimal
 * three-page adapter stands behind the pager.
 */
package id.gits.maenbola.views;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CirclePageIndicatorTest {

	@Test
	public void dotsFollowThePagersPageChanges() {
		final Activity activity = Robolectric.setupActivity(Activity.class);
		ViewPager pager = new ViewPager(activity);
		// Three plain views are enough; isViewFromObject matches each page to the view
		// instantiateItem returned.
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 3;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(activity);
				container.addView(page);
				return page;
			}
		});
		CirclePageIndicator indicator = new CirclePageIndicator(activity, null);
		indicator.setViewPager(pager);

		// The pager's change reaches the indicator, so drawing afterwards shows three circles:
		// index 2, the current page, is filled and index 1 is stroked.
		pager.setCurrentItem(2);
		Canvas canvas = new Canvas();
		indicator.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		assertEquals(3, drawn.getCirclePaintHistoryCount());
		assertEquals(Paint.Style.STROKE, drawn.getDrawnCircle(1).paint.getStyle());
		assertEquals(Paint.Style.FILL, drawn.getDrawnCircle(2).paint.getStyle());

		// Setting the page on the indicator moves the pager and updates the indicator's own
		// mCurrentPage.
		indicator.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, indicator.mCurrentPage);
	}
}
