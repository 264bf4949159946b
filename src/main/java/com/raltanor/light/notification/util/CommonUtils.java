/*
 * Small helpers used by the other utilities: an MD5 hex digest, a dp-to-pixel conversion and two
 * null-aware string checks.
 */
package com.raltanor.light.notification.util;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtils {

	/**
	 * 字符串通过MD5方式加密
	 * 
	 * @param text
	 * @return
	 */
	public static String MD5Encode(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] results = md5.digest(text.getBytes());
			StringBuffer strBf = new StringBuffer();
			for (byte b : results) {
				// Masking makes a negative byte such as -1 into 255, so toHexString gives "ff"
				// instead of eight hex digits.
				int number = b & 0xff;// 转为正数
				String hexStr = Integer.toHexString(number);
				// Pads single digits, e.g. 10 becomes "0a", which keeps the 16-byte digest at 32
				// characters.
				if (hexStr.length() == 1) {
					strBf.append(0);
				}
				strBf.append(hexStr);
			}
			return strBf.toString();
		} catch (NoSuchAlgorithmException e) {
			Logger.error(e);
		}
		return null;
	}

	/**
	 * dp转成px
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Returns false whenever either side is null, even when both are.
	 */
	public static boolean equalsWithoutNull(String a, String b) {
		if (a == null) {
			return false;
		} else if (b == null) {
			return false;
		} else {
			return TextUtils.equals(a, b);
		}
	}

	public static boolean isEmpty(final String value) {
		return (value == null || value.isEmpty());
	}

}
