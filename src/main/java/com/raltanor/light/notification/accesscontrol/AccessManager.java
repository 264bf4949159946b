package com.raltanor.light.notification.accesscontrol;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.accesscontrol.analysis.TimeConstants;
import com.raltanor.light.notification.accesscontrol.monitor.AccessLogger;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.service.LightLocalService;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Server settings: fetched from the stats server, kept in the prefs, read with getServerConfig.
 * ConfigRequestTask and ConfigUpdateCallback are the request task and its callback.
 */
public final class AccessManager {

	private static AccessManager instance;

	private static JSONObject serverConfig;

	/**
	 * Whether the latest fetch succeeded.
	 */
	boolean fetchSucceeded;

	private AccessManager() {
		TaskScheduler.run(new ConfigRequestTask(this));
	}

	public static synchronized AccessManager getInstance() {
		if (instance == null) {
			instance = new AccessManager();
		}
		return instance;
	}

	/**
	 * The server's value for key, as the type of def; def while the server has not named the key.
	 */
	public static Object getServerConfig(String key, Object def) {
		JSONObject config = getConfig();
		if (config == null || !config.has(key)) {
			return def;
		}
		try {
			if (def instanceof Integer) {
				return config.getInt(key);
			} else if (def instanceof Boolean) {
				return config.getBoolean(key);
			} else if (def instanceof String) {
				return config.getString(key);
			}
			return config.get(key);
		} catch (Exception e) {
			return def;
		}
	}

	private static synchronized JSONObject getConfig() {
		if (serverConfig == null) {
			try {
				serverConfig = new JSONObject(Prefs.getString("server_config", "{}"));
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		return serverConfig;
	}

	/**
	 * A server rule: on unless the settings turn key off.
	 */
	public boolean check(String key, Map<String, Object> info) {
		return (Boolean) getServerConfig(key, true);
	}

	/**
	 * Fetches the settings (blocking; runs in the background) and hands the result to ConfigUpdateCallback.
	 */
	void requestUpdate() {
		String json = null;
		try {
			URL url = new URL(LightLocalService.getStatUrl(ApplicationEx.getInstance()) + "?type=config");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			if (connection.getResponseCode() == 200) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				json = new JSONObject(out.toString("UTF-8")).toString();
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		new ConfigUpdateCallback(this).onDataUpdated(json == null, json);
	}

	/**
	 * Applies the fetched settings and keeps them for the next start.
	 */
	static void applyAndStoreConfig(AccessManager manager, String json) throws Exception {
		synchronized (AccessManager.class) {
			serverConfig = new JSONObject(json);
		}
		Prefs.setString("server_config", json);
	}

	/**
	 * Records when the settings were last updated.
	 */
	static void recordUpdateTime(AccessManager manager) {
		Prefs.setLong("server_config_time", System.currentTimeMillis());
	}

	/**
	 * Fetches the settings again a day later.
	 */
	static void scheduleNextUpdate(AccessManager manager) {
		TaskScheduler.schedule(TimeConstants.millisPerHour * 24, new ConfigRequestTask(manager));
	}

	/**
	 * Lets a fresh config request be posted as a Runnable.
	 */
	static final class ConfigRequestTask implements Runnable {
		final AccessManager manager;

		ConfigRequestTask(AccessManager accessManager) {
			this.manager = accessManager;
		}

		public final void run() {
			manager.requestUpdate();
		}
	}

	static final class ConfigUpdateCallback implements UpdateCallback {
		final AccessManager manager;

		ConfigUpdateCallback(AccessManager accessManager) {
			this.manager = accessManager;
		}

		public final void onDataUpdated(boolean failed, String jsonData) {
			try {
				if (!failed) {
					// fetchSucceeded records whether the latest fetch succeeded.
					manager.fetchSucceeded = true;
					AccessManager.applyAndStoreConfig(manager, jsonData);
					AccessManager.recordUpdateTime(manager);
					AccessManager.scheduleNextUpdate(manager);
					return;
				} else {
					manager.fetchSucceeded = false;
					AccessLogger.log("从服务器获取配置失败");
					// Each failure schedules another request five minutes later, with no limit on
					// retries.
					TaskScheduler.schedule(TimeConstants.millisPerMinute * 5L,
							new Runnable() {
								public final void run() {
									manager.requestUpdate();
								}
							});
					return;
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
}
