package com.raltanor.light.notification.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltanor.light.notification.util.SystemHelper;

final class WebBrowserActivity$1 extends WebViewClient {
	
	WebBrowserActivity$1(WebBrowserActivity webBrowserActivity) {
		activity = webBrowserActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		// For mailto links, everything after "mailto:" goes to sendMail. Every other URL loads in
		// this same view.
		if(Uri.parse(s).getScheme().equals("mailto")) {
			SystemHelper.sendMail(s.substring(s.indexOf("mailto:") + "mailto:".length()));
		} else {
			webview.loadUrl(s);
		}
		// Returning true means the WebView never handles the URL itself.
		return true;
	}

	final WebBrowserActivity activity;
}
