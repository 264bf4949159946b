package com.raltanor.light.notification.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdAdapter;
import com.raltanor.light.notification.ad.AdLoader;

/**
 * Full-screen ad overlay in its own window. show loads the ad, the window appears once it has
 * loaded (doShare), and a tap on the ad or on the dim backdrop hides it.
 */
public class FullScreenAdView extends LinearLayout {

	private WindowManager windowManager = (WindowManager) ApplicationEx.getInstance().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, 2002, 393248, -3);
	String adKey = "";
	private AdLoader adLoader;
	private boolean attached;

	public FullScreenAdView(Context context) {
		super(context);
		// The ad adapter inflates the ad into the view with this id, which is this view itself.
		setId(R.id.nativeAdContainer);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xCC000000);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
	}

	public void setAdKey(String key, String reportKey) {
		adKey = key;
	}

	AdAdapter createAdAdapter() {
		return new FullScreenAdListener(this, this, adKey, "", 0, "", true, "");
	}

	/**
	 * The package is the app whose start or exit brought the ad; it plays no part in the ad.
	 */
	public void show(String packageName) {
		adLoader = new AdLoader(createAdAdapter());
		adLoader.setRefreshWhenClicked(false);
		adLoader.refreshAD(true);
	}

	void doShare() {
		if (!attached) {
			windowManager.addView(this, layoutParams);
			attached = true;
		}
	}

	public void hide() {
		if (attached) {
			windowManager.removeViewImmediate(this);
			attached = false;
		}
	}
}
