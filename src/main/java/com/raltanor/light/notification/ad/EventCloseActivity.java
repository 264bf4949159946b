/*
 * Activity base that finishes itself when a CloseEvent is posted on the default EventBus; it
 * listens only between onCreate and onDestroy.
 */
package com.raltanor.light.notification.ad;

import android.app.Activity;
import android.os.Bundle;

import events.CloseEvent;
import de.greenrobot.event.EventBus;

public class EventCloseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(EventCloseActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the bus from holding the destroyed activity and delivering events to
		// it.
		EventBus.getDefault().unregister(EventCloseActivity.this);
	}

	public void onEventMainThread(CloseEvent event) {
		finish();
	}
}
