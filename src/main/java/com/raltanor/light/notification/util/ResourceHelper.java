/*
 * Looks up colors and strings by resource id through the application instance, so callers need no
 * Context of their own.
 */
package com.raltanor.light.notification.util;

import com.raltanor.light.notification.ApplicationEx;

/**
 * Android资源获取
 * 
 */
public final class ResourceHelper {

	public static int getColor(int id) {
		return ApplicationEx.getInstance().getResources().getColor(id);
	}

	public static String getString(int id) {
		return ApplicationEx.getInstance().getString(id);
	}

}
