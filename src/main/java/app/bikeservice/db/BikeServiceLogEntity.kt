package app.bikeservice.db

import com.dorsavia.networking.service.model.BikeServiceLog
import java.time.LocalDateTime

/**
 * One row of the BikeServiceEntity table: a bike's service log entry kept for offline use.
 */
data class BikeServiceLogEntity(
    @JvmField val id: Int,
    @JvmField val bikeSN: String,
    @JvmField val name: String,
    @JvmField val status: BikeServiceLog.Status?,
    @JvmField val type: String?,
    @JvmField val dueDate: LocalDateTime?,
    @JvmField val completionDate: LocalDateTime?,
    @JvmField val requirement: String?,
    @JvmField val moreInfo: String?,
    @JvmField val howToPrepare: String?,
    @JvmField val whatToExpect: String?,
    @JvmField val mcDisplayOption: BikeServiceLog.McDisplayOption?,
    @JvmField val pdfReportLocation: String?,
    @JvmField val updateDate: LocalDateTime?,
)
