package com.dorsavia.android.repositories;

import java.util.Comparator;

import a5.y_2;
import data.RideSummaryInfo;

/**
 * Orders items by descending timestamp.
 */
public final class EventTimeComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // Arguments are swapped so newer timestamps sort first; both items must be RideSummaryInfo
        // or the cast fails.
        return y_2.a0(((RideSummaryInfo) second).timestamp, ((RideSummaryInfo) first).timestamp);
    }
}
