/*
 * Builds an Intent for starting an activity class from any Context, adding the new-task flag when
 * that Context is not itself an Activity.
 */
package com.raltanor.light.notification.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher
{
	private static  int counter;


	public static Intent createActivityStartIntent(final Context context, final Class clazz)
	{
		final Intent intent = new Intent(context, clazz);
		intent.putExtra("parent_type", "");

		// A Context that is not an Activity, such as an Application or Service, has no task to
		// start into, so the new-task flag is required there.
		if (!Activity.class.isAssignableFrom(context.getClass()))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // context is not Activity
		}
		return intent;
	}

}
