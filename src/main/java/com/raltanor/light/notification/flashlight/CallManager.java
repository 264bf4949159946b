/*
 * Singleton that wires the app's call features: it registers a receiver for phone-state and
 * outgoing-call broadcasts, answers or ends calls through reflected telephony methods, reads the
 * two call-flash switches, and forwards show and hide requests to the call flash overlay. The
 * telephony service is looked up once, when the single instance is created.
 */
package com.raltanor.light.notification.flashlight;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.broadcast.CallStateReceiver;

import java.lang.reflect.Method;

public class CallManager {
    private static CallManager instance;
    private CallStateReceiver callReceiver;
    /**
     * Looked up from the application context during construction, so the application object must
     * exist before the first getInstance call.
     */
    private TelephonyManager telephonyManager = ((TelephonyManager) ApplicationEx.getInstance().getSystemService(Context.TELEPHONY_SERVICE));


    private CallManager() {
    }

    /**
     * Takes the class lock on every call, so concurrent first calls still create only one
     * instance.
     */
    public static CallManager getInstance() {
        synchronized (CallManager.class) {
            if (instance == null) {
                instance = new CallManager();
            }
        }
        return instance;
    }

    public void answerCall() {
        try {
            if (telephonyManager == null) {
                throw new NullPointerException("tm == null");
            }
            // Found by name through reflection on each call. Any failure is caught and dropped,
            // including the null check above and a missing method, so the caller gets no result
            // either way.
            Method answerRingingCall = telephonyManager.getClass().getMethod("answerRingingCall");
            answerRingingCall.invoke(this.telephonyManager);
        } catch (Exception e) {
        }
    }

    public void endCall() {
        try {
            if (telephonyManager == null) {
                throw new NullPointerException("tm == null");
            }
            // Uses the same reflective pattern as answerCall, with failures swallowed.
            Method endCall = telephonyManager.getClass().getMethod("endCall");
            endCall.invoke(this.telephonyManager);
        } catch (Exception e) {
        }
    }

    public void hideFloatView() {
        CallFlashOverlay.getInstance().hideFloatView();
    }

    /**
     * Read directly from the named preferences file, with false as the default. The LED switch
     * below goes through Prefs instead.
     */
    public boolean isCallFlashEnable() {
        return ApplicationEx.getInstance().getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE).getBoolean("call_flash_on", false);
    }

    public boolean isCallLedFlashEnable() {
        return Prefs.getBoolean("call_led_on", false);
    }

    public void registerCallReceiver() {
        this.callReceiver = new CallStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // Registered on the application context, so the receiver outlives any one activity; the
        // field holds the most recent receiver.
        ApplicationEx.getInstance().registerReceiver(this.callReceiver, intentFilter);
    }

    public void showFloatView(String phoneNumber) {
        CallFlashOverlay.getInstance().showFloatView(phoneNumber);
    }
}
