/*
 * Orders StatusRecord entries by timestamp, smallest first; equal timestamps compare as 0, e.g. 5
 * against 9 gives -1. The activity field is stored but not read.
 */
package com.raltanor.light.notification.activity;

import com.raltanor.light.notification.model.StatusRecord;

import java.util.Comparator;

/**
 * 省电能Comparator
 */
final class BatterySaveComparator implements Comparator<StatusRecord> {
    final BatterySaveActivity activity;

    BatterySaveComparator(BatterySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(StatusRecord lhs, StatusRecord rhs) {
        if (lhs.timestamp != rhs.timestamp) {
            return lhs.timestamp > rhs.timestamp ? 1 : -1;
        } else {
            return 0;
        }
    }
}
