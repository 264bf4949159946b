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

    private SmsReceiver(SmsMonitor monitor2) {
        this.monitor = monitor2;
        this.pduKey = "pdus";
    }

    SmsReceiver(SmsMonitor monitor2, byte b) {
        this(monitor2);
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        Logger.d("Lju", "hello world");
        Bundle extras = intent.getExtras();

        if (extras != null) {
            Object[] objArr = (Object[]) extras.get(this.pduKey);

            if (objArr != null && objArr.length > 0) {
                SmsMessage[] smsMessageArr = new SmsMessage[objArr.length];

                for (int i = 0; i < objArr.length; i++) {
                    smsMessageArr[i] = SmsMessage.createFromPdu((byte[]) objArr[i]);
                }
                // The parts of a long message arrive together and are joined in order.
                this.monitor.messageContent = "";
                for (SmsMessage smsMessage : smsMessageArr) {
                    this.monitor.messageContent += smsMessage.getMessageBody();
                    String from = smsMessage.getOriginatingAddress();
                    String contactName = SmsMonitor.lookupContactName(from);

                    SmsMonitor smsMonitor = this.monitor;

                    if (!TextUtils.isEmpty(contactName)) {
                        from = contactName;
                    }
                    smsMonitor.contactName = from;
                    this.monitor.timeStamp = DateTimeUtils.getTimeString(smsMessage.getTimestampMillis());
                }

                if (Prefs.getBoolean("message_flash_on", false)) {
                    Intent intent2 = new Intent(context, MessageFlashActivity.class);
                    intent2.addFlags(268435456);
                    context.startActivity(intent2);
                }
            }
        }
    }
}
