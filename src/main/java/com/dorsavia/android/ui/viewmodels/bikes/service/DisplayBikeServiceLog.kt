/*
 * Holds one service log entry ready for display: nullable days left, dates, guidance texts and PDF
 * location, plus the bike serial number.
 */
package com.dorsavia.android.ui.viewmodels.bikes.service

import com.dorsavia.networking.service.model.BikeServiceLog

data class DisplayBikeServiceLog(
    val daysLeft: Int?,
    val name: String,
    val requirement: String?,
    val isOverdue: Boolean,
    val dueDate: String?,
    val howToPrepare: String?,
    val whatToExpect: String?,
    val type: BikeServiceLog.Type,
    val moreInfo: String?,
    val pdfLocation: String?,
    val bikeSN: String,
    val updateDate: String?,
)
