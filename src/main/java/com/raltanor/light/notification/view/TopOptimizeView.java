/*
 * A banner shown at the top of the screen as its own WindowManager window. Callers set an optimize
 * type (1 to 5), then call show(). show() inflates the layout on first use, adds the window, fills
 * the icon and title for that type with a random figure, then reveals the ad area and may schedule
 * an auto-hide. Type 2 first spins the icon for a 4000 delay before showing its result. When an ad
 * key is set, each show also refreshes an ad through one cached loader. hide() removes the window
 * only if show() added it.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.apps.TaskCallback;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.util.FileSizeFormatter;
import com.raltanor.light.notification.util.ResourceHelper;

public class TopOptimizeView extends LinearLayout implements View.OnClickListener {

	/**
	 * Built on the first show that has a non-empty ad key, then reused.
	 */
	private AdLoader adController;
	private String adKey;
	/**
	 * Zero or less turns the auto-hide off.
	 */
	private long autoHideTimeInterval;
	Context context = ApplicationEx.getInstance();
	private boolean initialized;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * -1 means unset, and show() then does nothing.
	 */
	private int optimizeType = -1;
	/**
	 * Guards against adding the window twice or removing a window that was never added.
	 */
	private boolean shown;
	TextView titleView;
	ImageView statusIcon;
	TextView contentView;
	ImageView closeButton;
	/**
	 * Replaced in initView with the window manager of the given context's application.
	 */
	private WindowManager windowManager = (WindowManager) ApplicationEx.getInstance().getSystemService(Context.WINDOW_SERVICE);

	public TopOptimizeView(Context context) {
		super(context);
	}

	public TopOptimizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopOptimizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Shows the ad area and the close button, then hides the view after the configured interval.
	final void showAd() {
		findViewById(R.id.layout_ad_container)
		.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
		// Each showAd schedules its own hide. A hide that runs after the window is gone does
		// nothing, because hide checks shown.
		if (autoHideTimeInterval > 0) {
			TaskScheduler.scheduleTaskOnUiThread(autoHideTimeInterval,
					new Runnable() {
				public final void run() {
					hide();
				}
			});
		}
	}

	public void hide() {
		if (shown) {
			windowManager.removeViewImmediate(this);
			shown = false;
		}
	}

	/**
	 * Runs once. It puts the inflated layout inside this view and keeps its child views. It builds
	 * window parameters for a full-width, content-height window pinned to the top-left.
	 */
	public void initView(Context context) {
		if (!initialized) {
			Rect rect;
			windowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			addView(((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_top_optimize_view, null),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			statusIcon = (ImageView) findViewById(R.id.iv_status);
			closeButton = (ImageView) findViewById(R.id.iv_close);
			titleView = (TextView) findViewById(R.id.tv_title);
			contentView = (TextView) findViewById(R.id.tv_content);
			// FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it.
			// FLAG_WATCH_OUTSIDE_TOUCH still reports them here as outside events.
			layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
			rect = new Rect();
			getWindowVisibleDisplayFrame(rect);
			layoutParams.gravity = Gravity.TOP;
			layoutParams.x = 0;
			layoutParams.y = 0;
			initialized = true;
			findViewById(R.id.iv_close).setOnClickListener(
					new View.OnClickListener() {
						public final void onClick(View v) {
							hide();
						}
					});
		}
	}

	public void onClick(View v) {
	}

	/**
	 * The key decides whether show() requests an ad; an empty key skips the request.
	 */
	public void setAdKey(String adKey, String adReportKey) {
		this.adKey = adKey;
	}

	public void setAutoHideTimeInterval(long autoHideTimeInterval) {
		this.autoHideTimeInterval = autoHideTimeInterval;
	}

	public void setOptimizeType(int optimizeType) {
		this.optimizeType = optimizeType;
	}

	public void show() {
		// Needs a type set and the window not already shown.
		if ((-1 != optimizeType) && (!shown)) {
			try {
				if (!initialized) {
					initView(context);
				}
				// The window is added before its views are filled. Any exception up to shown =
				// true leaves shown false. The ad request after the try block still runs.
				windowManager.addView(this, layoutParams);
				switch (optimizeType) {
				case 1:
					statusIcon.setImageResource(R.drawable.ico_battery_save);
					// The figure is (int)(5 + 20 * random), so it ranges from 5 to 24.
					titleView.setText(Html.fromHtml(String.format(
							ResourceHelper
							.getString(R.string.battery_save_optimize_desc),
							(int) (5.0D + 20.0D * Math
									.random()))));
					showAd();
					break;
				case 2:
					// onStart shows the checking text while the icon spins. After the delay,
					// onFinish shows the close button, the content and the safe text, then the ad.
					final TaskCallback callback = new TaskCallback() {
						public final void onFail() {
						}

						public final void onFinish() {
							closeButton.setVisibility(View.VISIBLE);
							contentView.setVisibility(View.VISIBLE);
							statusIcon
							.setImageResource(R.drawable.ico_optimize_donw);
							titleView
							.setText(R.string.network_optimize_safe_title);
							contentView
							.setText(R.string.network_optimize_safe_desc);
							showAd();
						}

						public final void onStart() {
							titleView.setVisibility(View.VISIBLE);
							titleView
							.setText(R.string.network_optimize_checking);
						}

						public final void onSuc() {
						}
					};
					((ImageView) findViewById(R.id.iv_status))
					.setImageResource(R.drawable.ic_boost);
					TaskScheduler.runOnUiThread(new Runnable() {
						final long delay = 4000L;

						public final void run() {
							final Animation anim = AnimationUtils
									.loadAnimation(context,
											R.anim.shortcut_clean_button_anim2);
							// A linear interpolator keeps the spin at constant speed.
							anim.setInterpolator(new LinearInterpolator());
							statusIcon.startAnimation(anim);
							callback.onStart();
							TaskScheduler.scheduleTaskOnUiThread(
									delay, new Runnable() {
										public final void run() {
											anim.cancel();
											statusIcon.clearAnimation();
											callback.onFinish();
										}
									});
						}
					});
					break;
				case 3:
					statusIcon.setImageResource(R.drawable.ico_boost);
					// The figure ranges from 3 to 12 and gets a percent sign appended.
					titleView.setText(Html
							.fromHtml(String.format(ResourceHelper
									.getString(R.string.boost_optimize_desc),
									((int) (3.0D + 10.0D * Math
											.random())) + "%")));
					showAd();
					break;
				case 4:
					statusIcon.setImageResource(R.drawable.ico_traffic);
					// A random amount from 5000 to 14999 is formatted by FileSizeFormatter before
					// it goes into the text.
					titleView.setText(Html
							.fromHtml(String.format(ResourceHelper
									.getString(R.string.traffic_optimize_desc),
									FileSizeFormatter
											.formatFileSize(
													context,
													(long) (5000.0D + 10000.0D * Math
															.random()), true))));
					showAd();
					break;
				case 5:
					statusIcon.setImageResource(R.drawable.ico_restart_avoid);
					titleView
					.setText(Html
							.fromHtml(String.format(ResourceHelper
									.getString(R.string.restart_avoid_optimize_desc),
									(int) (2.0D + 5.0D * Math
											.random()))));
					showAd();
					break;
				}
				// A type outside 1 to 5 still adds the window but keeps the layout's defaults and
				// never shows the ad or schedules a hide.
				shown = true;
			} catch (Exception e) {
			}
			if (!CommonUtils.isEmpty(adKey)) {
				if (adController == null) {
					adController = new CachedAdLoader(new TopOptimizeAdListener(
							this, this, adKey, "", 0, "", true, ""));
					// The loader is set up only on creation; each later show just calls
					// refreshAD(true) again.
					adController.setRefreshWhenClicked(false);
					adController.setCacheFbAd(true);
					adController.setRefreshInterval(3600000L, 3600000L);
				}
				adController.refreshAD(true);
			}
		}
	}
}
