/*
 * Builds and runs the lock screen page: a clock with date, weekday and AM/PM, a battery wave,
 * light, SOS, wallpaper, camera and boost buttons, and an optional ad. doInit binds views,
 * registers BatteryTimeReceiver on the application context for battery and minute-tick broadcasts,
 * and installs a flashlight listener; pageOnDestroy undoes each of these and closes the ad loader.
 * Button taps start activities, post toggle events on the default EventBus, or open a popup whose
 * entry leads to DisableClickListener. Whether an ad shows, and which kind, depends on a server
 * access check and a configured ad type.
 */
package com.raltanor.light.notification.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.AccessManager;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.accesscontrol.monitor.AccessLogger;
import com.raltanor.light.notification.activity.ShortCutBoostActivity;
import com.raltanor.light.notification.ad.AdAdapter;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.flashlight.FlashlightController;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.SosToggleEvent;
import com.raltanor.light.notification.flashlight.ToggleEvent;
import com.raltanor.light.notification.util.DateTimeUtils;
import com.raltanor.light.notification.util.ResourceHelper;
import com.raltanor.light.notification.view.PageView;
import com.raltanor.light.notification.view.wave.WaveView;

import events.AppEvent;
import events.StopWaveEvent;
import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LockScreenPage extends PageView implements 
View.OnClickListener
{
	/**
	 * Created lazily, and only for non-admob ad types; it stays null on the admob path or when the
	 * ad check fails.
	 */
	private AdLoader adController;
	
	/**
	 * Flag holding 0 or 1: LockScreenAd sets it to 1 on a click, and resetAdClickState clears it.
	 */
	AtomicInteger adClicked = new AtomicInteger(0);
	
	private BatteryTimeReceiver batteryReceiver;
	
	private TextView ampmText;
	
	private TextView currentTimeText;
	private TextView dateText;
	private TextView weekText;
	
	/**
	 * Package-visible so BatteryTimeReceiver can set its fill and the async event handlers can
	 * start or stop the wave.
	 */
	WaveView waveView;
	
	public LockScreenPage(Activity activity,
			int layoutId, boolean recycleWhenRemove) 
	{
		super(activity, layoutId, recycleWhenRemove);
	}

	/**
	 * Each id here routes taps to onClick, which switches on the id, so a new button needs both an
	 * entry here and a case there.
	 */
	private void initClickListeners()
	{
		int[] buttonIds = new int[]{
			R.id.layout_quick_charging_more,
			R.id.btn_lockscreen_battery,
			R.id.btn_lockscreen_light,
			R.id.btn_lockscreen_sos,
			R.id.btn_wallpaper,
			R.id.btn_camera
		};
		
		for (int buttonId : buttonIds)
		{
			findViewById(buttonId).setOnClickListener(this);
		}
	}
	
	/**
	 * Backgrounds mark the state: the checked round drawable when on, the plain round one when
	 * off.
	 */
	final void setButtonChecked(int resId, boolean checked)
	{
		if (checked)
		{
			findViewById(resId).setBackgroundResource(R.drawable.lockscreen_round_button_checked);
		}
		else
		{
			findViewById(resId).setBackgroundResource(R.drawable.lockscreen_round_button);
		}
	}
	
	/**
	 * Needs currentTimeText and ampmText already bound, so doInit finds them before calling this;
	 * the week and date views are looked up again on every call.
	 */
	final void refreshTime()
	{
		// "hh" is the 12-hour clock, so the AM/PM label below supplies which half of the day it
		// is.
		currentTimeText.setText(DateTimeUtils.formatTimeWithStyle(System.currentTimeMillis(), "hh:mm"));
		
		weekText = (TextView)findViewById(R.id.week_text);
		weekText.setText(DateTimeUtils.getWeekString());
		
		dateText = (TextView)findViewById(R.id.date_text);
		dateText.setText(DateTimeUtils.formatTimeWithStyle(System.currentTimeMillis(), "MM/dd"));
		// The hour is read in 24-hour form: 0 to 11 gives AM and 12 to 23 gives PM; for example,
		// 13:05 shows as 01:05 PM.
		int currentHour = Integer.valueOf(new SimpleDateFormat("HH", Locale.getDefault()).format(new Date()));
		if (currentHour <= 11)
		{
			ampmText.setText("AM");
		}
		else
		{
			ampmText.setText("PM");
		}
	}
	
	@Override
	protected final void doInit() 
	{
		waveView = (WaveView)findViewById(R.id.btn_lockscreen_battery);
		
		currentTimeText = (TextView)findViewById(R.id.tv_currentTime);
		dateText = (TextView)findViewById(R.id.date_text);
		weekText = (TextView)findViewById(R.id.week_text);
		ampmText = (TextView)findViewById(R.id.ampm);
		refreshTime();
		
		// Initial button states come from the controller's current modes, where 1 means on; later
		// changes arrive through LockScreenListener.
		setButtonChecked(
			R.id.btn_lockscreen_light, 
			FlashlightController.getInstance().lightMode == 1);
		
		setButtonChecked(
			R.id.btn_lockscreen_sos,
			FlashlightController.getInstance().sosMode == 1);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_TIME_TICK);
		
		batteryReceiver = new BatteryTimeReceiver(this);
		// Registered on the application context, which pageOnDestroy also uses to unregister; the
		// two must match.
		ApplicationEx.getInstance().getApplicationContext().registerReceiver(
				batteryReceiver, filter);
		
		FlashlightController.getInstance().setScreenListener(new LockScreenListener(this)); 
		
		initClickListeners();
		
		Map<String, Object> adInfo = new HashMap<String, Object>();
		// Access check for the ad; the result is also logged as a hit or a miss.
		boolean showAd = AccessManager.getInstance().check("smartlock_ad", adInfo);
		AccessLogger.logHitStatus(showAd, "smartlock_ad");
		if (showAd)
		{
			// "admob" is the default when the server sets no type; any other value takes the
			// cached loader path.
			String adType = (String)AccessManager.getServerConfig("smartlock_ad_type", "admob");
			if ("admob".equals(adType))
			{
				NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
				adView.setAdListener(new AdLoadListener(this, adView));
				adView.loadAd(
						new AdRequest.Builder()
							.build());		
			}
			else
			{
				// Built once per page; later doInit calls reuse it and only reset its refresh
				// settings.
				if (adController == null)
				{
					String fbId = (String)AccessManager.getServerConfig("smartlock_fbid", "YOUR_FB_PLACEMENT_ID"); 
					String admobId = "ca-app-pub-0000000000000000/0000000000";
					
					adController = new CachedAdLoader(new LockScreenAd(this, getView(), fbId, admobId, 1, "", false));
					adController.setCacheFbAd(true);
				}
				
				adController.setRefreshWhenClicked(false);
				// Both intervals are 120000 ms, which is two minutes.
				adController.setRefreshInterval(120000, 120000);
				adController.refreshAD(true);
			}
		}
	}
	
	/**
	 * Returns 0 when no cached loader exists, as on the admob path.
	 */
	public final long getAdId()
	{
		return adController != null ? adController.getAdId() : 0;
	}
	
	@Override
	public final void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.btn_camera:
			// Opens the still-image camera in a new task, then finishes the lock screen activity.
			Intent camera_intent = new Intent();
			camera_intent.setAction(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			camera_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationEx.getInstance().startActivity(camera_intent);
			((Activity)activity.get()).finish();
			break;
			
		case R.id.btn_lockscreen_battery:
			// Starts the boost activity with "hideSystem" set to true; the lock screen stays open.
			Intent intent = new Intent(ApplicationEx.getInstance(), ShortCutBoostActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("hideSystem", true);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationEx.getInstance().startActivity(intent);
			break;
			
		case R.id.btn_lockscreen_light:
			// Flashlight changes go through the event bus; the button's look updates only when the
			// controller calls back LockScreenListener.
			EventBus.getDefault().post(new ToggleEvent());
			break;
			
		case R.id.btn_lockscreen_sos:
			EventBus.getDefault().post(new SosToggleEvent());
			break;
			
		case R.id.btn_wallpaper:
			Intent wallpaper_intent = new Intent((Context)activity.get(), WallpaperShowActivity.class);
			wallpaper_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationEx.getInstance().startActivity(wallpaper_intent);
			break;
			
		case R.id.layout_quick_charging_more:
			try
			{
				View contentView = LayoutInflater.from(ApplicationEx.getInstance()).inflate(
						R.layout.layout_disable_smartlock, null);
				// Focusable popup sized to its content, with touches outside it enabled.
				final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				// 设置popup的focusable
				popup.setFocusable(true);
				popup.setTouchable(true);
				popup.setOutsideTouchable(true);
				// TouchDismissListener returns false, leaving each touch to the popup's default
				// handling.
				popup.setTouchInterceptor(new TouchDismissListener(this));
				
				TextView disableTxt = (TextView)contentView.findViewById(R.id.txt_disable);
				// The label reads disable when the flag is set and enable otherwise; the same flag
				// decides what DisableClickListener does.
				final boolean closedByUser = Prefs.getBoolean("lockscreen_closed_by_user", false);
				if (closedByUser)
				{
					disableTxt.setText(ResourceHelper.getString(R.string.disable));
				}
				else
				{
					disableTxt.setText(ResourceHelper.getString(R.string.enable));
				}
				
				disableTxt.setOnClickListener(new DisableClickListener(this, popup, closedByUser));
				popup.setBackgroundDrawable(new BitmapDrawable(ApplicationEx.getInstance().getResources(), (Bitmap)null));
				// Shown below the tapped view, shifted 10 px left and 10 px down.
				popup.showAsDropDown(v, -10, 10);
			}
			catch(Exception ex)
			{
				// Any failure while building or showing the popup is printed, and the tap is
				// otherwise ignored.
				ex.printStackTrace();
			}
			break;
		}
	}
	
	/**
	 * greenrobot EventBus delivers onEventAsync methods on a background thread; the null check
	 * covers events that arrive before doInit binds the view.
	 */
	public final void onEventAsync(AppEvent e)
	{
		if (waveView != null)
		{
			waveView.startWave();
		}
	}
	
	public final void onEventAsync(StopWaveEvent e)
	{
		if (waveView != null)
		{
			waveView.stopWave();
		}
	}
	
	@Override
	protected final void pageOnDestroy()
	{
		super.pageOnDestroy();
		
		EventBus.getDefault().unregister(this);
		
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// pairs with the registration in doInit.
		ApplicationEx.getInstance().getApplicationContext().unregisterReceiver(batteryReceiver);
		
		FlashlightController.getInstance().setScreenListener(null);
		
		// The adapter is closed before the loader itself; on the admob path there is nothing to
		// close.
		if (adController != null)
		{
			((AdAdapter)adController.getAdapter()).close();
			adController.close();
		}
	}

	/**
	 * Clears the ad-clicked flag that LockScreenAd sets.
	 */
	public final void resetAdClickState()
	{
		adClicked.set(0);
	}
}
