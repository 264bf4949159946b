package com.raltanor.light.notification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.UnusedEvent;
import com.raltanor.light.notification.common.BoostGuideClosedEvent;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.flashlight.PermissionUtil;
import com.raltanor.light.notification.util.ToastHelper;
import com.raltanor.light.notification.view.dialog.AuthorityGuideDialog;

import de.greenrobot.event.EventBus;

/**
 * One-screen guide asking the user to grant usage-stats access.
 */
public class BoostGuideActivity extends BaseActivity {
	/**
	 * The close event is posted only while MainActivity is running.
	 */
	static void postMainEvent() {
		if (MainActivity.running) {
			EventBus.getDefault().post(new BoostGuideClosedEvent());
		}
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Only the result for request code 4096 is handled. Any exception is swallowed and the
		// guide stays open.
		if (4096 == paramInt1) {
			try {
				if (PermissionUtil.isStatAccessPermissionAllow(this, false)) {
					EventBus.getDefault().post(new UnusedEvent());
					ToastHelper.showToast(R.string.enable_access_permission_suc_tips, 1);
					finish();
				}
			} catch (Exception localException) {
			}
		}
	}

	/**
	 * Back is ignored, so the user can leave only by tapping the guide or the close icon.
	 */
	public void onBackPressed() {
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_boost_guide);
		getView(R.id.layout_access_guide_root).setVisibility(0);
		findViewById(R.id.layout_access_guide_root).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramView) {
				postMainEvent();
				// Finishes before the permission request. The follow-up dialog appears 500ms
				// later.
				finish();
				PermissionUtil.requestStatAccessPermission(BoostGuideActivity.this);
				TaskScheduler.scheduleTaskOnUiThread(500L, new Runnable() {
					public final void run() {
						AuthorityGuideDialog localAuthorityGuideDialog = new AuthorityGuideDialog(BoostGuideActivity.this);
						// 2003 is the system alert window type, so the dialog can show even though
						// this activity has already finished.
						localAuthorityGuideDialog.getWindow().setType(2003);
						localAuthorityGuideDialog.setCanceledOnTouchOutside(false);
						localAuthorityGuideDialog.show();
					}
				});
			}
		});
		getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View paramView) {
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
