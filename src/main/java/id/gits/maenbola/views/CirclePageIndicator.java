/*
 * Draws a row of dots, one per page of the bound ViewPager, with the current page's dot filled.
 * setViewPager must come first, because it makes this view the pager's page-change listener. From
 * then on, page events move the filled dot and are passed on to any listener given through
 * setOnPageChangeListener. Without a pager the count is zero, so nothing is drawn and the measured
 * width is zero.
 */
package id.gits.maenbola.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot a page of the bound ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private static final int RADIUS = 8;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	int mCurrentPage;
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintFill.setColor(Color.DKGRAY);
		mPaintStroke.setColor(Color.DKGRAY);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setStrokeWidth(2);
	}

	int getCount() {
		return mViewPager == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		// Each dot takes a 24-pixel slot, the row is centred, and the first centre sits half a
		// slot in. For example, a width of 100 with 3 pages gives centres at 26, 50 and 74.
		float left = (getWidth() - count * RADIUS * 3) / 2f + RADIUS * 1.5f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * RADIUS * 3, getHeight() / 2f, RADIUS,
					i == mCurrentPage ? mPaintFill : mPaintStroke);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 24 pixels per page across and 24 down, and resolveSize lets an exact or smaller
		// limit from the parent win.
		setMeasuredDimension(resolveSize(getCount() * RADIUS * 3, widthMeasureSpec),
				resolveSize(RADIUS * 3, heightMeasureSpec));
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs a bound pager, and the filled dot moves at once rather than waiting for the page
		// event.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
