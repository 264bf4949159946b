/*
 * Turns gestures detected on a HorizontalListView into list actions. Down and fling are forwarded
 * to the list unchanged. Scrolls shift the list's nextX offset and request a layout. Long presses
 * and confirmed single taps are mapped from touch coordinates to a visible child, then to an
 * adapter position, and passed to the list's item listeners. Any pressed child is unpressed first,
 * and blockTouchAction suppresses both kinds of item action.
 */
package com.raltanor.light.notification.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView list;

	HorizontalListGestureListener(HorizontalListView list) {
		this.list = list;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return list.onDown(e);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return list.onFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		list.unpressTouchedChild();
		int position = HorizontalListView.getChildIndex(list, (int)e.getX(), (int)e.getY());
		// A negative index means the touch hit no child, so nothing is reported.
		if (position >= 0 && !list.blockTouchAction) {
			View child = list.getChildAt(position);
			AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
			if (listener != null) {
				// Child indices count from the first visible child, so adding firstAdapterIndex
				// gives the adapter position; e.g. child 2 with firstAdapterIndex 10 is item 12.
				int realPos = position + list.firstAdapterIndex;
				boolean handled = listener.onItemLongClick(list, child, realPos, list.adapter.getItemId(realPos));
				// Haptic feedback is given only when the listener reports the long press as
				// handled.
				if (handled) {
					list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		HorizontalListView.setAllowOverScroll(list, true);
		list.setCurrentScrollState(ScrollState.TOUCH_SCROLL);
		list.unpressTouchedChild();
		// nextX accumulates the drag; GestureDetector's distanceX is positive when the finger
		// moves left, which increases the offset.
		list.nextX += (int)distanceX;
		HorizontalListView.applyScrollDistance(list, Math.round(distanceX));
        list.requestLayout();
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		list.unpressTouchedChild();
		AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
		int position = HorizontalListView.getChildIndex(list, (int) e.getX(), (int) e.getY());
		if (position >= 0 && !list.blockTouchAction) {
			View child = list.getChildAt(position);
			int realPos = position + list.firstAdapterIndex;
			if (listener != null) {
				listener.onItemClick(list, child, realPos, list.adapter.getItemId(realPos));
				return true;
			}
		}
		// Reached when no item listener took the tap, including taps outside every child; the
		// list's own click listener fires, but the method still returns false.
		if (list.onClickListener != null && !list.blockTouchAction) {
			list.onClickListener.onClick(list);
		}
		return false;
	}
}
