package com.raltanor.light.notification.util;

import android.content.res.Resources;

import com.raltanor.light.notification.ApplicationEx;

/**
 * Android资源获取
 * 
 */
public final class ResourceHelper {

	/**
	 * Reads through application resources, so results follow the app-wide configuration, such as
	 * the locale from refreshLanguage.
	 */
	public static int getColor(int id) {
		ApplicationEx instance = ApplicationEx.getInstance();
		Resources resources = instance.getResources();
		return resources.getColor(id);
	}

	public static String getString(int id) {
		ApplicationEx instance = ApplicationEx.getInstance();
		return instance.getString(id);
	}

}
