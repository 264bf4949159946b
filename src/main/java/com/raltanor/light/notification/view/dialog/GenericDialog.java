/*
 * Two-button dialog whose title, text, icon and button labels are stored by setters and copied
 * into the layout once, in onCreate. Clicking either button reports which one to the listener and
 * then dismisses. A cancel, such as a back press, reports onCancel instead, because dismiss does
 * not fire the cancel listener.
 */
package com.raltanor.light.notification.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltanor.light.notification.R;

public final class GenericDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    Context context;
    private String content;
    /**
     * -1 means no icon, and the icon view then keeps the visibility the layout gives it.
     */
    private int iconRes = -1;

    private DialogListener listener;
    private String title;
    private String leftBtnText;
    private String rightBtnText;
    private boolean hideHeader = false;

    public GenericDialog(Context context) {
        super(context, R.style.ProcessCleanDialog);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.dialog_animation);
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // The listener runs before dismiss, so it sees the dialog while it is still showing.
        case R.id.btn_left:
            if (listener != null) {
                listener.onBtnClicked(true);
            }
            dismiss();
            break;
        case R.id.btn_right:
            if (listener != null) {
                listener.onBtnClicked(false);
            }
            dismiss();
            break;
        }
    }

    /**
     * Runs once, on the first show, so setters called after that do not change the views.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_generic_dialog);

        if (iconRes != -1) {
            findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconRes);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        if (hideHeader) {
            findViewById(R.id.layout_header).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // Null or empty labels keep the button text from the layout.
        if (!TextUtils.isEmpty(leftBtnText)) {
            ((Button) findViewById(R.id.btn_left)).setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            ((Button) findViewById(R.id.btn_right)).setText(rightBtnText);
        }

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        setOnCancelListener(this);
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setIcon(int res) {
        this.iconRes = res;
    }

    public final void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    /**
     * The listener may be null; both callbacks are then skipped.
     */
    public final void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public final void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    /**
     * Overloads Dialog's setTitle and only stores the text for tv_title; the window title is not
     * set.
     */
    public final void setTitle(String title) {
        this.title = title;
    }
}
