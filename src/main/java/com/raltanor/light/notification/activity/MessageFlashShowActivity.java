/*
 * Lets the user pick one of four flash animation styles for incoming messages, preview it in a
 * FlashLedView, and switch the message flash on or off. The style is stored under
 * "message_flash_type" and the on/off state under "message_flash_on". onResume redraws the switch
 * and style icons from storage, and each click handler writes its change back before redrawing.
 * Leaving the screen, by back press or the return icon, goes through showIntroOrExit. That method
 * may first show a one-time intro dialog offering to turn the flash on, and otherwise finishes the
 * activity.
 */
package com.raltanor.light.notification.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.AnalyticsHelper;
import com.raltanor.light.notification.view.dialog.DialogListener;
import com.raltanor.light.notification.view.dialog.GenericDialog;
import com.raltanor.light.notification.view.flashled.FlashLedView;

public class MessageFlashShowActivity extends BaseActivity implements View.OnClickListener
{
    AdLoader adLoader;
    /**
     * Cached copy of the stored on/off state. It is loaded by updateIcons and flipped by
     * toggleFlashSwitch, which relies on it being current.
     */
    private boolean flashOn = false;
    /**
     * Selected style, 0 to 3, in the order streamer, bloom, gradient, neon. onClick and
     * updateIcons use this same mapping.
     */
    private int flashType;
    private FlashLedView flashLedView;

    /**
     * Shows the intro dialog only when the intro has never been shown and the flash is not already
     * on; otherwise it finishes the activity.
     */
    final void showIntroOrExit()
    {
        boolean firstEntered = !Prefs.getBoolean("message_flash_show_has_intro", false);
        boolean flashAlreadyOn = getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE).getBoolean("message_flash_on", false);
        // Example: on the first exit with the flash off, needIntro is true and the dialog appears.
        // Once the flag below is stored, the next call finishes the activity.
        final boolean needIntro = firstEntered && !flashAlreadyOn;

