/*
 * Turns a byte count into a short localized string such as "5.0 MB". The number is divided by 1024
 * once per unit step, and the precision of the result depends on its size.
 */
package com.raltanor.light.notification.util;

import android.content.Context;

import com.raltanor.light.notification.R;

import java.text.DecimalFormat;
import java.util.Locale;

public final class FileSizeFormatter
{

	public static DecimalFormat integerFormat = new DecimalFormat("0");
	public static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");


	public static String formatFileSize(Context context, long filesize, boolean decimalOne, String... suffix)
	{
		if (context == null)
			return "";

		// Zero or negative sizes return the literal "0B" without using resources, so that text is
		// not localized.
		if (filesize <= 0)
			return String.format("%dB", 0);

		float fSize = filesize;
		int sgnId = R.string.byteShort;

		// A unit steps up once the value exceeds 900, not 1024, so values are shown as fractions
		// of the next unit. For example, 1000 bytes becomes 0.98 KB, and 5242880 bytes becomes 5.0
		// MB, or 5.00 when decimalOne is false.
		if (fSize > 900)
		{
			fSize = fSize / 1024L;
			sgnId = R.string.kilobyteShort;
		}

		if (fSize > 900)
		{
			fSize = fSize / 1024L;
			sgnId = R.string.megabyteShort;
		}

		if (fSize > 900)
		{
			fSize = fSize / 1024L;
			sgnId = R.string.gigabyteShort;
		}

		if (fSize > 900)
		{
			fSize = fSize / 1024L;
			sgnId = R.string.terabyteShort;
		}

		if (fSize > 900)
		{
			fSize = fSize / 1024L;
			sgnId = R.string.petabyteShort;
		}

		String strSize = "";
		// Values under 100 get two decimals, or one when decimalOne is set. Values of 100 and
		// above are rounded to whole numbers.
		if (fSize < 1)
		{
			strSize = String.format(LanguageManager.get().getLocale(),"%.2f", fSize);
		} else if (fSize < 10)
		{
			strSize = decimalOne ? String.format(LanguageManager.get().getLocale(),"%.1f", fSize) : String.format(LanguageManager.get().getLocale(),"%.2f", fSize);
		} else if (fSize < 100)
		{
			strSize = decimalOne ? String.format(LanguageManager.get().getLocale(), "%.1f", fSize) : String.format(LanguageManager.get().getLocale(), "%.2f", fSize);
		} else
			strSize = String.format(LanguageManager.get().getLocale(), "%.0f", fSize);

		return context.getResources()
				.getString(R.string.fileSizeSuffix, strSize, context.getString(sgnId));
	}



	public static String formatLocaleInteger(int digit)
	{
		return String.format(Locale.getDefault(),"%d", digit);
	}

}
