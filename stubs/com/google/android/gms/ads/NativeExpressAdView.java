// Stand-in for Google Mobile Ads' NativeExpressAdView. A load answers on the main thread: with an ad
// unit id (setAdUnitId or the layout's adUnitId attribute), a plain ad made from it, shown in the
// view (headline, body, call to action, a small solid image); with an empty id, no fill (error 3).
// A tap opens the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeExpressAdView extends TextView {
	private String adUnitId;
	private AdListener listener;
	private Bitmap image;

	public NativeExpressAdView(Context context) {
		super(context);
	}

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if ("adUnitId".equals(attrs.getAttributeName(i))) {
				adUnitId = attrs.getAttributeValue(i);
			}
		}
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(adUnitId)) {
					listener.onAdFailedToLoad(3);
					return;
				}
				image = Bitmap.createBitmap(96, 50, Bitmap.Config.ARGB_8888);
				image.eraseColor(0xFF000000 | adUnitId.hashCode());
				setText(getHeadline() + "\n" + getBody() + "\n[" + getCallToAction() + "]");
				setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), image), null, null);
				setGravity(Gravity.CENTER);
				setBackgroundColor(0xFFFFFFFF);
				setTextColor(0xFF000000);
				setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						listener.onAdOpened();
					}
				});
				listener.onAdLoaded();
			}
		});
	}

	public String getHeadline() {
		return adUnitId;
	}

	public String getBody() {
		return "A plain ad for " + adUnitId;
	}

	public String getCallToAction() {
		return "Open";
	}

	public Bitmap getImage() {
		return image;
	}

	public void destroy() {
		setVisibility(GONE);
	}
}
