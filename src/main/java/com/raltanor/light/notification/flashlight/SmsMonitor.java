/*
 * Holds the latest incoming SMS for display. registerMessageReceiver attaches an SmsReceiver that
 * writes the joined body, the sender name and the formatted time into this instance's fields,
 * which the getters expose; onAppClose unregisters it. checkMessage opens the default SMS app, and
 * lookupContactName resolves a number to a contact name for the receiver.
 */
package com.raltanor.light.notification.flashlight;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.raltanor.light.notification.AppCloseListener;
import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.util.Logger;

public class SmsMonitor implements AppCloseListener {
    private static SmsMonitor instance;
    /**
     * Package-private so that SmsReceiver can write these fields directly; they stay null until
     * the first message arrives.
     */
    String contactName;
    String messageContent;
    private SmsReceiver smsReceiver;

    String timeStamp;

    public static SmsMonitor getInstance() {
        synchronized (SmsMonitor.class) {
            if (instance == null) {
                instance = new SmsMonitor();
            }
        }
        return instance;
    }

    public void checkMessage() {
        ApplicationEx context = ApplicationEx.getInstance();
        try {
            // The default SMS package comes from a secure setting. A failed lookup is logged and
            // dropped, and a package with no launch intent starts nothing.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(Settings.Secure.getString(context.getContentResolver(), "sms_default_application"));
            if (intent != null) {
                // Required because the application context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.e("lmcaller", "home to sms: " + e.getMessage());
        }
    }

    public String getMessageContent() {
        return this.messageContent;
    }

    public String getContactName() {
        return this.contactName;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public void onAppClose() {

        ApplicationEx.getInstance().unregisterReceiver(this.smsReceiver);
    }

    public void registerMessageReceiver() {
        this.smsReceiver = new SmsReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addAction("android.provider.Telephony.SMS_DELIVER");
        ApplicationEx.getInstance().registerReceiver(this.smsReceiver, intentFilter);
    }

    /**
     * Queries PhoneLookup for the number and returns the first match's display name. It returns ""
     * when no contact matches and "" on any error, such as a null cursor. The cursor is closed in
     * finally on every path.
     */
    static String lookupContactName(String sender) {
        Cursor cursor = null;
        String name = null;
        try {
            cursor = ApplicationEx.getInstance().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(sender)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
            } else {
                name = "";
            }

            return name;
        } catch (Exception e) {
            Logger.error(e);

            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
