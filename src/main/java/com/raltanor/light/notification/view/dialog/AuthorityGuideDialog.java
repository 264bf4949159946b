/*
 * Transparent alert dialog that shows a fixed guide layout and closes on its confirm button or on
 * a back press.
 */
package com.raltanor.light.notification.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raltanor.light.notification.R;

public final class AuthorityGuideDialog extends AlertDialog
		implements
			View.OnClickListener {
	public AuthorityGuideDialog(Context context) {
		super(context, R.style.Transparent);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setWindowAnimations(R.style.dialog_animation);
	}

	/**
	 * Dismisses rather than cancels, so back closes it even when it is not cancelable, and cancel
	 * listeners do not run.
	 */
	@Override
	public final void onBackPressed() {
		dismiss();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_confirm :
				dismiss();
				break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting_guide_authority);
		// The content views exist only after setContentView, so the listener is attached here.
		findViewById(R.id.tv_confirm).setOnClickListener(this);
	}
}
