/*
 * Dialog with a cancel and an OK button that reports the choice to a LockScreenMenuListener. OK
 * stores false under lockscreen_closed_by_user, logs an analytics event, dismisses the dialog and
 * then calls onOK. The cancel button or a dialog cancel calls onCancel. After either button the
 * listener is dropped, so setListener must be called again before another choice can be reported.
 */
package com.raltanor.light.notification.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public final class LockScreenMenuDialog extends Dialog
    implements android.content.DialogInterface.OnCancelListener, android.view.View.OnClickListener
{

    Context context;
    private LockScreenMenuListener listener;

    public LockScreenMenuDialog(Context context)
    {
        super(context, R.style.ProcessCleanDialog);
        // The transparent window background leaves only the inflated layout visible; the custom
        // animation style applies when the dialog shows and hides.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.dialog_animation);
        this.context = context;
    }

    public final void onCancel(DialogInterface dialog)
    {
        if(listener != null)
            listener.onCancel();
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        // Calls onCancel before dismissing, without touching the preference.
        case R.id.cancel_button:
            // dismiss() does not fire the OnCancelListener, so onCancel reaches the listener
            // exactly once on this path.
            if(listener != null)
                listener.onCancel();
            dismiss();
            break;

        case R.id.ok_button:
            // This is the key LockScreenMonitor reads before opening the lock screen; it opens
            // only when the value is true.
            Prefs.setBoolean("lockscreen_closed_by_user", false);
            Map<String, String> params = new HashMap<>();
            params.put("行为->", "锁屏界面菜单关闭");
            AnalyticsHelper.logEventForce("开启锁屏", params);
            // The dialog is dismissed before onOK runs, so the listener acts after the dialog is
            // gone.
            dismiss();
            if(listener != null)
                listener.onOK();
            break;

        default:
            return;
        }
        // Only the two buttons reach this point; other view ids return before it.
        listener = null;
    }

    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lockscreen_disabled_menu);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
        // Back presses and touches outside the dialog arrive through onCancel.
        setOnCancelListener(this);
    }

    public final void setListener(LockScreenMenuListener listener)
    {
        this.listener = listener;
    }
}
