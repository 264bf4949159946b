/*
 * Shows a full-screen window over other apps, including the lock screen, for an incoming call,
 * with the caller's photo, name and number, an animated flash view and answer and hang-up buttons.
 * One shared instance holds the inflated views and a flag for whether the window is attached.
 * showFloatView stores the number, builds the views once through initFloatView (which reads the
 * contacts provider), adds the window and starts the animations. hideFloatView removes the window,
 * stops the animations and drops the views, so the next call inflates fresh ones for the new
 * caller. Clicks on the two buttons go to CallManager and then hide the overlay.
 */
package com.raltanor.light.notification.flashlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.util.AnalyticsHelper;
import com.raltanor.light.notification.view.flashled.FlashLedView;

import java.util.concurrent.atomic.AtomicBoolean;

public class CallFlashOverlay implements View.OnClickListener{

    private static CallFlashOverlay instance;
    private WindowManager windowManager;
    /**
     * Guards addView and removeView so the window is attached at most once; it becomes true only
     * after addView returns without throwing.
     */
    private AtomicBoolean shown = new AtomicBoolean(false);
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set by showFloatView before initFloatView reads it; a null or empty value makes the number
     * text fall back to a string resource.
     */
    private String number;

    RelativeLayout floatLayout;
    FlashLedView flashLedView;
    ImageView answerIcon, photoView;
    TextView nameView, numberView;
    private CallFlashOverlay() {
        windowManager = (WindowManager) ApplicationEx.getInstance().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Lazily creates the single instance under a class lock; the constructor takes the
     * WindowManager from the application context once.
     */
    public static CallFlashOverlay getInstance() {
        synchronized (CallFlashOverlay.class) {
            if (instance == null) {
                instance = new CallFlashOverlay();
            }
        }

        return instance;
    }

    /**
     * The number is URI-encoded so characters such as '+' or '#' survive in the lookup path;
     * returns the first row's display name, or "" when nothing matches or any step throws, and the
     * finally block closes the cursor in every case.
     */
    private static String queryDisplayName(String phoneNo) {
        Cursor peopleCursor = null;
        try {
            String encodeNo = Uri.encode(phoneNo);
            peopleCursor = ApplicationEx.getInstance().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            encodeNo), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, BaseColumns._ID}, null, null,
                    null);
            String name = "";
            if (peopleCursor.moveToNext()) {
                name = peopleCursor.getString(peopleCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            return name;
        } catch (Exception e) {
            return "";
        } finally {
            if (peopleCursor != null) {
                peopleCursor.close();
            }
        }
    }

    /**
     * Same lookup as queryDisplayName but reads the photo URI column; the loop returns on its
     * first pass, so only the first row is used, and null means no match or an error.
     */
    private static Uri queryPhotoUri(String phoneNo) {
        Cursor peopleCursor = null;
        try {
            String encodeNo = Uri.encode(phoneNo);
            peopleCursor = ApplicationEx.getInstance().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    encodeNo), new String[]{ContactsContract.PhoneLookup.PHOTO_URI, BaseColumns._ID}, null, null,
                    null);

