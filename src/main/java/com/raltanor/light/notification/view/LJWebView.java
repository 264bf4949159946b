/*
 * The children are built in code: a WebView filling the layout and a horizontal ProgressBar added
 * after it, so the bar is drawn on top along the top edge. The chrome client drives the bar from
 * the load progress and forwards page titles to the listener set with setEventCallback. The
 * setters pass straight through to the WebView or its settings.
 */
package com.raltanor.light.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raltanor.light.notification.util.DisplayUtils;

/**
 * A WebView with a loading progress bar along its top edge; the bar hides when a page is done.
 */
public class LJWebView extends RelativeLayout {

	private WebView webView;
	private ProgressBar progressBar;
	private ReceiveTitleListener callback;

	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView, -1, -1);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(progressBar, -1, -2);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// Any progress below 100 shows the bar again, so each new load brings it back.
				progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Titles are dropped while no listener is set.
				if (callback != null) {
					callback.onReceiveTitle(title);
				}
			}
		});
	}

	/**
	 * Height of the progress bar in dp.
	 */
	public void setBarHeight(int height) {
		// The value is converted with the application's density, so 3 dp at density 2 becomes 6
		// px; only the layout params change, and the bar picks them up on its next layout pass.
		progressBar.getLayoutParams().height = DisplayUtils.dp2Px(height);
	}

	public void setUseWideViewPort(boolean use) {
		webView.getSettings().setUseWideViewPort(use);
	}

	public void setSupportZoom(boolean support) {
		webView.getSettings().setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		webView.getSettings().setBuiltInZoomControls(enabled);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		webView.getSettings().setJavaScriptEnabled(enabled);
	}

	public void setCacheMode(int mode) {
		webView.getSettings().setCacheMode(mode);
	}

	public void setWebViewClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}

	public void setEventCallback(ReceiveTitleListener listener) {
		callback = listener;
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
