/*
 * Lists the apps in the activity's drainingApps list, one row each with name, icon, a green bar
 * and a localized percentage. Rows are recycled through convertView and their child views fetched
 * with ViewCache. Count and items read the activity's list on every call, so the list view
 * reflects whatever that list holds when it is redrawn.
 */
package com.raltanor.light.notification.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;
import com.raltanor.light.notification.flashlight.ViewCache;
import com.raltanor.light.notification.model.StatusRecord;
import com.raltanor.light.notification.util.AppIconLoader;
import com.raltanor.light.notification.util.FileSizeFormatter;
import com.raltanor.light.notification.util.PackageUtils;
import com.raltanor.light.notification.util.ResourceHelper;
import com.raltanor.light.notification.util.SystemHelper;
import com.raltanor.light.notification.view.BatteryProgressBar;

/**
 * 省电能Adapter
 */
final class BatterySaveAdapter extends BaseAdapter {
    final BatterySaveActivity activity;

    BatterySaveAdapter(BatterySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.drainingApps.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.drainingApps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated without a parent only when there is no recycled row to reuse.
            view = activity.getLayoutInflater().inflate(R.layout.layout_battery_save_item, null);
        }
        StatusRecord record = (StatusRecord) getItem(position);
        TextView tv_name = (TextView) ViewCache.get(view, R.id.tv_name);
        tv_name.setText(PackageUtils.getNameByPackage(record.name));
        ImageView iv_app_icon = (ImageView) ViewCache.get(view, R.id.iv_app_icon);
        AppIconLoader.setAppIcon(record.name, iv_app_icon);
        // The record's timestamp is divided by available memory and scaled to a percentage, e.g.
        // 200 over 800 gives 0.25, times 100 is 25.
        int percent = (int) Math.round((float) record.timestamp / SystemHelper.getAvailMemory(ApplicationEx.getInstance()) * 1d * 100);
        ((BatteryProgressBar) ViewCache.get(view, R.id.progress_battery)).setProgressColor(Color.rgb(135, 200, 55));

        ((BatteryProgressBar) ViewCache.get(view, R.id.progress_battery)).setProgress(percent);

        // Fills the format_percent resource with the locale-formatted integer.
        String percentDescription = String.format(ResourceHelper.getString(R.string.format_percent), FileSizeFormatter.formatLocaleInteger(percent));

        ((TextView) ViewCache.get(view, R.id.tv_percent)).setText(percentDescription);
        LinearLayout layout_item = (LinearLayout) ViewCache.get(view, R.id.layout_item);
        // Re-set on every bind so a recycled row carries its current position, not the one it was
        // built for.
        layout_item.setTag(position);
        return view;
    }
}
