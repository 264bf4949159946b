/*
 * Page that shows the message held by the SmsMonitor singleton on the flash screen. On init it
 * creates an ad loader tied to the activity's decor view, fills in sender, body and time, and runs
 * the LED flash animation for five seconds. Tapping the check area marks the message as checked
 * and finishes the activity. The more button opens a popup whose disable entry finishes the
 * activity and turns message flashing off through Prefs.
 */
package com.raltanor.light.notification.sms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import events.AppEvent;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.flashlight.SmsMonitor;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.ResourceHelper;
import com.raltanor.light.notification.view.PageView;
import com.raltanor.light.notification.view.flashled.FlashLedView;

public final class FlashMessageView extends PageView implements OnClickListener{
	
	private LinearLayout slideLayout;
	private LinearLayout titleLayout;
	private LinearLayout checkLayout;
	private ImageView moreButton;
	private TextView nameText;
	private TextView contentText;
	private TextView checkText;
	private TextView timeText;
	FlashLedView flashLedView;
	AdLoader adView;

	public FlashMessageView(Activity activity, int resLayout,
			boolean instant) {
		super(activity, resLayout, instant);
	}

	protected final void doInit() {
		 // The null check keeps one AdLoader for this view even if doInit runs again; the view
		 // lookups and text binding below repeat on each run.
		 if (adView == null) {
			 adView = new AdLoader(new FlashAdView(this,
			 ((Activity) this.activity.get()).getWindow().getDecorView(),
			 "YOUR_PLACEMENT_ID", "", 0, "", true));
			 // Ad clicks do not trigger a reload; the first load is requested as soon as the
			 // loader is built.
			 this.adView.setRefreshWhenClicked(false);
			 this.adView.refreshAD(true);
		 }
		
		this.slideLayout = (LinearLayout) findViewById(R.id.layout_slide);
		this.titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		this.checkLayout = (LinearLayout) findViewById(R.id.layout_check);
		// The title and slide areas are made visible whatever the layout sets as their default.
		titleLayout.setVisibility(View.VISIBLE);
		slideLayout.setVisibility(View.VISIBLE);
		
		flashLedView = (FlashLedView) findViewById(R.id.flash_led_view);
		moreButton = (ImageView) findViewById(R.id.iv_more);
		nameText = (TextView) findViewById(R.id.tv_name);
		contentText = (TextView) findViewById(R.id.tv_content);
		checkText = (TextView) findViewById(R.id.tv_check);
		timeText = (TextView) findViewById(R.id.tv_current_time);
		
		contentText.setText(SmsMonitor.getInstance().getMessageContent());
		nameText.setText(SmsMonitor.getInstance().getContactName());
		timeText.setText(SmsMonitor.getInstance().getTimeStamp());
		// The flash pattern comes from the app's private preferences and is 1 when
		// message_flash_type was never stored.
		int flashType = ApplicationEx.getInstance().getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE).getInt("message_flash_type", 1);
		flashLedView.setFlashType(flashType);
		flashLedView.startAnim();
		
		// The animation is stopped 5000 ms after it starts, and the stop runs on the UI thread
		// because flashLedView is a view.
		TaskScheduler.scheduleTaskOnUiThread(5000,  new Runnable() {
			@Override
			public void run() {
				flashLedView.stopAnim();
			}
		});
		
		 
		// The check text and its container share this listener, so a tap on either one
		// acknowledges the message.
		checkText.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	/**
	 * No work is done for any AppEvent.
	 */
	public final void onEventAsync(AppEvent event) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// tv_check falls through to layout_check: the message is marked checked in SmsMonitor
			// before the hosting activity is finished.
			case R.id.tv_check :
			case R.id.layout_check : {
				SmsMonitor.getInstance().checkMessage();
				((Activity)this.activity.get()).finish();
				break;
			}
			case R.id.iv_more : {
				try {
		            // Inflating with no parent means the root's XML layout params are not applied,
		            // and the popup is sized to its content.
		            LayoutInflater inflater = LayoutInflater.from(ApplicationEx.getInstance());
		            final View popupView = inflater.inflate(R.layout.layout_disable_smartlock, null);
		            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		            popupWindow.setFocusable(true);
		            popupWindow.setTouchable(true);
		            popupWindow.setOutsideTouchable(true);
		            // Returning false lets every touch reach the popup as usual, so
		            // outside-touchable handling can still dismiss it.
		            popupWindow.setTouchInterceptor(new OnTouchListener() {
		                public boolean onTouch(View v, MotionEvent event) {
		                    return false;
		                }
		            });
		            
		            TextView disableText = (TextView) popupView.findViewById(R.id.txt_disable);
		 		   disableText.setText(ResourceHelper.getString(R.string.disable));
		 		   disableText.setOnClickListener(new OnClickListener(){

		 					@Override
		 					public void onClick(View buttonView) {
		 						// The popup is closed, then the activity, and last the
		 						// message_flash_on preference is set to false.
		 						popupWindow.dismiss();
		 						((Activity) FlashMessageView.this.activity.get()).finish();
		 						Prefs.setBoolean("message_flash_on", false);
		 					}
		 		    	   
		 		    });
		 		   // Setting a background, even an empty bitmap one, is what lets outside touches
		 		   // and the back key dismiss a PopupWindow on older platform versions.
		 		   popupWindow.setBackgroundDrawable(new BitmapDrawable(ApplicationEx.getInstance().getResources(), (Bitmap) null));
		            // The popup is anchored below the more button, offset 10 px left and 10 px
		            // down.
		            popupWindow.showAsDropDown(v, -10, 10);
		        } catch (Exception ex) {
		            ex.printStackTrace();
		        }
				break;
			}
		}
	}
}
