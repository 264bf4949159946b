/*
 * Settings screen that toggles stored switches for app notifications, voice, call LED and smart
 * lock. It also links to the call flash, message flash, wallpaper and about screens. onCreate
 * finds the views, builds the language list and attaches the click handlers, and onResume redraws
 * most switches from storage so changes made elsewhere appear. Picking a language saves it,
 * restarts this activity with a "langchanged" extra and posts a service start event; a later back
 * press then relaunches MainActivity in a fresh task. Back presses may also show an interstitial
 * ad at a server-configured interval.
 */
package com.raltanor.light.notification.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import events.NotificationToggleEvent;
import events.ServiceStartEvent;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.AccessManager;
import com.raltanor.light.notification.accesscontrol.ads.AdmobAdCache;
import com.raltanor.light.notification.accesscontrol.ads.InterstitialAdProvider;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;
import com.raltanor.light.notification.language.LanguageInfo;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.lockscreen.WallpaperShowActivity;
import com.raltanor.light.notification.util.AnalyticsHelper;
import com.raltanor.light.notification.util.LanguageManager;
import com.raltanor.light.notification.util.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {

	private LinearLayout flashLedLayout; //来电闪屏
	private LinearLayout flashMessageLayout; //短信闪屏
	private LinearLayout wallpaperLayout;

	ListView languageList;
	private TextView languageText;
	private FrameLayout backLayout;
	private FrameLayout notificationLayout;
	ImageView notificationSwitch;  //应用通知提醒开关
	private LinearLayout smartLockLayout;//锁屏设置


	ImageView smartLockSwitch;//锁屏开关

	boolean notificationOn;
	private TextView flashLedStatus;
	private TextView flashMessageStatus;
	private boolean messageFlashOn;
	boolean callLedOn;
	ImageView callLedSwitch;
	
	/**
	 * Raw list of LanguageInfo entries filled by initData, Chinese first and then English. The
	 * language dialog indexes it by row position.
	 */
	List languages = new ArrayList();
	LanguageManager languageManager;
	/**
	 * Taken from the launching intent. When true, the back press reopens MainActivity.
	 */
	protected boolean languageChanged = false;
	ImageView voiceSwitch;
	private FrameLayout voiceLayout;
	boolean voiceOn = true;
	private boolean callFlashOn = false;
	/**
	 * Initialises the shared LanguageManager before taking its instance, then fills languages in
	 * the order the dialog relies on.
	 */
	public void initData() {
		LanguageManager.init(this);
		languageManager = LanguageManager.get();
		LanguageInfo zh = new LanguageInfo("中文", "zh");
		LanguageInfo en = new LanguageInfo("English", "en");
		
		languages.add(zh);
		languages.add(en);
		

		
	}
	
	/**
	 * Looks up every view that listen and onResume use, so it must run before both. The smart lock
	 * image shows "on" when "lockscreen_closed_by_user" is true, which matches what the smart lock
	 * handler writes.
	 */
	public void initView() {
		languageText = (TextView) findViewById(R.id.tv_language);
		notificationSwitch = (ImageView) findViewById(R.id.iv_is_notifi);
		notificationLayout = (FrameLayout) findViewById(R.id.fl_is_notifi);
		backLayout = (FrameLayout) findViewById(R.id.ll_back);		
		voiceLayout=(FrameLayout) findViewById(R.id.fl_is_voice);
		voiceSwitch = (ImageView) findViewById(R.id.iv_is_voice);
		flashLedLayout = (LinearLayout) findViewById(R.id.ll_flash_led);
		flashMessageLayout = (LinearLayout) findViewById(R.id.layout_flash_message);
		flashLedStatus = (TextView) findViewById(R.id.tv_flash_led_status);
		callLedSwitch=(ImageView)findViewById(R.id.tv_flash_led_incall_status);
		flashMessageStatus = (TextView) findViewById(R.id.tv_flash_msg_status);
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {//API 10 及以下禁用通知开关
			notificationSwitch.setBackgroundResource(R.drawable.setting_off);
			notificationSwitch.setEnabled(false);

		}
		smartLockLayout  = (LinearLayout) findViewById(R.id.ll_smartlock);
		smartLockSwitch = (ImageView) findViewById(R.id.iv_smartlock_switch);
		wallpaperLayout = (LinearLayout) findViewById(R.id.ll_wallpaper);
		if(Prefs.getBoolean("lockscreen_closed_by_user", false)){
			smartLockSwitch.setImageResource(R.drawable.setting_on);
		}else{
			smartLockSwitch.setImageResource(R.drawable.setting_off);
		}
	}
	
	/**
	 * Attaches all click handlers. Each toggle reads the stored value at click time, sets the
	 * image for the opposite state, and stores the negated value.
	 */
	public void listen() {
		
		notificationLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Reads storage rather than the field, so changes made elsewhere are respected.
				// The default of true matches onResume, and other components learn of the change
				// through NotificationToggleEvent.
				notificationOn = Prefs.getBoolean("is_notification_on", true);
				if(notificationOn) {
					
					notificationSwitch.setBackgroundResource(R.drawable.setting_off);
					Prefs.setBoolean("is_notification_on", false);
					EventBus.getDefault().post(new NotificationToggleEvent(false));
				} else {
					notificationSwitch.setBackgroundResource(R.drawable.setting_on);
					Prefs.setBoolean("is_notification_on", true);
					EventBus.getDefault().post(new NotificationToggleEvent(true));
				}
				
			}
			
		});
		callLedSwitch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: a stored false shows the "on" image and stores true.
				callLedOn = Prefs.getBoolean("call_led_on", false);
				if(callLedOn){
					callLedSwitch.setBackgroundResource(R.drawable.setting_off);

				}else{
					callLedSwitch.setBackgroundResource(R.drawable.setting_on);

				}
				Prefs.setBoolean("call_led_on", !callLedOn);
			}
		});

		backLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		voiceLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Read straight from the "com.flashlight_pref" file with a default of true, then
				// written back through Prefs.
				voiceOn = getSharedPreferences("com.flashlight_pref", MODE_PRIVATE).getBoolean("is_voice_on", true);
				if(voiceOn){
					
					voiceSwitch.setBackgroundResource(R.drawable.setting_off);
				}else{
					voiceSwitch.setBackgroundResource(R.drawable.setting_on);
				}
				
				Prefs.setBoolean("is_voice_on", !voiceOn);

			}
			
		});
		languageText.setOnClickListener(new OnClickListener(){
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				// Builds a language picker dialog each time the language text is tapped; tapping
				// outside closes it.
				final Dialog dialog = new Dialog(SettingActivity.this,R.style.dialog);
				View view = View.inflate(SettingActivity.this, R.layout.dialog_setting_language, null);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(view);
				languageList = (ListView) view.findViewById(R.id.list);
				languageList.setAdapter(new SettingLanguageAdapter(SettingActivity.this));
				languageList.setOnItemClickListener(new OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView parent, View view, final int position,
							long id) {
						
							// The row position indexes languages, so the dialog adapter's rows
							// must follow the same Chinese, English order.
							languageManager.saveLanguage(((LanguageInfo) languages.get(position)).getShortName());
							
							LanguageManager.get().refreshLanguage();
							Prefs.setString("language",((LanguageInfo) languages.get(position)).getShortName() );
							dialog.dismiss();
							// Finishes and relaunches this activity with langchanged set, so the
							// screen is rebuilt in the new language and the next back press
							// restarts MainActivity.
							finish();
							Intent intent = new Intent(SettingActivity.this,SettingActivity.class);
							intent.putExtra("langchanged", true);
							Prefs.setBoolean("langchanged", true);
							startActivity(intent);
							EventBus.getDefault().post(new ServiceStartEvent());

					}
					
				});
				dialog.show();
			}
			
		});
		
		flashLedLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(SettingActivity.this, CallFlashShowActivity.class));

			}
		});
		
		
		flashMessageLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,MessageFlashShowActivity.class));
			}
		});
		
		findViewById(R.id.layout_about).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,AboutUsActivity.class));
			}
		});
		
		smartLockLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String,String> map = new HashMap<String, String>();

				// On the first click, before the wallpaper page has been visited, this opens that
				// page instead of toggling.
				boolean show = !Prefs.getBoolean("wall_paper_show_page_entered", false);
					if(show){
						startActivity(new Intent(SettingActivity.this, WallpaperShowActivity.class));
						map.put("行为->", "设置项中首次开启");
					}else{
						// Otherwise flips "lockscreen_closed_by_user", where true is shown as
						// "on".
						show = !Prefs.getBoolean("lockscreen_closed_by_user", false);
						Prefs.setBoolean("lockscreen_closed_by_user", show);
						if(show) {
							map.put("行为->","设置项中重复开启");
							AnalyticsHelper.logEvent("smartlock开启");
							AnalyticsHelper.logEvent("smartlock开启-设置项");
							smartLockSwitch.setImageResource(R.drawable.setting_on);
						}else{
							AnalyticsHelper.logEvent("smartlock关闭-设置顶");
							map.put("行为->","设置项中关闭");
							smartLockSwitch.setImageResource(R.drawable.setting_off);
							// Turning the lock off also sets the separate "locker_close_by_user"
							// flag.
							Prefs.setBoolean("locker_close_by_user",true);
						}
					}
				// Logged on every click, with the map recording which of the three paths ran.
				AnalyticsHelper.logEventForce("开启锁屏",map);
			}
		});
		
		wallpaperLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, WallpaperShowActivity.class));
			}
		});
		
	}

	/**
	 * Interstitial provider fetched from the service registry in onCreate and used only by
	 * onBackPressed.
	 */
	private InterstitialAdProvider adService;
	
    @Override
	public void onBackPressed() {
    	// 按间隔显示插屏广告
    	if((Boolean) AccessManager.getServerConfig("setting_interstitial_status", true)) {
    		// The counter is incremented on each back press while the server setting is on. With
    		// the default interval of 5, an ad is tried on exits 5, 10, 15 and so on, and skipped
    		// if none is available.
    		int exitSetting = Prefs.incrementAndGet("exit_setting");
    		int appInterstitialInterval = (Integer) AccessManager.getServerConfig("app_interstitial_interval", 5);
    		if(exitSetting % appInterstitialInterval == 0) {
    			if(adService.available()) {
    				adService.showAd();
    				Prefs.setBoolean("first_show_interstitial", true);
    			}
    		}
    	} 
		// Super finishes this activity. After a language change, MainActivity starts with
		// clear-task and new-task flags so the whole back stack is rebuilt in the new language.
		super.onBackPressed();
		if(languageChanged) {
			Intent intent = new Intent(getApplicationContext(),MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("langchanged", true);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// True when this instance was started by the language picker.
		languageChanged = getIntent().getBooleanExtra("langchanged", false);
		// Order matters: listen uses the views found by initView and, at click time, the manager
		// and list set up by initData.
		initView();
		initData();
		listen();
		Prefs.setBoolean("setting_page_just_entered", true);
        isActive = true;
		
		/**
		 * 插屏广告
		 */
        adService = (InterstitialAdProvider) ServiceRegistry.getService(AdmobAdCache.class);
	}

    /**
     * Set in onCreate and cleared in onDestroy, so other code can tell whether a settings screen
     * exists.
     */
    public static boolean isActive = false;
    
	@Override
	public void onDestroy() {
		super.onDestroy();
        isActive = false;
	}
	   
	@Override
	protected void onResume() { 
		super.onResume();
		// Notification and voice use the default true, and the other switches default to off.
		notificationOn = getSharedPreferences("com.flashlight_pref", MODE_PRIVATE).getBoolean("is_notification_on", true);
		voiceOn = getSharedPreferences("com.flashlight_pref", MODE_PRIVATE).getBoolean("is_voice_on", true);

        if(notificationOn) {
        	notificationSwitch.setBackgroundResource(R.drawable.setting_on);
        } else {
        	notificationSwitch.setBackgroundResource(R.drawable.setting_off);
        	// While notifications are off, each resume posts the off event again.
        	EventBus.getDefault().post(new NotificationToggleEvent(false));
        }
        
        if(voiceOn){
        	voiceSwitch.setBackgroundResource(R.drawable.setting_on);
        } else {
        	voiceSwitch.setBackgroundResource(R.drawable.setting_off);
        }
        // Call flash and message flash only show ON/OFF text here; they are toggled on their own
        // screens.
        callFlashOn = getSharedPreferences("com.flashlight_pref", MODE_PRIVATE).getBoolean("call_flash_on", false);
        if(callFlashOn){
        	flashLedStatus.setText(getString(R.string.text_on_upper));
        } else {
        	flashLedStatus.setText(getString(R.string.text_off_upper));
        }
        messageFlashOn = Prefs.getBoolean("message_flash_on", false);
        if(messageFlashOn) {
        	flashMessageStatus.setText(ResourceHelper.getString(R.string.text_on_upper));
        } else {
        	flashMessageStatus.setText(ResourceHelper.getString(R.string.text_off_upper));
        }
		// Keeps the call LED image in step with storage after changes made on other screens.
		callLedOn = Prefs.getBoolean("call_led_on",false);
		if(callLedOn){
			callLedSwitch.setBackgroundResource(R.drawable.setting_on);
		}  else {
			callLedSwitch.setBackgroundResource(R.drawable.setting_off);
		}
     }

    @Override
	protected void onStop() {
		super.onStop();
	}  
}
