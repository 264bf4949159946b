/*
 * Floating banner ad drawn as a TYPE_PHONE overlay window. The constructor inflates the banner
 * layout, hooks the close icon to hide() and prepares the window params. show() stores the
 * callback, picks top or bottom gravity and starts a new AdLoader that renders into this view.
 * hide() acts only while attached is true, which attachToWindow sets after a successful addView;
 * it then removes the window and notifies the callback once.
 */
package com.raltanor.light.notification.view;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.apps.TaskCallback;
import com.raltanor.light.notification.thread.TaskScheduler;

public class BannerAdView extends LinearLayout {

	/**
	 * Set once the constructor's one-time setup has run.
	 */
	private boolean initialized;

	WindowManager windowManager = (WindowManager) ApplicationEx.getInstance().getSystemService(Context.WINDOW_SERVICE);

	/**
	 * Services and inflation use the application context, not the context passed to the
	 * constructor.
	 */
	private Context context = ApplicationEx.getInstance();

	boolean attached;

	WindowManager.LayoutParams layoutParams;

	private AdLoader adLoader;
	
	private String adKey = "";

	boolean adLoaded;

	TaskCallback listener;
	
	public BannerAdView(Context context) {
		super(context);
		if (!this.initialized) {
			this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, then added with full width and content height.
			View baseView = inflater.inflate(R.layout.layout_banner_ad_view, null);
			ViewGroup.LayoutParams baseParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			addView(baseView, baseParams);
			findViewById(R.id.iv_ad_close).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					hide();
				}
			});
			// Full-width, content-height translucent overlay; NOT_TOUCH_MODAL lets touches outside
			// the banner reach the windows behind it, and WATCH_OUTSIDE_TOUCH still reports them
			// to this view.
			this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
			this.initialized = true;
		}

	}

	// Marks the banner ad as loaded.
	static boolean markAdLoaded(BannerAdView view) {
		view.adLoaded = true;
		return true;
	}

	// Adds the banner to the window; failures are ignored.
	static void attachToWindow(BannerAdView view) {
		try {
			view.windowManager.addView(view, view.layoutParams);
			view.attached = true;
		} catch (Exception e) {
		}
	}

	public void hide() {
		if (this.attached) {
			// Clearing attached makes a second hide() do nothing, so the callback gets onFinish at
			// most once per attach before it is dropped.
			this.windowManager.removeViewImmediate(this);
			this.attached = false;
			if (this.listener != null) {
				this.listener.onFinish();
			}
			this.listener = null;
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		return super.onInterceptTouchEvent(motionEvent);
	}
	
	/**
	 * Only key is kept; the next show() reads it, so it must be set before show() to take effect.
	 */
	public void setAdKey (String key, String disableDuration) {
		adKey = key;
	}

	public void show(int adPosition, final TaskCallback callback) {
		this.listener = callback;
		// adPosition 1 means top; any other value, 0 or 2 for example, means bottom.
		this.layoutParams.gravity = adPosition == 1 ? Gravity.TOP : Gravity.BOTTOM;
		// Each show() builds a fresh AdLoader, passing this view as both of the first two
		// arguments.
		this.adLoader = new AdLoader(new BannerAdAdapter(this, this, adKey, "", 0, "", true, ""));
		this.adLoader.setRefreshWhenClicked(false);
		// Both refresh intervals are set to AlarmManager.INTERVAL_HOUR, that is 3,600,000 ms.
		this.adLoader.setRefreshInterval(AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR);
		this.adLoader.refreshAD(true);
		// onStart is posted to the UI thread and skipped if hide() has cleared the listener before
		// the post runs.
		TaskScheduler.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (listener != null) {
					callback.onStart();
				}
			}
		});
	}
}
