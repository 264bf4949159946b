/*
 * Full-screen activity shown over the keyguard that pages between an empty page at index 0 and the
 * lock screen page at index 1. It opens on page 1; swiping to page 0 finishes it, and so does an
 * action_finish_lock_screen broadcast sent when a call rings. It also intercepts startActivity so
 * that ad intents fired while a password-locked screen is showing are queued with AdPosterManager
 * instead of being launched directly.
 */
package com.raltanor.light.notification.lockscreen;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import events.AsyncEvent;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdActivity;
import com.raltanor.light.notification.ad.AdPosterManager;
import com.raltanor.light.notification.activity.BaseActivity;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.util.SystemHelper;
import com.raltanor.light.notification.view.EmptyPage;
import com.raltanor.light.notification.view.PageAdapter;
import com.raltanor.light.notification.view.PageProvider;
import com.raltanor.light.notification.view.PageView;

import java.util.ArrayList;
import java.util.Iterator;

public class LockScreenActivity extends BaseActivity {

    /**
     * Index 0 holds the EmptyPage and index 1 the LockScreenPage; the adapter and back handling
     * both rely on this order.
     */
    ArrayList pages = new ArrayList();
    /**
     * Updated by onPageSelected; it stays 0 until the pager reports its first selection.
     */
    int currentPage;
    private PageAdapter adapter;
    private ViewPager viewPager;
    private LockScreenPage pageView;
    private FinishLockScreenReceiver closeReceiver = new FinishLockScreenReceiver(this);

    /**
     * Back is forwarded only to the lock screen page; on any other page it is ignored, so back
     * never closes the activity through the default path.
     */
    public void onBackPressed() {
        if(currentPage == 1) {
            ((PageView) pages.get(currentPage)).onBackPressedPub();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window appear above the keyguard, dismiss a non-secure keyguard, and
        // hide the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Low-profile mode dims the navigation and status bar icons instead of hiding them.
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        this.getWindow().setAttributes(attributes);

        setContentView(R.layout.layout_lockscreen);
        viewPager = (ViewPager) findViewById(R.id.lockscreen_viewpager);

        pages = new ArrayList();
        EmptyPage emptyPage =  new EmptyPage(this, R.layout.layout_empty_page, false);
        pages.add(emptyPage);
        pageView =  new LockScreenPage(this, R.layout.layout_lockscreen_page, false);
        pages.add(pageView);

        // The first argument is 2 on Android 4.3 (API 18) and later and 1 before that. The
        // provider returns the view of the matching entry in pages for each index.
        adapter = new PageAdapter(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? 2 : 1, new PageProvider() {
            public final View getViewPage(int page) {
                return ((PageView) pages.get(page)).getView();
            }
        });

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageScrollStateChanged(int state) {
            }

            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public final void onPageSelected(int position) {
                currentPage = position;

                // swiping to the empty page closes the lock screen
                switch(position){
                    case 0:
                        finish();
                        break;

                    case 1:
                        break;
                }
            }
        });
        // Starts on the lock screen page so that a swipe toward index 0 triggers the finish in
        // onPageSelected.
        viewPager.setCurrentItem(1);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_finish_lock_screen");
        // Must be matched by the unregisterReceiver in onDestroy. CallStateListener sends this
        // action when a call starts ringing.
        registerReceiver(closeReceiver, intentFilter);
    }

    protected void onDestroy() {
        // The page is torn down before the receiver is removed and before the superclass finishes
        // destroying the activity.
        pageView.pageOnDestroy();
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    public void onEventAsync(AsyncEvent event) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when LockScreenMonitor starts this activity again while it is on top
        // (FLAG_ACTIVITY_SINGLE_TOP), so a reused instance begins with a fresh ad click state.
        pageView.resetAdClickState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a wallpaper chosen elsewhere appears when the user returns. The
        // selected URI is mapped to a drawable resource by WallpaperShowActivity.drawableOf.
        View wallpaperLayout = pageView.findViewById(R.id.wallpaper_layout);
        wallpaperLayout.setBackgroundResource(WallpaperShowActivity.drawableOf(WallpaperManager.getInstance().getSelectedWallpaperUri()));
    }

    /**
     * Ad intents started while a device with a lock password is locked are handed to
     * AdPosterManager and opened through AdActivity.
     */
    public void startActivity(Intent intent){
        boolean isAd = false;
        try {
            if (AdPosterManager.enabled) {
                // An intent without extras makes getExtras() return null. The resulting exception
                // is swallowed by the catch below, isAd stays false, and the intent is launched
                // normally.
                Iterator<String> iterator = intent.getExtras().keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if(CommonUtils.isEmpty(key)) continue;

                    // Matches by substring on extra keys. For example, any key that contains
                    // com.google.android.gms.ads marks the intent as an ad.
                    if(key.contains("shouldCallOnOverlayOpened") || key.contains("com.google.android.gms.ads")) {
                        isAd = true;
                        break;
                    }
                }
            }
        }catch(Exception e){}

        // Rerouting requires all three conditions; if the screen is unlocked or no lock password
        // is set, even an ad intent is started as usual.
        if(isAd && SystemHelper.hasLockPassword() && SystemHelper.isScreenLocked()) {
            // The original intent is stored under the page's ad id and is not launched here. Only
            // AdActivity is started, in a new task.
            AdPosterManager.getInstance().addAdPoster(pageView.getAdId(), intent);
            Intent adIntent = new Intent(this, AdActivity.class);
            adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivity(adIntent);
        }else {
            super.startActivity(intent);
        }
    }
}
