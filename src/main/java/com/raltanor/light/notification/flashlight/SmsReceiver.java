/*
 * Receives SMS broadcasts for SmsMonitor, which creates it with a back reference. It rebuilds the
 * messages from their raw PDUs and stores the body, sender and time in the monitor. When the
 * message-flash preference is on, it then opens the flash activity.
 */
package com.raltanor.light.notification.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.raltanor.light.notification.sms.MessageFlashActivity;
import com.raltanor.light.notification.util.DateTimeUtils;
import com.raltanor.light.notification.util.Logger;

final class SmsReceiver extends BroadcastReceiver {

    final SmsMonitor monitor;
    private final String pduKey;

    SmsReceiver(SmsMonitor monitor) {
        this.monitor = monitor;
        this.pduKey = "pdus";
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        Logger.d("Lju", "hello world");
        Bundle extras = intent.getExtras();

        if (extras != null) {
            // The "pdus" extra holds one byte array per message part.
            Object[] pdus = (Object[]) extras.get(this.pduKey);

            if (pdus != null && pdus.length > 0) {
                SmsMessage[] messages = new SmsMessage[pdus.length];

                for (int i = 0; i < pdus.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                // The parts of a long message arrive together and are joined in order.
                this.monitor.messageContent = "";
                // Sender and time are overwritten for each part, so the last part's values remain.
                // For example, parts "Hel" and "lo" give "Hello". The sender is shown as the
                // contact name when the lookup finds one, and as the raw address otherwise.
                for (SmsMessage smsMessage : messages) {
                    this.monitor.messageContent += smsMessage.getMessageBody();
                    String from = smsMessage.getOriginatingAddress();
                    String contactName = SmsMonitor.lookupContactName(from);

                    if (!TextUtils.isEmpty(contactName)) {
                        from = contactName;
                    }
                    this.monitor.contactName = from;
                    this.monitor.timeStamp = DateTimeUtils.getTimeString(smsMessage.getTimestampMillis());
                }

                // Started only after the monitor's fields are set, so the activity can read the
                // new message from them; NEW_TASK is needed because a receiver context is not an
                // activity.
                if (Prefs.getBoolean("message_flash_on", false)) {
                    Intent flashIntent = new Intent(context, MessageFlashActivity.class);
                    flashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(flashIntent);
                }
            }
        }
    }
}
