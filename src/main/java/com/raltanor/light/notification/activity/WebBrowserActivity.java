package com.raltanor.light.notification.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.view.LJWebView;

public class WebBrowserActivity extends BaseActivity {

	private LJWebView webView = null;
	private String url = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_brower);

		// Extras "mUrl" and "default_title". The title bar is shown only when the title is
		// non-empty.
		this.url = getIntent().getStringExtra("mUrl");
		this.title = getIntent().getStringExtra("default_title");

		if (!CommonUtils.isEmpty(title)) {
			((TextView) findViewById(TextView.class, R.id.tv_title)).setText(title);
			((TextView) findViewById(TextView.class, R.id.tv_title)).setVisibility(View.VISIBLE);
		}

		webView = (LJWebView) this.findViewById(R.id.web);
		webView.setBarHeight(8);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true);
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);
		// With LOAD_NO_CACHE, every page load goes to the network.
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new WebBrowserActivity$1(this));
		webView.setEventCallback(new WebBrowserActivity$2(this));
		webView.loadUrl(url);

	}

}
