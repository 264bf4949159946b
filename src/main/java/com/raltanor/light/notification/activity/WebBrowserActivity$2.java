package com.raltanor.light.notification.activity;

import com.raltanor.light.notification.view.ReceiveTitleListener;

final class WebBrowserActivity$2 implements ReceiveTitleListener {
	
	WebBrowserActivity$2(WebBrowserActivity webBrowserActivity) {
		activity = webBrowserActivity;
	}

	/**
	 * Page titles are ignored, so the bar keeps the title from the intent.
	 */
	public final void onReceiveTitle(String s) {
	}

	final WebBrowserActivity activity;
}
