/*
 * Shows the app's about screen. On creation it fills a version label and routes clicks from the
 * back, privacy and terms rows to one shared click handler. The privacy and terms rows each open
 * WebBrowserActivity, passing a page address under the "mUrl" extra and a localized title under
 * "default_title".
 */
package com.raltanor.light.notification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.util.PackageUtils;
import com.raltanor.light.notification.util.ResourceHelper;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Picks the action by the clicked view's id. Ids without a case fall through to default
        // and do nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.layout_privacy: {
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("mUrl", "https://files.example/app/privacypolicy.html");
                intent.putExtra("default_title", ResourceHelper.getString(R.string.about_us_privacy_policy));
                startActivity(intent);
                break;
            }
            case R.id.layout_terms_of_use: {
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("mUrl", "https://files.example/app/termofuse.html");
                intent.putExtra("default_title", ResourceHelper.getString(R.string.about_us_terms_of_use));
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);
        // The label is the upper-case app name, a space, then whatever PackageUtils returns for
        // this app's own package name.
        String version = ResourceHelper.getString(R.string.app_name_upper) + " " + PackageUtils.getAppVersion(this, this.getPackageName());
        findViewById(TextView.class, R.id.tv_app_version).setText(version);

        // These registrations are what connect the three rows to onClick. A row left out here
        // would not respond to taps.
        findViewById(R.id.layout_privacy).setOnClickListener(this);
        findViewById(R.id.layout_terms_of_use).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }
}
