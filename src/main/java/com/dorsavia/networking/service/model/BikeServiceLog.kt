package com.dorsavia.networking.service.model

import androidx.annotation.Keep
import com.dorsavia.networking.serializers.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/** One service entry of a bike, as the service API sends it and the local table keeps it. */
@Serializable
@Keep
data class BikeServiceLog(
    val id: Int,
    val bikeSN: String,
    val name: String,
    val status: Status? = null,
    val type: String? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val dueDate: LocalDateTime? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val completionDate: LocalDateTime? = null,
    val requirement: String? = null,
    val moreInfo: String? = null,
    val howToPrepare: String? = null,
    val whatToExpect: String? = null,
    val mcDisplayOption: McDisplayOption? = null,
    val pdfReportLocation: String? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val updateDate: LocalDateTime? = null,
) {
    /** A service that is still to come, or one already done. */
    val bikeServiceActionType: Type
        get() = if (type == Type.Completed.name) Type.Completed else Type.Upcoming

    enum class Status { Done, InProgress, ToDo, Upcoming, Overdue }

    /** Whether the bike's display shows the service. */
    enum class McDisplayOption { NeverShow, OnlyShowWhenComplete, AlwaysShow }

    enum class Type { Upcoming, Completed }
}
