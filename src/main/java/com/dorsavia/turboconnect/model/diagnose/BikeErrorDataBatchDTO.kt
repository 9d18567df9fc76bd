/*
 * Turns error records paired with their rules into a serializable batch laid out by column, with
 * one list per field. The secondary constructor maps each input entry, null ones included, so all
 * eight lists match the input's length and index i refers to the same record in every list.
 */
package com.dorsavia.turboconnect.model.diagnose

import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule
import com.dorsavia.turboconnect.util.serializers.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Missing records or parts become empty strings or false, except description and errorCode, which
 * show a missing value as the text "null". Timestamps are multiplied by 1000 for Date, so 90
 * becomes 90000 ms, then formatted with DateSerializer.df.
 */
@Serializable
data class BikeErrorDataBatchDTO(
    val bikeSN: List<String> = emptyList(),
    val component: List<String> = emptyList(),
    val description: List<String> = emptyList(),
    val errorCode: List<String> = emptyList(),
    val errorName: List<String> = emptyList(),
    val resolved: List<Boolean> = emptyList(),
    val timestamp: List<String> = emptyList(),
    val userAction: List<String> = emptyList(),
) {
    // Splits the records into one list per field; timestamps are stored in seconds.
    constructor(errors: List<ErrorRecordWithRule?>) : this(
        bikeSN = errors.map { it?.error?.bikeSN.orEmpty() },
        component = errors.map { it?.error?.component?.name.orEmpty() },
        description = errors.map { "${it?.rule?.manufacturerDescription} [${it?.rule?.manufacturerErrorCode}]" },
        errorCode = errors.map { it?.rule?.sbcErrorCode.toString() },
        errorName = errors.map { it?.rule?.manufacturerDescription.orEmpty() },
        resolved = errors.map { it?.error?.isResolved ?: false },
        timestamp = errors.map { it?.error?.let { DateSerializer.df.format(Date(it.timestamp * 1000)) }.orEmpty() },
        userAction = errors.map { it?.rule?.userAction.orEmpty() },
    )
}
