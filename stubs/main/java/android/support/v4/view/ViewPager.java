/*
 * Stand-in for the Android support library's android.support.v4.view.ViewPager (support-v4 is not
 * served here): a small working pager. setAdapter instantiates every page at once (the app has
 * two), pages lie side by side one pager-width apart, a horizontal drag past a quarter of the
 * width moves to the neighbouring page, setCurrentItem jumps without animation, and the
 * OnPageChangeListener hears scroll, selection and scroll-state changes.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private Object[] items = new Object[0];
	private int curItem;
	private OnPageChangeListener listener;
	private final int touchSlop;
	private float downX;
	private int downScrollX;
	private boolean dragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter) {
		removeAllViews();
		this.adapter = adapter;
		curItem = 0;
		items = new Object[adapter == null ? 0 : adapter.getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = adapter.instantiateItem(this, i);
		}
		scrollTo(0, 0);
		requestLayout();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item) {
		item = Math.max(0, Math.min(item, items.length - 1));
		scrollTo(item * getWidth(), 0);
		if (item != curItem) {
			curItem = item;
			if (listener != null) {
				listener.onPageSelected(item);
			}
		}
	}

	private int positionOf(View child) {
		for (int i = 0; i < items.length; i++) {
			if (adapter.isViewFromObject(child, items[i])) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childW = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childH = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childW, childH);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = Math.max(0, positionOf(child)) * width + getPaddingLeft();
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
		scrollTo(curItem * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startDrag(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			checkDrag(ev);
			return dragging;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startDrag(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			checkDrag(ev);
			if (dragging) {
				int max = Math.max(0, (items.length - 1) * getWidth());
				int x = Math.max(0, Math.min(max, downScrollX - (int) (ev.getX() - downX)));
				scrollTo(x, 0);
				if (listener != null && getWidth() > 0) {
					listener.onPageScrolled(x / getWidth(), (x % getWidth()) / (float) getWidth(), x % getWidth());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				float dx = ev.getX() - downX;
				int target = curItem;
				if (dx < -getWidth() / 4f) {
					target++;
				} else if (dx > getWidth() / 4f) {
					target--;
				}
				dragging = false;
				setCurrentItem(target);
				if (listener != null) {
					listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
				}
			}
			break;
		}
		return true;
	}

	private void startDrag(MotionEvent ev) {
		downX = ev.getX();
		downScrollX = getScrollX();
		dragging = false;
	}

	private void checkDrag(MotionEvent ev) {
		if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			if (listener != null) {
				listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
			}
		}
	}
}
