/*
 * Reacts to telephony broadcasts. A new outgoing call posts a ResetEvent after one second. Any
 * other action registers a call-state listener that shows or hides the CallManager float view and
 * posts delayed EventBus events. The listener unregisters itself once the call goes idle or off
 * hook, so each registration tracks only one call cycle.
 */
package com.raltanor.light.notification.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.raltanor.light.notification.flashlight.CallManager;
import com.raltanor.light.notification.flashlight.CallStateEvent;
import com.raltanor.light.notification.flashlight.ResetEvent;
import com.raltanor.light.notification.flashlight.ScreenOffEvent;
import com.raltanor.light.notification.thread.TaskScheduler;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallStateReceiver extends BroadcastReceiver {

	
	/**
	 * Set again on each onReceive; the listener also reads this field when it unregisters itself.
	 */
	TelephonyManager telephonyManager;

	@Override
	public final void onReceive(Context context, Intent intent) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

			TaskScheduler.schedule(1000L, new Runnable() {

				@Override
				public final void run() {
					EventBus.getDefault().post(new ResetEvent());
				}
			});	
		} else {
			// Every action other than ACTION_NEW_OUTGOING_CALL falls here and registers the
			// listener.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	
	
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		
		// Set once a ringing call has been handled, cleared when the call goes idle or off hook.
		private AtomicBoolean ringHandled = new AtomicBoolean(false);
		
		@Override
		public final void onCallStateChanged(int state, final String incomingNumber)
		{
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			// Idle hides the float view whether or not call flash is enabled, unlike the off-hook
			// branch.
			case TelephonyManager.CALL_STATE_IDLE:
				ringHandled.set(false);
				
				TaskScheduler.runOnUiThread(new Runnable() {
					
					@Override
					public final void run() {
						CallManager.getInstance().hideFloatView();
					}
				});
				
				TaskScheduler.schedule(1000L, new Runnable() {
					
					@Override
					public final void run() {
						EventBus.getDefault().post(new CallStateEvent());
					}
				});
				
				// Unregisters the same listener instance, so later state changes are ignored until
				// another broadcast registers it again.
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_NONE);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				ringHandled.set(false);
				// Answering a call hides the float view only when call flash is enabled, because
				// that is the only case in which the ringing branch showed it.
				if (CallManager.getInstance().isCallFlashEnable()) {
					
					TaskScheduler.runOnUiThread(new Runnable() {
						
						@Override
						public final void run() {
							CallManager.getInstance().hideFloatView();
						}
					});
				}
				
				TaskScheduler.schedule(1000L, new Runnable() {
					
					@Override
					public final void run() {
						EventBus.getDefault().post(new CallStateEvent());
					}
				});
				
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_NONE);
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				// Repeated RINGING callbacks for one call are ignored. Only IDLE or OFFHOOK clears
				// the flag.
				if (ringHandled.get()) {
					break;
				}		
				
				ringHandled.set(true);
				if (CallManager.getInstance().isCallFlashEnable()) {
				    
					TaskScheduler.runOnUiThread(new Runnable() {
						
						@Override
						public final void run() {
							CallManager.getInstance().showFloatView(incomingNumber);
						}
					});	
				}
				
				// The ScreenOffEvent is posted 2000 ms after the first ringing callback, whether
				// or not call flash is enabled.
				TaskScheduler.schedule(2000L, new Runnable() {

					@Override
					public final void run() {
						EventBus.getDefault().post(new ScreenOffEvent());
					}
				});
				
				break;
			}
		}
	};
}
