package com.dorsavia.android.repositories

import app.bike.BikeErrorEvent
import errorevents.BikeErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Events are ordered by EventTimeComparator before conversion, so the emitted list keeps that
 * order.
 */
class SortedBikeErrorEventFlow(private val source: Flow<List<BikeErrorEntity>>) :
  Flow<List<BikeErrorEvent>> by source.map(transform = { errors ->
      errors.sortedWith(EventTimeComparator()).map {
        BikeErrorEvent(
          it.visibilityIntervalSeconds,
          it.id,
          it.affectedComponent,
          it.severity,
          it.action,
          it.serialNumber,
          it.firstOccurrence,
          it.lastOccurrence
        )
      }
    })
