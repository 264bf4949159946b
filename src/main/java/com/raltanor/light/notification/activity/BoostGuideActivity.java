/*
 * Shows a full-screen guide that asks for usage-access permission. Tapping the guide sends a
 * BoostGuideClosedEvent to MainActivity when it is running, finishes, opens the permission request
 * through PermissionUtil and, 500 ms later, shows an AuthorityGuideDialog. The close icon only
 * sends the event and finishes, and the Back key is ignored. A result with request code 4096 posts
 * an UnusedEvent, shows a success toast and finishes, but only if the access check now passes.
 */
package com.raltanor.light.notification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.UnusedEvent;
import com.raltanor.light.notification.common.BoostGuideClosedEvent;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.flashlight.PermissionUtil;
import com.raltanor.light.notification.util.ToastHelper;
import com.raltanor.light.notification.view.dialog.AuthorityGuideDialog;

import de.greenrobot.event.EventBus;

public class BoostGuideActivity extends BaseActivity {
	/**
	 * The event is posted only while MainActivity.running is true; otherwise nothing is sent.
	 */
	static void postMainEvent() {
		if (MainActivity.running) {
			EventBus.getDefault().post(new BoostGuideClosedEvent());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (4096 == requestCode) {
			// Any exception from the permission check is swallowed, leaving the activity open.
			try {
				if (PermissionUtil.isStatAccessPermissionAllow(this, false)) {
					EventBus.getDefault().post(new UnusedEvent());
					ToastHelper.showToast(R.string.enable_access_permission_suc_tips, Toast.LENGTH_LONG);
					finish();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The empty body stops Back from closing the guide, so it can be left only through the guide
	 * area or the close icon.
	 */
	public void onBackPressed() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boost_guide);
		getView(R.id.layout_access_guide_root).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_access_guide_root).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				postMainEvent();
				finish();
				PermissionUtil.requestStatAccessPermission(BoostGuideActivity.this);
				TaskScheduler.scheduleTaskOnUiThread(500L, new Runnable() {
					public final void run() {
						AuthorityGuideDialog dialog = new AuthorityGuideDialog(BoostGuideActivity.this);
						// TYPE_SYSTEM_ALERT (2003) lets the dialog show even though this activity has
						// already finished.
						dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
				});
			}
		});
		getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				// The event is sent straight away, while finish is posted through TaskScheduler to
				// the UI thread.
				postMainEvent();
				TaskScheduler.runOnUiThread(new Runnable() {
					public final void run() {
						finish();
					}
				});
			}
		});
	}
}
