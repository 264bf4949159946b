package com.raltanor.light.notification.view;

import android.content.Context;

import com.raltanor.light.notification.ad.AdAdapter;

/**
 * The full-screen ad shown when a game is quit, with the quit-ad layout. Its caller gives no key,
 * so it brings its own.
 */
public class GameQuitAdView extends FullScreenAdView {

	public GameQuitAdView(Context context) {
		super(context);
		adKey = "YOUR_FACEBOOK_PLACEMENT_ID";
	}

	@Override
	AdAdapter createAdAdapter() {
		return new GameQuitAdListener(this, this, adKey, "", 0, "", true, "");
	}
}
