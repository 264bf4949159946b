/*
 * Stores the chosen UI language code in default shared preferences under "language". When nothing
 * is stored it falls back to the device language read when the singleton was built. init builds
 * the singleton from a given context, and get builds it lazily from the application instance.
 * refreshLanguage reads the stored code and pushes a matching locale into the context's resource
 * configuration. saveLanguage writes a new code.
 */
package com.raltanor.light.notification.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.raltanor.light.notification.ApplicationEx;

import java.util.Locale;

/**
 * 国际化
 * 
 */
public class LanguageManager {
	private static LanguageManager instance;
	private Context context;
	private Locale defaultLocale;
	private String defaultLanguage;

	private LanguageManager(Context context) {
		defaultLocale = Locale.getDefault();
		defaultLanguage = defaultLocale.getLanguage();
		this.context = context;
	}

	public static LanguageManager get() {
		if (instance == null) {
			synchronized (LanguageManager.class) {
				if (instance == null) {
					instance = new LanguageManager(ApplicationEx.getInstance());
				}
			}

		}

		return instance;
	}

	/**
	 * If an instance already exists, for example because get ran first, the given context is
	 * ignored.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new LanguageManager(context);
		}
	}

	public String getLanguage() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getString("language", defaultLanguage);
	}

	public Locale getLocale() {
		String lang = getLanguage();
		return getLocale(lang);
	}

	/**
	 * As a side effect this replaces the JVM-wide default locale, so later Locale.getDefault calls
	 * return it.
	 */
	public Locale getLocale(String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		return locale;
	}

	public void refreshLanguage() {

		String language = getLanguage();
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics metrics = resources.getDisplayMetrics();

		// Only "en" and "zh" are recognised, and "zh" maps to traditional Chinese. Any other code,
		// including an unsaved device default such as "fr", falls back to English.
		switch (language) {
		case "en":
			configuration.locale = Locale.ENGLISH;
			break;
		case "zh":
			configuration.locale = Locale.TRADITIONAL_CHINESE;
			break;
		default:
			configuration.locale = Locale.ENGLISH;
			break;
		}
		resources.updateConfiguration(configuration, metrics);
	}

	/**
	 * 保存语言设置
	 * 
	 * @param language
	 */
	public void saveLanguage(final String language) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously and returns only after the value is stored.
		pref.edit().putString("language", language).commit();
	}
}
