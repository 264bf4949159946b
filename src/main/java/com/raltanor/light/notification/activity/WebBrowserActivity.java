/*
 * Shows a web page whose address and optional title come from the intent extras "mUrl" and
 * "default_title". onCreate sets up the LJWebView with clicks, wide viewport, zoom, JavaScript and
 * no cache, then loads the url. MailtoAwareClient keeps other links in the same view and passes
 * mailto links to SystemHelper.sendMail. Page titles reported by the view are received and
 * ignored.
 */
package com.raltanor.light.notification.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.util.SystemHelper;
import com.raltanor.light.notification.view.LJWebView;
import com.raltanor.light.notification.view.ReceiveTitleListener;

public class WebBrowserActivity extends BaseActivity {

	private LJWebView webView = null;
	private String url = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_brower);

		this.url = getIntent().getStringExtra("mUrl");
		this.title = getIntent().getStringExtra("default_title");

		// Only a non-empty title is written and made visible; otherwise tv_title keeps the
		// visibility from the layout.
		if (!CommonUtils.isEmpty(title)) {
			findViewById(TextView.class, R.id.tv_title).setText(title);
			findViewById(TextView.class, R.id.tv_title).setVisibility(View.VISIBLE);
		}

		webView = (LJWebView) this.findViewById(R.id.web);
		webView.setBarHeight(8);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true);
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load fetch from the network instead of using cached copies.
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new MailtoAwareClient(this));
		webView.setEventCallback(new TitleIgnoringListener(this));
		webView.loadUrl(url);

	}

	static final class MailtoAwareClient extends WebViewClient {
		
		MailtoAwareClient(WebBrowserActivity webBrowserActivity) {
			activity = webBrowserActivity;
		}

		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(Uri.parse(url).getScheme().equals("mailto")) {
				// Everything after the first "mailto:" is passed on as the mail target.
				SystemHelper.sendMail(url.substring(url.indexOf("mailto:") + "mailto:".length()));
			} else {
				view.loadUrl(url);
			}
			// Returning true tells the WebView that the client handled the url, so other links
			// load through view.loadUrl in this same view.
			return true;
		}

		final WebBrowserActivity activity;
	}

	static final class TitleIgnoringListener implements ReceiveTitleListener {
		
		TitleIgnoringListener(WebBrowserActivity webBrowserActivity) {
			activity = webBrowserActivity;
		}

		/**
		 * Titles from the page are dropped, so the heading only ever shows the intent's
		 * default_title.
		 */
		public final void onReceiveTitle(String title) {
		}

		final WebBrowserActivity activity;
	}

}
