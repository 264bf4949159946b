/*
 * Holds shared date formats and small helpers that format epoch-millisecond times and read the
 * current day from the default Calendar. Pattern-based formatting uses the default locale, except
 * getTimeString, which fixes English. getWeekString picks a localized weekday name from a
 * string-array resource.
 */
package com.raltanor.light.notification.util;

import android.content.Context;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class DateTimeUtils
{
	/**
	 * These formats are shared static instances. SimpleDateFormat is not synchronized, so
	 * concurrent use from several threads needs outside coordination.
	 */
	public static final DateFormat dateTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
	public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
	public static final DateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
	/**
	 * Keyed by Calendar month constants (0 for January). Each value holds two names separated by
	 * '#'.
	 */
	public final static Map monthNames = new HashMap()
	{
		{
			put(Calendar.JANUARY, "January#一月");
			put(Calendar.FEBRUARY, "February#二月");
			put(Calendar.MARCH, "March#三月");
			put(Calendar.APRIL, "April#四月");
			put(Calendar.MAY, "May#五月");
			put(Calendar.JUNE, "June#六月");
			put(Calendar.JULY, "July#七月");
			put(Calendar.AUGUST, "August#八月");
			put(Calendar.SEPTEMBER, "September#九月");
			put(Calendar.OCTOBER, "October#十月");
			put(Calendar.NOVEMBER, "November#十一月");
			put(Calendar.DECEMBER, "December#十二月");
		}
	};

	/**
	 * format the time with style
	 */
	public static String formatTimeWithStyle(long time, String style) {
		// An invalid pattern makes the constructor throw. That exception is swallowed, so the
		// result is the empty string.
		String ret = "";

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(style);
			ret = sdf.format(new Date(time));
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * format the time
	 */
	public static String getTimeString(long date)
	{
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);
		return format.format(new Date(date));
	}

	// return day index
	public static int getTodayDayInYear()
	{
		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(System.currentTimeMillis());
		// Day of year is 1-based: January 1 gives 1.
		return cal.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * get week string
	 */
	public static String getWeekString()
	{
		Context c = ApplicationEx.getInstance();
		Calendar cal = Calendar.getInstance();
		int week = cal.get(Calendar.DAY_OF_WEEK);
		String[] weekNames = c.getResources().getStringArray(R.array.date_week);
		// Calendar numbers Sunday as 1 through Saturday as 7, so (week + 5) % 7 maps Monday to
		// index 0 and Sunday to index 6. The resource array must therefore start with Monday and
		// hold seven entries.
		return weekNames[(week + 5) % 7];
	}


	/**
	 * has less than 24hour and Today ? return true, else, return false
	 */
	public static boolean isToday(long sTime)
	{
		boolean sameDay = false;
		// A time in the future gives a negative difference, so it passes this check and only the
		// day-of-year comparison decides.
		long time = System.currentTimeMillis() - sTime;
		if (time < 24 * 60 * 60 * 1000)
		{
			Calendar today = Calendar.getInstance();
			Calendar sCal = Calendar.getInstance();
			sCal.setTimeInMillis(sTime);
			// Only the day of year is compared. This is enough because the 24-hour check above
			// rules out a match from the same date in another year.
			if (today.get(Calendar.DAY_OF_YEAR) == sCal.get(Calendar.DAY_OF_YEAR))
			{
				sameDay = true;
			}
		}
		return sameDay;
	}
}
