/*
 * Loads an installed app's launcher icon by package name and scales it to a 40dp square bitmap.
 * Results are kept in a process-wide LRU cache keyed by package name. Both entry points read and
 * fill that same cache, so an icon loaded through one is reused by the other. Only icons that are
 * BitmapDrawables are scaled and cached; other drawable types are never stored.
 */
package com.raltanor.light.notification.util;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.raltanor.light.notification.ApplicationEx;

public final class AppIconLoader {
    /**
     * The budget is measured in bytes, because sizeOf reports each bitmap's byte count. With a 256
     * MB maximum heap, for example, it holds about 16 MB of icons before evicting the least
     * recently used.
     */
    private static LruCache<String, Bitmap> iconCache = new LruCache<String, Bitmap>(
            (int) Runtime.getRuntime()
                    .maxMemory() / 16) {
        protected final int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Returns null for an empty name, a package that cannot be found, a failed load, or an icon
     * that is not a BitmapDrawable. Callers must handle null.
     */
    public static Bitmap getAppIconBitmap(String packageName) {
        Bitmap bmp = null;

        if (CommonUtils.isEmpty(packageName)) {
            return bmp;
        }

        bmp = iconCache.get(packageName);

        if (bmp == null) {
            try {
                PackageManager pm = ApplicationEx.getInstance()
                        .getPackageManager();
                Drawable icon = pm.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES)
                        .loadIcon(pm);
                // Scaling before caching means every cached entry is 40dp square, whatever the
                // app's original icon size.
                if (icon != null && icon instanceof BitmapDrawable) {
                    bmp = ((BitmapDrawable) icon).getBitmap();
                    bmp = Bitmap.createScaledBitmap(bmp, DisplayUtils.dp2Px(40), DisplayUtils.dp2Px(40), false);
                    iconCache.put(packageName, bmp);
                }
            } catch (Exception e) {
            }
        }

        return bmp;
    }

    public static void setAppIcon(String packageName, ImageView target) {
        setAppIcon(packageName, target, true);
    }

    /**
     * An empty package name always shows the system default icon. showDefault only decides what
     * happens when the lookup throws: when it is false, the ImageView keeps whatever it showed
     * before.
     */
    public static void setAppIcon(String packageName, ImageView target, boolean showDefault) {
        if (target == null) {
            return;
        }

        if (TextUtils.isEmpty(packageName)) {
            target.setImageResource(android.R.drawable.sym_def_app_icon);
            return;
        }

        try {
            Bitmap bmp = iconCache.get(packageName);

            if (bmp != null) {
                target.setImageBitmap(bmp);
                return;
            }

            PackageManager packageManager = ApplicationEx.getInstance()
                    .getPackageManager();
            Drawable icon = packageManager.getApplicationInfo(packageName, 0)
                    .loadIcon(packageManager);

            if (icon instanceof BitmapDrawable) {
                Bitmap sourceBitmap = ((BitmapDrawable) icon).getBitmap();
                Bitmap newBitmap = Bitmap.createScaledBitmap(sourceBitmap, DisplayUtils.dp2Px(40), DisplayUtils.dp2Px(40), false);

                target.setImageBitmap(newBitmap);
                iconCache.put(packageName, newBitmap);
            } else {
                target.setImageDrawable(icon);
            }
        } catch (Exception e) {
            if (showDefault) {
                target.setImageResource(android.R.drawable.sym_def_app_icon);
            }
        }
    }

}
