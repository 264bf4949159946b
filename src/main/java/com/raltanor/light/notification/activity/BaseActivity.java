/*
 * Applies the user's saved language choice, initializes the Facebook SDK and reports retention
 * when each screen is created, and pairs Facebook activation with resume/pause and Flurry sessions
 * with start/stop. On resume it also logs a Flurry event named after the activity. The view
 * helpers look up views by id and return or toggle them, doing nothing when the id is absent.
 * Failures in locale, SDK and analytics setup are swallowed so the screen still opens.
 */
package com.raltanor.light.notification.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.report.RetentionReporter;

import java.util.Locale;

/**
 * Base Activity
 */
public class BaseActivity extends Activity {
    public void doBack(View view) {
        onBackPressed();
    }

    /**
     * The class argument only fixes T; the cast is unchecked, so a view of another type fails with
     * ClassCastException where the caller assigns the result.
     */
    public <T extends View> T findViewById(Class<T> clazz, int id) {
        View v = findViewById(id);
        if (v == null) {
            return null;
        }
        return (T) v;
    }

    public void hideView(int id) {
        View v = findViewById(id);
        if (v != null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            v.setVisibility(View.INVISIBLE);
        }
    }

    public void showView(int id) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public View getView(int id) {
        return findViewById(id);
    }

    protected <T extends View> T getView(Class<T> cls, int id) {
        View v = findViewById(id);
        if (v == null) {
            return null;
        }
        return (T) v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SharedPreferences pref = getSharedPreferences("com.flashlight_pref", MODE_PRIVATE);
            String language = pref.getString("language", "default");
            // Only "DEFAULT", "en" and "zh" change the locale; any other stored value, including
            // the lowercase "default" returned when no key exists, leaves the configuration as it
            // is.
            if (language.equals("DEFAULT")) {
                applyLocale(new Locale(Locale.getDefault().getLanguage()));
            } else if (language.equals("en")) {
                applyLocale(new Locale("en"));
            } else if (language.equals("zh")) {
                applyLocale(new Locale("zh"));
            }
        } catch (Exception e) {
        }
        try {
            // Runs after the locale step, so an SDK failure cannot stop the language from
            // applying.
            FacebookSdk.sdkInitialize(getApplicationContext());
        } catch (Exception e) {
        }
        RetentionReporter.reportRetention();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        try {
            PackageManager pm = getPackageManager();
            // Throws NameNotFoundException if the component is not in the manifest, which the
            // catch below absorbs so logging never blocks the resume.
            String title = pm.getActivityInfo(getComponentName(), 0).loadLabel(pm).toString();
            String name = getResources().getString(R.string.app_name);
            // Fall back to the simple class name when the activity has no label of its own
            if (title == null || "".equals(title) || name.equals(title)) {
                String className = pm.getActivityInfo(getComponentName(), 0).name;
                // Keeps only the text after the last dot, e.g. "a.b.MainActivity" becomes
                // "MainActivity".
                title = className.substring(className.lastIndexOf(".") + 1);
            }
            FlurryAgent.logEvent(title);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Writes the locale into the live Resources configuration; because onCreate calls it before
     * returning, strings resolved afterwards use the chosen language.
     */
    private void applyLocale(Locale locale) {
        Configuration configuration = getResources().getConfiguration();
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, metrics);

    }
}
