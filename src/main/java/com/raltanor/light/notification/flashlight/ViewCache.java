/*
 * Caches findViewById results in a SparseArray stored as a tag on the parent view, so repeated
 * lookups of the same id skip the tree search.
 */
package com.raltanor.light.notification.flashlight;

import android.util.SparseArray;
import android.view.View;

/**
 * View查找缓存
 */
public final class ViewCache {

    private static final int KEY_RES_ID_CACHE = 0x7f000000;

    public static View get(View view, int id) {
        SparseArray viewArray = (SparseArray) view.getTag(KEY_RES_ID_CACHE);

        if (viewArray == null) {
            viewArray = new SparseArray(5);
            view.setTag(KEY_RES_ID_CACHE, viewArray);
        }

        View findView = (View) viewArray.get(id);

        // A miss, including a stored null, searches again and overwrites the entry.
        if (findView == null) {
            findView = view.findViewById(id);
            viewArray.put(id, findView);
        }

        return findView;
    }
}