            while (peopleCursor.moveToNext()) {
                String uri = peopleCursor.getString(peopleCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.PHOTO_URI));
                return Uri.parse(uri);
            }

            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (peopleCursor != null) {
                peopleCursor.close();
            }
        }
    }

    public void initFloatView() {
        // Views are inflated only when floatLayout is null, that is on first show or after
        // hideFloatView cleared it; while the overlay stays up, a second showFloatView keeps the
        // caller details already displayed.
        if(floatLayout == null) {
            try {
                LayoutInflater layoutInflater = (LayoutInflater) ApplicationEx.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because it becomes the root of its own window, added
                // in showFloatView.
                floatLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_flash_led_float, null);
                flashLedView = (FlashLedView) floatLayout.findViewById(R.id.flash_led_view);
                answerIcon = (ImageView) floatLayout.findViewById(R.id.iv_call_answer);
                nameView = (TextView) floatLayout.findViewById(R.id.tv_call_name);
                numberView = (TextView) floatLayout.findViewById(R.id.tv_call_number);
                photoView = (ImageView) floatLayout.findViewById(R.id.iv_call_photo);

                Uri uri = queryPhotoUri(number);
                if (uri == null) {
                    photoView.setImageResource(R.drawable.ic_call_photo_default);
                } else {
                    // setImageURI can throw for a URI that cannot be opened, and the default
                    // picture is used instead.
                    try {
                        photoView.setImageURI(uri);
                    } catch (Exception e) {
                        photoView.setImageResource(R.drawable.ic_call_photo_default);
                    }
                }

                String nameStr = queryDisplayName(number);
                if(TextUtils.isEmpty(nameStr)){
                    nameStr = ApplicationEx.getInstance().getString(R.string.text_contact_unknown);
                }
                nameView.setText(nameStr);

                String numberStr = number;
                if(TextUtils.isEmpty(numberStr)){
                    numberStr = ApplicationEx.getInstance().getString(R.string.text_contact_unknown_number);
                }
                numberView.setText(numberStr);
            } catch (Exception ex) {

            }

            // If inflation itself threw, floatLayout is still null and no listeners can be
            // attached.
            if(floatLayout == null) {
                return;
            }

            // Both buttons use this object as listener; onClick tells them apart by view id.
            floatLayout.findViewById(R.id.iv_call_answer).setOnClickListener(this);
            floatLayout.findViewById(R.id.iv_call_hang).setOnClickListener(this);
        }
    }
    public void showFloatView(String numberStr) {
        number = numberStr;
        initFloatView();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;

        // These flags let the window appear over the keyguard and wake the screen, and keep it
        // unfocusable so key input goes to the windows below.
        params.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The type is set in two steps and the second overrides the first: below API 23 it always
        // ends as TYPE_SYSTEM_ERROR, so TYPE_TOAST remains only on API 23 and above when
        // Settings.canDrawOverlays is false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            if(Settings.canDrawOverlays(ApplicationEx.getInstance())) {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
        }

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams = params;

        // The display event is logged before addView, so it is recorded even when addView throws
        // and shown stays false.
        if(!shown.get()) {
            try {
                if(windowManager != null) {
                    AnalyticsHelper.onStartSession(ApplicationEx.getInstance());
                    AnalyticsHelper.logEvent("电话闪屏-显示");
                    AnalyticsHelper.onEndSession(ApplicationEx.getInstance());

                    windowManager.addView(floatLayout, layoutParams);
                    shown.set(true);
                }
            } catch (Exception e) {

            }
        }

        // The flash style comes from the "call_flash_type" preference, default 1; the animations
        // restart on every showFloatView, even when the window was already attached.
        SharedPreferences prefs = ApplicationEx.getInstance().getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE);
        int type = prefs.getInt("call_flash_type", 1);
        flashLedView.setFlashType(type);
        flashLedView.startAnim();
        Animation anim = AnimationUtils.loadAnimation(ApplicationEx.getInstance(), R.anim.answer_button_anim);
        answerIcon.startAnimation(anim);
    }

    public void hideFloatView() {
        // Does nothing unless the window was attached; clearing the view references makes the next
        // showFloatView re-inflate and query the contacts again for the new number.
        if(shown.get()) {
            try {
                windowManager.removeView(floatLayout);
                shown.set(false);
            } catch (Exception e) {

            }
            if(flashLedView != null) {
                flashLedView.stopAnim();
            }
            if(answerIcon != null) {
                answerIcon.clearAnimation();
            }
            floatLayout = null;
            flashLedView = null;
            answerIcon = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button performs its call action first and then removes the overlay.
        switch (v.getId()) {
            case R.id.iv_call_answer:
                CallManager.getInstance().answerCall();
                hideFloatView();
                break;
            case R.id.iv_call_hang:
                CallManager.getInstance().endCall();
                hideFloatView();
                break;
        }
    }
}
