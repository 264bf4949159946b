/*
 * Millisecond lengths of a minute (60,000) and an hour (3,600,000).
 */
package com.raltanor.light.notification.accesscontrol.analysis;

public final class TimeConstants {

	public static final long millisPerMinute = 60 * 1000L;

	public static final long millisPerHour = 60 * millisPerMinute;
}
