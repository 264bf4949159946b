/*
 * All placement happens in onLayout. It takes nextX from the scroller while one is running,
 * recycles every child, asks the adapter for each position, adds only the views that intersect the
 * view, and derives maxX from the total width. Touches go to a GestureDetector bound to
 * HorizontalListGestureListener. On lift or cancel, onTouchEvent starts a spring back into
 * 0..maxX. While the scroller moves, each layout posts relayout for the next animation frame, so
 * scrolling advances one layout pass per frame.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A horizontal list of adapter views: drag, fling, item click and long click (through
 * HorizontalListGestureListener), and a rubber-band pull past either end.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/** Adapter position of the first laid-out child. */
	int firstAdapterIndex;
	/** Scroll offset that the next layout shows. */
	int nextX;
	/** Set when a touch stopped a fling; that touch clicks nothing. */
	boolean blockTouchAction;
	View.OnClickListener onClickListener;
	private int maxX;
	private boolean allowOverScroll;
	private int scrollState = ScrollState.IDLE;
	private View touchedChild;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Queue<View> recycled = new LinkedList<View>();

	private final Runnable relayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// Any data change redoes the whole layout, since onLayout rebuilds every child from the
		// adapter.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				requestLayout();
			}
		});
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Hears taps that hit no item.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		onClickListener = listener;
	}

	void setCurrentScrollState(int state) {
		scrollState = state;
	}

	static void setAllowOverScroll(HorizontalListView list, boolean allow) {
		list.allowOverScroll = allow;
	}

	/**
	 * Past either end a drag moves the list only half as far.
	 */
	static void applyScrollDistance(HorizontalListView list, int distance) {
		// This only acts while already past an end, where it halves the drag with integer
		// truncation; for example, nextX -30 and distance -40 give -30 + 20 = -10.
		if (list.nextX < 0 || list.nextX > list.maxX) {
			list.nextX -= distance / 2;
		}
	}

	static int getChildIndex(HorizontalListView list, int x, int y) {
		Rect rect = new Rect();
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).getHitRect(rect);
			if (rect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	void unpressTouchedChild() {
		if (touchedChild != null) {
			touchedChild.setPressed(false);
			touchedChild = null;
		}
	}

	boolean onDown(MotionEvent e) {
		// A touch that lands while a fling is still running only stops it, and blockTouchAction
		// then keeps it from pressing a child.
		blockTouchAction = !scroller.isFinished();
		scroller.forceFinished(true);
		setCurrentScrollState(ScrollState.IDLE);
		unpressTouchedChild();
		int index = getChildIndex(this, (int) e.getX(), (int) e.getY());
		if (!blockTouchAction && index >= 0) {
			touchedChild = getChildAt(index);
			touchedChild.setPressed(true);
		}
		return true;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling is bounded to 0..maxX, so it never carries past either end; the velocity is
		// negated because a rightward swipe lowers nextX.
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		setCurrentScrollState(ScrollState.FLING);
		requestLayout();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			unpressTouchedChild();
			allowOverScroll = false;
			if (scroller.isFinished()) {
				setCurrentScrollState(ScrollState.IDLE);
				// Springs back from a pull past either end.
				int dx = Math.max(0, Math.min(nextX, maxX)) - nextX;
				if (dx != 0) {
					scroller.startScroll(nextX, 0, dx, 0);
				}
			}
			requestLayout();
		}
		return true;
	}

	/**
	 * Lays out the items that are in view at nextX; the others are kept for reuse.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (adapter == null) {
			return;
		}
		// The scroller's position wins while it runs; otherwise, unless over-scroll is allowed,
		// nextX is pulled back into 0..maxX.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		} else if (!allowOverScroll) {
			nextX = Math.max(0, Math.min(nextX, maxX));
			if (scrollState == ScrollState.FLING) {
				setCurrentScrollState(ScrollState.IDLE);
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			recycled.offer(getChildAt(i));
		}
		removeAllViewsInLayout();
		int height = bottom - top;
		// x is the current item's left edge in view coordinates, starting at -nextX.
		int x = -nextX;
		firstAdapterIndex = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, recycled.poll(), this);
			if (child.getLayoutParams() == null) {
				child.setLayoutParams(generateDefaultLayoutParams());
			}
			// Every item is measured on each layout, with an unbounded width and the view's exact
			// height, so maxX reflects the whole list.
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			int width = child.getMeasuredWidth();
			// In a 300 px view, an item at x -100 that is 120 wide is shown because its right edge
			// is at 20, while an item at x 300 is not.
			if (x + width > 0 && x < getWidth()) {
				if (firstAdapterIndex < 0) {
					firstAdapterIndex = i;
				}
				addViewInLayout(child, -1, child.getLayoutParams(), true);
				child.layout(x, 0, x + width, height);
			} else {
				recycled.offer(child);
			}
			x += width;
		}
		// x + nextX is the total width of the items: a total of 1000 in a 300 px view gives 700,
		// and a list narrower than the view gives 0.
		maxX = Math.max(0, x + nextX - getWidth());
		// A running scroller schedules another layout, which reads the next offset.
		if (!scroller.isFinished()) {
			postOnAnimation(relayout);
		}
	}
}
