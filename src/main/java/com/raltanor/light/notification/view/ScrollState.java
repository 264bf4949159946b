package com.raltanor.light.notification.view;

/**
 * Scroll states of HorizontalListView, as passed to ScrollStateListener.
 */
final class ScrollState {
	static final int IDLE = 0;
	static final int TOUCH_SCROLL = 1;
	static final int FLING = 2;
}
