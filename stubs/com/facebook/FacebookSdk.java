// Stand-in for the Facebook SDK core (an AAR with a network service): initialisation only logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

	public static void sdkInitialize(Context context) {
		Log.d("FacebookSdk", "sdkInitialize");
	}
}
