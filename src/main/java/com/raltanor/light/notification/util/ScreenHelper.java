package com.raltanor.light.notification.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕相关
 * 
 */
@SuppressWarnings("deprecation")
public final class ScreenHelper {
	/**
	 * These 320x480 defaults hold until getScreen runs.
	 */
	public static int screenWidth = 320;

	public static int screenHeight = 480;

	/**
	 * Convenience method to convert the dp to its equivalent px value
	 *
	 * @param dp
	 *            float value a value in dp that needs to be converted to px
	 *
	 * @return the equivalent px value of <code>dp</code> according to the screen
	 *         density
	 */
	public static int dpToPx(float dp, Resources resources) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
		// Truncates rather than rounds. 1.3dp at density 1.5 is 1.95, which gives 1px.
		return (int) px;
	}

	public static int[] getScreen(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Overwrites the static fields as well as returning the size.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		return new int[] { screenWidth, screenHeight };
	}
}