        if (needIntro)
        {
            GenericDialog dialog = new GenericDialog(this);
            dialog.setIcon(R.drawable.ic_launcher);
            dialog.setTitle(getString(R.string.app_name));
            dialog.setLeftBtnText(getString(R.string.text_cancel_upper));
            dialog.setRightBtnText(getString(R.string.text_open_upper));
            dialog.setContent(getString(R.string.dialog_message_flash_show_intro));
            // Every dialog outcome calls showIntroOrExit again, and because the intro flag is
            // stored by then, that call finishes. Only the right button turns the flash on first.
            dialog.setListener(new DialogListener()
            {
                @Override
                public final void onBtnClicked(boolean isLeftBtn) {
                    if (isLeftBtn) {
                        showIntroOrExit();
                    } else {
                        toggleFlashSwitch();
                        showIntroOrExit();
                    }
                }
                @Override
                public final void onCancel() {
                    showIntroOrExit();
                }
            });
            dialog.show();

            // Stored however the dialog ends, so later calls skip the intro.
            Prefs.setBoolean("message_flash_show_has_intro", true);
        } else
        {
            finish();
        }
    }

    /**
     * Does not call super. Leaving goes through the intro check, which either finishes directly or
     * does so from a dialog callback.
     */
    @Override
    public void onBackPressed()
    {
        showIntroOrExit();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.imgReturn:
                showIntroOrExit();
                break;
            case R.id.ll_streamer:
                selectFlashType(0);
                break;
            case R.id.ll_bloom:
                selectFlashType(1);
                break;
            case R.id.ll_gradient:
                selectFlashType(2);
                break;
            case R.id.ll_neon:
                selectFlashType(3);
                break;
            case R.id.iv_switch:
                toggleFlashSwitch();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_flash_show);
        // Defaults to style 0 when nothing has been saved.
        flashType = getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE).getInt("message_flash_type", 0);
        flashLedView = (FlashLedView) findViewById(R.id.flash_led_view);
        flashLedView.setFlashType(flashType);
        flashLedView.startAnim();

        // The loader caches the ad, does not refresh when the ad is clicked, and requests a load
        // right away.
        adLoader = new CachedAdLoader(new MessageFlashAd(this, this.getWindow().getDecorView(), "YOUR_FB_PLACEMENT_ID", "", 0, "", true));
        adLoader.setCacheFbAd(true);
        adLoader.setRefreshWhenClicked(false);
        adLoader.refreshAD(true);

        findViewById(R.id.iv_switch).setOnClickListener(this);
        findViewById(R.id.ll_streamer).setOnClickListener(this);
        findViewById(R.id.ll_bloom).setOnClickListener(this);
        findViewById(R.id.ll_gradient).setOnClickListener(this);
        findViewById(R.id.ll_neon).setOnClickListener(this);
        findViewById(R.id.imgReturn).setOnClickListener(this);

        // Records that this page has been visited.
        Prefs.setBoolean("message_flash_show_page_entered", true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Guards against flashLedView never having been assigned.
        if (flashLedView != null) {
            flashLedView.stopAnim();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateIcons();
    }

    /**
     * Saves the style with commit(), which writes synchronously. It then restarts the preview
     * animation so the new type takes effect, and redraws the icons.
     */
    private void selectFlashType(int type)
    {
        flashType = type;
        getSharedPreferences("com.flashlight_pref", Context.MODE_PRIVATE).edit().putInt("message_flash_type", flashType).commit();
        flashLedView.setFlashType(flashType);
        flashLedView.stopAnim();
        flashLedView.startAnim();
        updateIcons();
    }

    /**
     * Re-reads the on/off flag on every call, so changes made on other screens appear on resume.
     * The style equal to flashType gets its "on" icon and highlighted background, and the other
     * three get the "off" variants. A stored value outside 0 to 3 highlights none.
     */
    private void updateIcons()
    {
        flashOn = Prefs.getBoolean("message_flash_on", false);
        ((ImageView) findViewById(R.id.iv_switch)).setImageResource(flashOn ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        ((ImageView) findViewById(R.id.iv_streamer)).setImageResource(flashType == 0 ? R.drawable.ic_streamer_on : R.drawable.ic_streamer_off);
        ((ImageView) findViewById(R.id.iv_bloom)).setImageResource(flashType == 1 ? R.drawable.ic_bloom_on : R.drawable.ic_bloom_off);
        ((ImageView) findViewById(R.id.iv_gradient)).setImageResource(flashType == 2 ? R.drawable.ic_gradient_on : R.drawable.ic_gradient_off);
        ((ImageView) findViewById(R.id.iv_neon)).setImageResource(flashType == 3 ? R.drawable.ic_neon_on : R.drawable.ic_neon_off);
        findViewById(R.id.ll_streamer).setBackgroundResource(flashType == 0 ? R.color.color_FF2B2B2B : R.color.black);
        findViewById(R.id.ll_bloom).setBackgroundResource(flashType == 1 ? R.color.color_FF2B2B2B : R.color.black);
        findViewById(R.id.ll_gradient).setBackgroundResource(flashType == 2 ? R.color.color_FF2B2B2B : R.color.black);
        findViewById(R.id.ll_neon).setBackgroundResource(flashType == 3 ? R.color.color_FF2B2B2B : R.color.black);
    }

    /**
     * Flips the cached flag instead of re-reading storage, so it depends on updateIcons having run
     * in onResume. It then updates the switch icon, stores the new state and logs an on or off
     * analytics event.
     */
    final void toggleFlashSwitch()
    {
        flashOn = !flashOn;
        ((ImageView) findViewById(R.id.iv_switch)).setImageResource(flashOn ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        Prefs.setBoolean("message_flash_on", flashOn);

        if (flashOn)
        {
            AnalyticsHelper.logEvent("短信闪屏-开启");
        } else
        {
            AnalyticsHelper.logEvent("短信闪屏-关闭-设置页面");
        }
    }
}
