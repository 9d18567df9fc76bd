/*
 * Sorts each emitted list of error entities with EventTimeComparator and converts them to
 * BikeErrorEvent values. The entity id carries over as errorId and the other fields stay
 * unchanged; BikeErrorEventRepository uses this flow to observe the event log.
 */
package com.dorsavia.android.repositories

import app.bike.BikeErrorEvent
import data.errorevents.BikeErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SortedBikeErrorEventFlow(private val source: Flow<List<BikeErrorEntity>>) :
  Flow<List<BikeErrorEvent>> by source.map(transform = { errors ->
      errors.sortedWith(EventTimeComparator()).map {
        BikeErrorEvent(
          visibilityIntervalSeconds = it.visibilityIntervalSeconds,
          errorId = it.id,
          affectedComponent = it.affectedComponent,
          severity = it.severity,
          action = it.action,
          serialNumber = it.serialNumber,
          firstOccurrence = it.firstOccurrence,
          lastOccurrence = it.lastOccurrence
        )
      }
    })
