/*
 * Default AdViewProvider that keeps the keys and flags an ad loader asks for, and answers layout,
 * size and container questions from one root view. The banner flag picks banner or large layouts
 * for both Facebook and AdMob, and an AdMob height of 80dp or 250dp. The container getters search
 * the root view, so they need the view given to the constructor. The event callbacks and adjust
 * hooks are empty here, and subclasses can override them.
 */
package com.raltanor.light.notification.ad;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.util.DisplayUtils;

public class AdAdapter implements AdViewProvider {
	/** Picks one of two Facebook layouts, fixed for the process. */
	protected static final boolean RANDOM = Math.random() < 0.5;
	/**
	 * Public and mutable, so changing it changes every later layout and size answer.
	 */
	public boolean banner;
	private String fbKey;
	private String admobKey;
	private int admobType;
	private String extra;
	private View view;
	private String placementId;

	public AdAdapter(View view, String fbKey, String admobKey, int admobType,
			String extra, boolean banner, String placementId) {
		this.view = view;
		this.fbKey = fbKey;
		this.admobKey = admobKey;
		this.admobType = admobType;
		this.extra = extra;
		this.banner = banner;
		this.placementId = placementId;
	}

	public void adjustAdmobView(FrameLayout container) {

	}

	public void adjustFbContainerView(LinearLayout layout) {

	}

	public void close() {
		// After this, getAdmobContainerView and getFbContainerView throw NullPointerException.
		view = null;
	}

	public boolean didForceLoadAdFromCache() {
		return false;
	}

	public int getAdContainerSpaceX() {
		return 0;
	}

	public FrameLayout getAdmobContainerView() {
		return (FrameLayout) view.findViewById(R.id.layout_admob);
	}

	public int getAdmobHeight() {
		return banner ? DisplayUtils.dp2Px(80) : DisplayUtils.dp2Px(250);
	}

	public String getAdmobKey() {
		return admobKey;
	}

	public int getAdmobType() {
		// A null or empty admobKey reports type 0, whatever admobType was passed in.
		return TextUtils.isEmpty(admobKey) ? 0 : admobType;
	}

	public int getAdmobViewRes(int adChoiceType, boolean installAd) {
		int res;
		// Only banner and installAd choose among the four layouts.
		if (banner) {
			res = installAd ? R.layout.layout_admob_banner_app_install
					: R.layout.layout_admob_banner_content;
		} else {
			res = installAd ? R.layout.layout_admob_advanced_app_install_ad
					: R.layout.layout_admob_advanced_content_ad;
		}
		return res;
	}

	public int getAdmobWidth() {
		return DisplayUtils.getScreenWidth();
	}

	public LinearLayout getFbContainerView() {
		return (LinearLayout) view.findViewById(R.id.nativeAdContainer);
	}

	public String getFbKey() {
		return fbKey;
	}

	public int getFbViewRes() {
		return banner ? R.layout.layout_facebook_ad_banner
				: R.layout.layout_facebook_ad_big_result;
	}

	public String getPlacementId() {
		return placementId;
	}

	public ImageView getSmallIconView() {
		return null;
	}

	public boolean hideIconViewWhenNone() {
		return true;
	}

	public boolean isBanner() {
		return banner;
	}

	public void onAdClicked(boolean fromCache) {

	}

	public void onAdError(boolean allFailed) {

	}

	public void onAdLoaded() {

	}

	public void onAdShow() {

	}

	public boolean shouldShowActionButton() {
		return true;
	}
}
