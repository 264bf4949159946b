/*
 * Queries and callbacks an ad loader uses to get keys, layouts, containers and sizes for Facebook
 * and AdMob ads, and to report clicks, errors, loads and impressions.
 */
package com.raltanor.light.notification.ad;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public interface AdViewProvider {
	void adjustAdmobView(FrameLayout container);

	void adjustFbContainerView(LinearLayout fbIconImgViewLayout);

	boolean didForceLoadAdFromCache();

	int getAdContainerSpaceX();

	FrameLayout getAdmobContainerView();

	int getAdmobHeight();

	String getAdmobKey();

	int getAdmobType();

	int getAdmobViewRes(int adChoiceType, boolean installAd);

	int getAdmobWidth();

	LinearLayout getFbContainerView();

	String getFbKey();

	int getFbViewRes();

	String getPlacementId();

	ImageView getSmallIconView();

	boolean hideIconViewWhenNone();

	boolean isBanner();

	void onAdClicked(boolean fromCache);

	/**
	 * AdLoaderListener passes true when no further ad source remains to try.
	 */
	void onAdError(boolean allFailed);

	void onAdLoaded();

	void onAdShow();

	boolean shouldShowActionButton();
}
