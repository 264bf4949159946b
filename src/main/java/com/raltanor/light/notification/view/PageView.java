/*
 * Base for a page backed by an inflated layout. Unless instant is set, the page registers with
 * EventBus when its view attaches, unregisters when it detaches, and schedules doInit on the UI
 * thread. init becomes true only after doInit returns, and back presses are forwarded to
 * onBackPressed only after that. Subclasses supply doInit and may override onBackPressed and
 * pageOnDestroy.
 */
package com.raltanor.light.notification.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.thread.TaskScheduler;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public abstract class PageView {
	public WeakReference activity;
	protected boolean hidden = false;
	
	private int resLayout;
	private ViewGroup view;
	boolean init;
	protected boolean initing;
	
	public PageView(Activity activity, int resLayout, boolean instant) {
		// The activity is held weakly, so this page alone does not keep it from being garbage
		// collected.
		this.activity = new WeakReference(activity);
		this.resLayout = resLayout;
		// The layout is inflated with no parent, so it is detached until the caller adds getView
		// to a container.
		view = (ViewGroup) ((LayoutInflater) ApplicationEx.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.resLayout, null);
		// With instant set, no attach listener is added and doInit is never scheduled here, so
		// init stays false.
		if (!instant && !initing) {
			view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewDetachedFromWindow(View v) {
					onHide();
				}
				
				@Override
				public void onViewAttachedToWindow(View v) {
					onShown();
				}
			});
			initing = true;
			TaskScheduler.scheduleTaskOnUiThread(0, new Runnable() {
				@Override
				public void run() {
					doInit();
					// The flag is set after doInit returns, so a doInit that throws leaves the
					// page reporting itself uninitialised.
					PageView.this.init = true;
					initing = false;
				}
			});
		}
	}
	
	public boolean didInit() {
		return this.init;
	}

	protected void onShown() {
		// Registration happens on every show if not already registered; onHide unregisters.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
	}
	
	protected void onHide() {
		EventBus.getDefault().unregister(this);
	}
	
	protected abstract void doInit();
	
	protected void pageOnDestroy() {
	}
	
	protected boolean onBackPressed() {
		return false;
	}
	
	public final boolean onBackPressedPub() {
		// Before initialisation completes, a back press is reported as not handled.
		if (didInit()) return onBackPressed();
		return false;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	public View getView() {
		return view;
	}
	
	public View findViewById(int id) {
		return this.view.findViewById(id);
	}
	
}
