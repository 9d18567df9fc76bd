/*
 * Records one bike error with its affected component, first and last occurrence, severity and
 * action.
 */
package app.bike

import java.time.LocalDateTime

data class BikeErrorEvent(
  val serialNumber: String,
  val errorId: Long,
  val affectedComponent: ComponentType,
  val firstOccurrence: LocalDateTime,
  val lastOccurrence: LocalDateTime,
  val visibilityIntervalSeconds: Int,
  val severity: MessageSeverity,
  val action: String
)
