package app.infocard

import java.time.LocalDateTime

/**
 * One row of the InfoCard table: a card shown for a bike, keyed by serial number and card key.
 * A dismissed card stays in the table.
 */
data class AssistModeGraphData(
    @JvmField val serialNumber: String,
    @JvmField val cardKey: String,
    @JvmField val priority: Int,
    @JvmField val creationDate: LocalDateTime,
    @JvmField val cardExtraKey: String = "",
    @JvmField val isDismissed: Boolean = false,
)
