// Stand-in for Facebook Audience Network's NativeAd. A load answers on the main thread: with a
// placement id, a plain ad made from it (title, body, call to action, small solid images); with an
// empty id, no fill. A registered view reports clicks, and an impression once it is on screen.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class NativeAd implements Ad {
	private static int count;
	private final String placementId;
	private final String id;
	private AdListener listener;
	private View.OnTouchListener touchListener;
	private View registered;
	private m icon;
	private m cover;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
		id = placementId + "#" + ++count;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(n flag) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(placementId)) {
					listener.onError(NativeAd.this, new AdError());
					return;
				}
				int color = 0xFF000000 | placementId.hashCode();
				icon = new m(48, 48, color);
				cover = new m(191, 100, color);
				listener.onAdLoaded(NativeAd.this);
			}
		});
	}

	public String getId() {
		return id;
	}

	public String getAdTitle() {
		return placementId;
	}

	public String getAdBody() {
		return "A plain ad for " + placementId;
	}

	public String getAdCallToAction() {
		return "Open";
	}

	public m getAdIcon() {
		return icon;
	}

	public m getAdCoverImage() {
		return cover;
	}

	public static void downloadAndDisplayImage(m image, ImageView view) {
		// This stub sets the bitmap at once, whereas the SDK's version first downloads the image
		// from its URL.
		view.setImageBitmap(image.bitmap);
	}

	public void setOnTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void registerViewForInteraction(final View view) {
		registered = view;
		register(view, new View.OnClickListener() {
			public void onClick(View v) {
				listener.onAdClicked(NativeAd.this);
			}
		});
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (registered == view && view.isShown()) {
					listener.onLoggingImpression(NativeAd.this);
				}
			}
		});
	}

	public void unregisterView() {
		if (registered != null) {
			register(registered, null);
		}
		registered = null;
	}

	private void register(View view, View.OnClickListener click) {
		view.setOnClickListener(click);
		view.setOnTouchListener(click == null ? null : touchListener);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				register(((ViewGroup) view).getChildAt(i), click);
			}
		}
	}
}
