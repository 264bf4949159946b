package com.raltanor.light.notification.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings.Secure;
import android.text.TextUtils;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.accesscontrol.RequestUtils;
import com.raltanor.light.notification.flashlight.CameraSupport;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.DateTimeUtils;
import com.raltanor.light.notification.util.DisplayUtils;
import com.raltanor.light.notification.util.Logger;
import com.raltanor.light.notification.util.SystemHelper;

import de.greenrobot.event.EventBus;

import events.BasePostEvent;
import events.MainPostEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LightLocalService extends Service {
	private boolean mFlashReceiverPending = true;

	ApplicationEx app = null;

	public LightLocalService() {
	}

	/**
	 * The stats server: the string preference stat_url, else the default.
	 */
	public static String getStatUrl(Context context) {
		String url = ((ApplicationEx) context.getApplicationContext()).getGlobalSettingPreference().getString("stat_url", "");
		return "".equals(url) ? "https://stat.statshost.example/api.php" : url;
	}

	public boolean isSupportCam(Context context) {
		context.getPackageManager().getSystemAvailableFeatures();
		boolean specialNotSupport = android.os.Build.MODEL.equals("Nexus 7")
				|| android.os.Build.MODEL.equals("K-Touch T85+")
				|| android.os.Build.MODEL.equals("MI PAD");
		return !specialNotSupport
				&& context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA)
				&& context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mFlashReceiverPending = true;
		app = (ApplicationEx) this.getApplication();
		((ApplicationEx) this.getApplication()).setServiceRunning(true);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			Logger.e("EvenBus", "EvenBusStart");
		}
		CameraSupport.setIsSupportCam(isSupportCam(app));
	}

	@Override
	public void onDestroy() {
		if (app != null)
			app.setServiceRunning(false);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		Logger.e("EvenBus", "EvenBusEnd");
		super.onDestroy();
		startService(new Intent(this, LightLocalService.class));
	}

	public void onEventAsync(BasePostEvent event) {
		synchronized (app) {
			if (app.isBasePostingData()) {
				return;
			}

			app.setBasePostStatus(false);
			app.setBasePostingData(true);
		}
		SystemClock.sleep(15 * 1000);
		boolean isBasePost = event.isBasePost;
		JSONObject data = new JSONObject();
		String aid = Secure.getString(getContentResolver(),
				Secure.ANDROID_ID);
		try {
			data.put("aid", aid);
			SharedPreferences settingPreferences = ((ApplicationEx) this
					.getApplication()).getGlobalSettingPreference();
			String channel = settingPreferences.getString("channel", "");
			String from = settingPreferences.getString("from", "");
			String userPlace = settingPreferences.getString("sub_ch", "");
			data.put("sub_ch", userPlace);
			String referrerStr = settingPreferences.getString("referrer", "");
			if ("".equals(channel)) {
				try {
					ApplicationInfo appInfo = this.getPackageManager()
							.getApplicationInfo(getPackageName(),
									PackageManager.GET_META_DATA);
					Bundle bundle = appInfo.metaData;
					channel = bundle.getString("channel");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(channel)) {
				data.put("ch", channel);
			} else {
				data.put("ch", "googleplay");
			}
			if (TextUtils.isEmpty(from)) {
				if (TextUtils.isEmpty(channel)) {
					from = "googleplay";
				} else {
					from = channel;
				}
				settingPreferences.edit().putString("from", from).commit();
			}
			data.put("from", from);
			if (!"".equals(referrerStr)) {
				data.put("referrer", referrerStr);
			}
			if (isBasePost) {
				data.put("type", "aid_sig_base");
			} else {
				data.put("type", "aid_sig");
			}
			data.put("client", "36");

			try {
				data.put(
						"ver",
						this.getPackageManager()
								.getPackageInfo(
										this.getApplication()
												.getPackageName(), 0).versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			data.put("model", DisplayUtils.getDeviceModel());
			data.put("imei", SystemHelper.encrypt(DisplayUtils.getIMEI(getBaseContext())));
			data.put("osver", DisplayUtils.getOSVersion());
			HttpPost post = new HttpPost(
					getStatUrl(this));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("data", data.toString()));
			String signature = RequestUtils.createSignature(data);
			params.add(new BasicNameValuePair("sig", signature));
			try {
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(post);
				int code = response.getStatusLine().getStatusCode();
				if (code == 200) {
					String resultStr = EntityUtils.toString(response
							.getEntity());
					if (resultStr.equals("0")) {
						// 接口返回 “0” 成功

						Prefs.setInt("retention_day",
								DateTimeUtils.getTodayDayInYear());
						app.setBasePostStatus(true);
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		app.setBasePostingData(false);
	}

	public void onEventAsync(MainPostEvent event) {
		synchronized (app) {
			if (app.isPostingData()) {
				return;
			}

			app.setMainPostStatus(false);
			app.setPostingData(true);
		}
		SystemClock.sleep(15 * 1000);
		JSONObject data = new JSONObject();
		String aid = Secure.getString(getContentResolver(),
				Secure.ANDROID_ID);
		try {
			data.put("aid", aid);
			SharedPreferences settingPreferences = ((ApplicationEx) this
					.getApplication()).getGlobalSettingPreference();
			String channel = settingPreferences.getString("channel", "");
			String userPlace = settingPreferences.getString("sub_ch", "");
			data.put("sub_ch", userPlace);
			String referrerStr = settingPreferences.getString("referrer", "");
			if ("".equals(channel)) {
				try {
					ApplicationInfo appInfo = this.getPackageManager()
							.getApplicationInfo(getPackageName(),
									PackageManager.GET_META_DATA);
					Bundle bundle = appInfo.metaData;
					channel = bundle.getString("channel");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(channel)) {
				data.put("ch", channel);
			} else {
				data.put("ch", "googleplay");
			}
			if (!"".equals(referrerStr)) {
				data.put("referrer", referrerStr);
			}
			data.put("type", "aid_sig");
			data.put("client", "36");

			try {
				data.put(
						"ver",
						this.getPackageManager()
								.getPackageInfo(
										this.getApplication()
												.getPackageName(), 0).versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// a user counts as new only within one day of the first install
			if (Prefs
					.getBoolean("has_reported_new_user", false)
					|| System.currentTimeMillis()
							- Prefs.getLong("first_install_time", 0L) >= 86400000L) {
				data.put("new_user", 0);
			} else {
				data.put("new_user", 1);
			}
			data.put("model", DisplayUtils.getDeviceModel());
			data.put("imei", SystemHelper.encrypt(DisplayUtils.getIMEI(getBaseContext())));
			data.put("osver", DisplayUtils.getOSVersion());
			HttpPost post = new HttpPost(
					getStatUrl(this));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("data", data.toString()));
			String signature = RequestUtils.createSignature(data);
			params.add(new BasicNameValuePair("sig", signature));
			Logger.d(
					"MainActivity",
					"post url = " + getStatUrl(this)
							+ params.toString());
			try {
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(post);
				int code = response.getStatusLine().getStatusCode();
				if (code == 200) {
					String resultStr = EntityUtils.toString(response
							.getEntity());
					if (resultStr.equals("0")) {
						// 接口返回 “0” 成功

						Prefs.setBoolean("has_reported_new_user", true);
						settingPreferences.edit()
								.putInt("used_day", DateTimeUtils.getTodayDayInYear()).commit();
						settingPreferences.edit()
								.putString("referrer", "").commit();
						app.setMainPostStatus(true);
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		app.setPostingData(false);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		startService(new Intent(this, LightLocalService.class));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		startForeground(
				2,
				new Notification.Builder(this)
						.setContentTitle("Foreground Service")
						.setContentText("Foreground Service Started.")
						.setWhen(System.currentTimeMillis()).build());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		app = (ApplicationEx) this.getApplication();
		if (!app.isBasePostSuccess()) {
			BasePostEvent event = new BasePostEvent();
			EventBus.getDefault().post(event);
		}
		if(!app.isMainPostSuccess()) {
			MainPostEvent event = new MainPostEvent();
			EventBus.getDefault().post(event);
		}

		if (intent != null && mFlashReceiverPending
				&& intent.getBooleanExtra("FlashReceiver", false)) {
			mFlashReceiverPending = false;
			Bundle b = intent.getExtras();
			Intent i = new Intent();
			i.putExtras(b);
			i.setAction("com.raltanor_flash.notifications.intent.action.ButtonClick");
			sendBroadcast(i);
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
