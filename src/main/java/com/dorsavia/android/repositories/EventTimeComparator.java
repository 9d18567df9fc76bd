package com.dorsavia.android.repositories;

import java.util.Comparator;

import data.errorevents.BikeErrorEntity;

/**
 * Orders error events by descending time of their last occurrence: the latest first.
 */
public final class EventTimeComparator implements Comparator<BikeErrorEntity> {

    @Override
    public final int compare(BikeErrorEntity first, BikeErrorEntity second) {
        // Arguments are swapped so newer timestamps sort first.
        return second.lastOccurrence.compareTo(first.lastOccurrence);
    }
}
