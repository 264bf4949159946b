/*
 * Shows one native ad over a swaying leaf animation. The ad is either the app's own in-house ad
 * handed over through the application object, or a Facebook native ad reused from the application
 * cache or loaded fresh. onResume starts the animation and uses the loadOurApp extra to pick the
 * source. loadAd and LuckyAdListener then call showFbAd, which fills the shared adUnitView through
 * inflateAd, while load errors fall back to showOursAd. Without the extra, onResume reloads only
 * when more than a minute has passed since lastAdTime, and onDestroy drops the application's
 * cached lucky ad.
 */
package com.raltanor.light.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.n;
import com.flurry.android.FlurryAgent;
import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.OurAppAdListener;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.model.NotifyInfo;
import com.raltanor.light.notification.util.CommonUtils;

public class iAmLuckyActivity extends BaseActivity {

	/**
	 * Package-visible so that LuckyAdListener can hide the loading leaf once an ad arrives.
	 */
	RelativeLayout leafLayout;
	private ImageView leafImage;
	private RelativeLayout refreshLayout;
	private RelativeLayout bigLayout;
	private LinearLayout adUnitView;
	private LinearLayout adContainer;
	/**
	 * The ad currently bound to the screen. LuckyAdListener compares each load callback against
	 * it.
	 */
	NativeAd nativeAd;
	private ViewGroup adGroup;
	/**
	 * Added to the image frame only on the first inflateAd call; later calls leave the existing
	 * view in place.
	 */
	private AdChoicesView adChoicesView;
	private ImageView refreshButton = null;
	ApplicationEx app;
	/**
	 * Milliseconds of the last Facebook ad shown. Starting at 0 makes the first resume load an ad.
	 */
	long lastAdTime = 0;
	/**
	 * Reread from the intent on each resume. While true, a Facebook ad loaded by LuckyAdListener
	 * is not displayed, though the leaf is still hidden.
	 */
	boolean loadOurApp;

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		app = (ApplicationEx) getApplication();
		setContentView(R.layout.activity_i_am_lucky);
		bigLayout = (RelativeLayout) findViewById(R.id.big_layout);
		leafImage = (ImageView) findViewById(R.id.leaf);
		refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
		leafLayout = (RelativeLayout) findViewById(R.id.leaf_layout);
		adContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the template to adContainer and returns the
		// container itself. adGroup is therefore adContainer, and lookups on it search the
		// template.
		adGroup = (ViewGroup) inflater.inflate(R.layout.facebook_native_big_ads, adContainer);
		adUnitView = (LinearLayout) adGroup.findViewById(R.id.adUnit);
		refreshButton = (ImageView) findViewById(R.id.refreshAd);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A manual refresh skips the one-minute check done in onResume.
				loadAd();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(this, MainActivity.class);
		// CLEAR_TOP returns to an existing MainActivity in the task by finishing the activities
		// above it, instead of stacking a new one.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		leafImage.clearAnimation();
		// Dropping the cached ad makes a later visit request a new one rather than reuse this one.
		app.setLuckyAd(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		final View leaf = leafImage;
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.leaf_anim);
		final Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.leaf_anim_raght);
		// Start animation
		leaf.startAnimation(animation);
		// The two animations restart each other when they end, so the leaf sways left and right
		// until onDestroy clears it. The listeners can be attached after start because the first
		// end callback comes later.
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation anim) {
				leaf.startAnimation(rightAnimation);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
		});
		rightAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation anim) {
				leaf.startAnimation(animation);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
		});

		loadOurApp = getIntent().getBooleanExtra("loadOurApp", false);
		if (loadOurApp) {
			// A pending in-house ad is shown once and then cleared. nativeAd is nulled so that a
			// late Facebook load no longer matches in LuckyAdListener and is ignored.
			if (app.getOursAdInfo() != null) {
				showOursAd(app.getOursAdInfo());
				app.setOursAdInfo(null);
				nativeAd = null;
			}
			app.setonOurAppAdListener(new OurAppAdListener() {
			});
		} else {
			// Example: resumed 30 s after the last ad, 30000 is not over 60000, so the current ad
			// stays; after 61 s a new load starts.
			if (System.currentTimeMillis() - lastAdTime > 60000L) {
				loadAd();
			}
		}
	}

	final void loadAd() {
		// A Facebook ad cached on the application is shown at once with no request. Otherwise a
		// new request is made, and its result arrives in LuckyAdListener.
		nativeAd = app.getLuckyAd();
		if (nativeAd == null) {
			nativeAd = new NativeAd(this, "YOUR_FB_PLACEMENT_ID");
			FlurryAgent.logEvent("请求Lucky FB广告在Lucky页面");
			nativeAd.setAdListener(new LuckyAdListener(this));
			nativeAd.loadAd(n.e);
		} else {
			showFbAd(false);
			try {
				Thread.sleep(500);
			} catch (Exception ignore) {
			}
			lastAdTime = System.currentTimeMillis();
			leafLayout.setVisibility(View.GONE);
		}
	}

	void showOursAd(final NotifyInfo notify) {
		// Fills the template from the in-house notify: subText is the icon URL, ticker the media
		// URL, packageName the title, title the body, text the link opened by the button, and
		// iconRes the type code for the Flurry events. The ad badge and the Facebook media view
		// are hidden in favour of the plain image view.
		adContainer.setVisibility(View.VISIBLE);
		leafImage.setVisibility(View.GONE);
		ImageView nativeAdIcon = (ImageView) adUnitView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adUnitView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adUnitView.findViewById(R.id.nativeAdBody);
		ImageView adSurfix = (ImageView) adUnitView.findViewById(R.id.iv_ad);
		adSurfix.setVisibility(View.GONE);
		Button nativeAdCallToAction = (Button) adUnitView.findViewById(R.id.nativeAdCallToAction);
		MediaView fbMediaView = (MediaView) adUnitView.findViewById(R.id.nativeAdMedia);
		final ImageView oursAppMedia = (ImageView) adUnitView.findViewById(R.id.oursAdMedia);
		fbMediaView.setVisibility(View.GONE);
		oursAppMedia.setVisibility(View.VISIBLE);
		setupAdClose();
		new AQuery(nativeAdIcon).image(notify.subText);
		// Loads ticker with memory and file caching on, no target width and no fallback image.
		new AQuery(oursAppMedia).image(notify.ticker, true, true, 0, 0, new BitmapAjaxCallback() {
			@SuppressWarnings("deprecation")
			@Override
			public void callback(String imageUrl, ImageView imageView, Bitmap bitmap, AjaxStatus status) {
				// A failed download leaves the media image as it was.
				if (bitmap == null) {
					return;
				}
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				// Width is the screen width less 12 dp, and the height keeps the image's aspect
				// ratio, capped at a third of the screen. Example: on a 1080x1920 screen at
				// density 3 the width is 1044, and a 1200x628 image gives 628*1044/1200 = 546,
				// under the 640 cap.
				int width = (int) (dm.widthPixels - 12 * dm.density);
				int height = (int) (dm.heightPixels - 0 * dm.density);
				int bw = bitmap.getWidth();
				int bh = bitmap.getHeight();
				height = (int) (bh * ((double) width / bw));
				height = Math.min(height, dm.heightPixels / 3);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				imageView.setImageBitmap(bitmap);
			}
		});
		nativeAdTitle.setText(notify.packageName);
		nativeAdBody.setText(notify.title);
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdCallToAction.setText("TRY IT");
		final String url = notify.text;
		// Copied into finals for the click listener. Codes 1, 2 and 3 pick the click event that is
		// logged; any other value logs nothing.
		final int adType = notify.iconRes;
		nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				/**
				 * This is needed because this is being fired from outside of an
				 * Activity context.
				 */
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplication().startActivity(intent);
				switch (adType) {
				case 1:
					FlurryAgent.logEvent("PC投放广告点击");
					break;
				case 2:
					FlurryAgent.logEvent("PB投放广告点击");
					break;
				case 3:
					FlurryAgent.logEvent("LOCK投放广告点击");
					break;
				}
			}
		});
		// Display events use the same type codes as the click events and are logged as soon as the
		// ad is filled.
		switch (notify.iconRes) {
		case 1:
			FlurryAgent.logEvent("PC投放广告显示");
			break;
		case 2:
			FlurryAgent.logEvent("PB投放广告显示");
			break;
		case 3:
			FlurryAgent.logEvent("LOCK投放广告显示");
			break;
		}
	}

	void showFbAd(boolean isShown) {
		// Runs after a fresh load and for a cached ad. unregisterView first detaches the ad from
		// any earlier view, so inflateAd can register it again on adUnitView.
		if (adContainer != null) {
			adContainer.setVisibility(View.VISIBLE);
			nativeAd.unregisterView();
			inflateAd(nativeAd, adUnitView, isShown);
			nativeAd.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent motionEvent) {
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						v.getId();
					}
					return false;
				}
			});
		}
	}

	/**
	 * Both ad sources use this, so the close button, which finishes the activity, appears for
	 * either one.
	 */
	private void setupAdClose() {
		View ad_close = adGroup.findViewById(R.id.ad_close);
		ad_close.setVisibility(View.VISIBLE);
		View ad_close_btn = adGroup.findViewById(R.id.iv_ad_close);
		ad_close_btn.setVisibility(View.VISIBLE);
		int adCloseSize = app.getAdCloseSize();
		// An application value of 0 counts as unset and gives 28 dp. The size is in dp and is
		// converted to pixels for both sides.
		if (adCloseSize == 0) {
			adCloseSize = 28;
		}
		ad_close_btn.setLayoutParams(new FrameLayout.LayoutParams(CommonUtils.dpToPx(this, adCloseSize), CommonUtils.dpToPx(this, adCloseSize)));
		ad_close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Binds the Facebook ad's text, icon, media and AdChoices into adView, then registers adView
	 * so the SDK handles its clicks.
	 */
	public void inflateAd(NativeAd nativeAd, View adView, boolean isShown) {
		nativeAd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					v.getId();
				}
				return false;
			}
		});
		ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
		MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
		// Made visible again because showOursAd may have hidden this media view in the same
		// template.
		nativeAdMedia.setVisibility(View.VISIBLE);
		// Setting the Text.
		Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);

		FrameLayout layout_fb_image = (FrameLayout) adView.findViewById(R.id.layout_fb_image);

		nativeAdCallToAction.setText(nativeAd.getAdCallToAction().toUpperCase());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());

		// An empty body hides its view. The visible branch restores it if an earlier ad had an
		// empty body.
		if (TextUtils.isEmpty(nativeAd.getAdBody())) {
			nativeAdBody.setVisibility(View.GONE);
		} else {
			nativeAdBody.setVisibility(View.VISIBLE);
		}

		// Downloading and setting the ad icon.
		setupAdClose();
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
		// Download and setting the cover image.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		// Sized as in showOursAd: screen width less 12 dp, height from the cover's aspect ratio,
		// at most a third of the screen height.
		int width = (int) (dm.widthPixels - 12 * dm.density);
		int height = (int) (dm.heightPixels - 0 * dm.density);

		com.facebook.ads.m m = nativeAd.getAdCoverImage();
		int realWidth = m.getWidth();
		int realHeight = m.getHeight();
		// Example: a 1200x628 cover on a 1080x1920 screen at density 2 gives width 1056 and height
		// 0.88*628 = 552, below the 640 cap.
		height = (int) (((double) width / realWidth) * realHeight);

		// 高度不超过屏幕高度的1/3
		height = Math.min(height, dm.heightPixels / 3);
		nativeAdMedia.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		nativeAdMedia.setNativeAd(nativeAd);

		// Created at most once per activity, and never once the activity is finishing. It is
		// placed at 24 dp in the bottom-right corner of the image frame.
		if (adChoicesView == null && !isFinishing()) {
			adChoicesView = new AdChoicesView(this, nativeAd, true);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 24));
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			// Adding the AdChoiceView to the screen.
			layout_fb_image.addView(adChoicesView, params);
		}
		// Registered last, after every field is filled. showFbAd unregisters it before the next
		// fill.
		nativeAd.registerViewForInteraction(adView);
	}
}
