/*
 * Blends two RGB colours by a fraction, giving the colour part way from start to end.
 */
package com.raltanor.light.notification.util;

import android.graphics.Color;

public final class ColorUtils
{

	/**
	 * 获取两个颜色中间的渐变色
	 */
	public static int changColor(int start, int end, double percent)
	{
		int currentColor = end;
		// With percent at 1 or above, end is returned unchanged, including its alpha. Below 1,
		// alpha is forced to 255. Example: red 0xFF0000 to blue 0x0000FF at 0.5 gives R 127 and B
		// 127.
		if (percent < 1)
		{
			int startR = (start >> 16) & 0xFF;
			int startG = (start >> 8) & 0xFF;
			int startB = (start & 0xFF);

			int endR = (end >> 16) & 0xFF;
			int endG = (end >> 8) & 0xFF;
			int endB = (end & 0xFF);

			int rR = (int) (startR - (startR - endR) * percent);
			int rG = (int) (startG - (startG - endG) * percent);
			int rB = (int) (startB - (startB - endB) * percent);

			currentColor = Color.argb(255, rR, rG, rB);
		}
		return currentColor;
	}
}
