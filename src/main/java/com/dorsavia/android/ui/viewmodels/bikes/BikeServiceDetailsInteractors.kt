/*
 * Turns screen actions into flows of BikeServiceDetailsEffect for a service log's PDF report. The
 * log comes from the shared ServiceLogStore.current, which is read when each flow is collected.
 * The log's serial, name and update date name its cache file. getResultFlow reports whether that
 * cached file exists. Download reuses the cached file or, when online, fetches the report through
 * the API and writes it to the cache before emitting OpenPDF. Failures along the way become
 * FailedToDownloadPDF effects rather than thrown exceptions.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import android.net.Uri
import com.dorsavia.networking.service.BikeServiceApi
import app.browser.CacheFileWriter
import app.navigation.ServiceLogStore
import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.cancellation.CancellationException

class BikeServiceDetailsInteractors(
    val api: BikeServiceApi,
    val pdfStore: CacheFileWriter,
    val connectivity: DeviceInfoRepository
) : ActionFlowHandler<BikeScreenAction, BikeServiceDetailsEffect> {

    /**
     * Emits at most one PdfAvailable, and nothing when no log is current; the file check runs each
     * time the flow is collected, not when it is built.
     */
    override fun getResultFlow(): Flow<BikeServiceDetailsEffect> = kotlin.run {
        flow {
            val log = ServiceLogStore.current
            if (log != null) {
                val file = this@BikeServiceDetailsInteractors.pdfStore.getCacheFile(log.buildPdfFileName())
                emit(BikeServiceDetailsEffect.PdfAvailable(isAvailable = file.exists()))
            }
        }
    }

    /**
     * Each action maps to its own flow of effects; PDF download errors are reported as FailedToDownloadPDF.
     */
    override fun processAction(action: BikeScreenAction): Flow<BikeServiceDetailsEffect> {
        return when (action) {
            BikeScreenAction.Download -> {
                flow {
                    // This is read inside the flow builder, so it uses the log that is current
                    // when the flow is collected, not when processAction was called.
                    val log = ServiceLogStore.current
                    if (log == null) {
                        val errorMessage = "Service log is null, cannot open/download PDF"
                        log(errorMessage, severity = LogSeverity.ERROR)
                        emit(BikeServiceDetailsEffect.FailedToDownloadPDF(errorMessage))
                        // return@flow ends the flow right after the failure, so no OpenPDF can
                        // follow.
                        return@flow
                    }

                    // A null or blank location fails here before the cache is consulted, even if a
                    // cached file for this log already exists.
                    val pdfRemoteFileUrl = log.pdfLocation
                    val pdfLocalFileUri = if (pdfRemoteFileUrl.isNullOrBlank()) {
                        val errorMessage = "Service log is null, cannot open/download PDF"
                        log(errorMessage, severity = LogSeverity.ERROR)
                        emit(BikeServiceDetailsEffect.FailedToDownloadPDF(errorMessage))
                        return@flow
                    } else {
                        resolvePdfUri(log.buildPdfFileName(), pdfRemoteFileUrl)
                    }

                    // Null means the offline or download-failure branch already emitted its failure,
                    // so nothing more is sent.
                    if (pdfLocalFileUri != null) {
                        emit(BikeServiceDetailsEffect.OpenPDF(pdfLocalFileUri))
                    }
                }
            }

            BikeScreenAction.LearnMoreClicked -> {
                // catch handles exceptions thrown upstream while BikeServiceMoreInfoCollector
                // runs, passing the throwable to BikeServiceMoreInfoErrorHandler with the same
                // collector.
                flow { BikeServiceMoreInfoCollector()(this) }
                    .catch { BikeServiceMoreInfoErrorHandler()(this, it) }
            }

            BikeScreenAction.BackClicked -> {
                // Emits a single ClearState and completes.
                flowOf(BikeServiceDetailsEffect.ClearState)
            }
        }
    }

    override fun indexOf(action: BikeScreenAction): Int = 1

    private fun DisplayBikeServiceLog.buildPdfFileName(): String {
        // For example, bikeSN "SN1", name "Tune" and updateDate "U" give "SN1_Tune_U", with no
        // extension. getResultFlow and Download build the same name, so they look at the same
        // cache file.
        return "${bikeSN}_${name}_${updateDate}"
    }

    // Uses the cached report if present, otherwise downloads it; null when offline or the download fails.
    private suspend fun FlowCollector<BikeServiceDetailsEffect>.resolvePdfUri(
        fileName: String,
        pdfUrl: String
    ): Uri? {
        // A cache hit skips both the connectivity check and the network, so an already downloaded
        // report still opens offline.
        val cachedFile = pdfStore.getCacheFile(fileName)
        return if (cachedFile.exists()) {
            // downloadPdf passes the same authority string, so cached and freshly written files
            // get URIs from the same provider.
            pdfStore.getUriForFile2(cachedFile, "com.dorsavia.android.fileprovider")
        } else {
            // Only OFFLINE is refused here; every other connection type attempts the download.
            when (connectivity.getConnectionType()) {
                DeviceInfoRepository.ConnectivityState.OFFLINE -> {
                    val errorMessage = "No internet connection!"
                    emit(BikeServiceDetailsEffect.FailedToDownloadPDF(errorMessage))
                    null
                }
                else -> {
                    // DownloadStarted is emitted only on this path and ahead of the network call,
                    // so collectors see it before the outcome.
                    emit(BikeServiceDetailsEffect.DownloadStarted)
                    try {
                        downloadPdf(fileName, pdfUrl)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // If the exception has no message, the template inserts "null".
                        val errorMessage = "Failed to download PDF: ${e.message}"
                        log(errorMessage, severity = LogSeverity.ERROR)
                        emit(BikeServiceDetailsEffect.FailedToDownloadPDF(errorMessage))
                        null
                    }
                }
            }
        }
    }

    private suspend fun downloadPdf(
        fileName: String,
        pdfUrl: String
    ): Uri {
        // Errors from fetchPdf or writeToCache propagate to the catch in resolvePdfUri.
        val response = api.fetchPdf(pdfUrl)
        return pdfStore.writeToCache(
            fileName,
            response.byteStream(),
            "com.dorsavia.android.fileprovider"
        )
    }
}
