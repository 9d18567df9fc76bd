/*
 * Screen state for a service log's details. The default log is whatever ServiceLogStore.current
 * holds when each instance is created.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.navigation.ServiceLogStore
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog

data class BikeServiceDetailsState(
    val log: DisplayBikeServiceLog? = ServiceLogStore.current,
    val pdfReportAlreadyDownloaded: Boolean = false,
    val isDownloadingPdfReport: Boolean = false
)
