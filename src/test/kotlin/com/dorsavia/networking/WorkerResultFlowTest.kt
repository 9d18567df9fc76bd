/*
 * Tests how WorkerResultFlow turns a flow of Result2 network results into WorkManager worker
 * results. Loading yields nothing and Success2 yields success. An IOException and a 500 or 503
 * yield retry. A 404 yields retry with maxRetries 4 but failure with maxRetries 5.
 */
package com.dorsavia.networking

import androidx.work.ListenableWorker
import app.browser.Result2
import java.io.IOException
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class WorkerResultFlowTest {

    /**
     * Builds a Retrofit HttpException with the given status code and an empty error body.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    /**
     * runBlocking collects the whole flow, so each call returns every emitted worker result as a
     * list.
     */
    private fun workerResults(maxRetries: Int, vararg results: Result2) = runBlocking {
        WorkerResultFlow(flowOf(*results), maxRetries, emptyFlow(), "Upload failed").toList()
    }

    @Test
    fun networkResultsBecomeWorkerResultsAndOnlyClientErrorsPastTheRetryLimitFail() {
        // Two inputs give one result, because Loading emits nothing.
        assertEquals(
            listOf(ListenableWorker.Result.success()),
            workerResults(0, Result2.Loading, Result2.Success2),
        )
        assertEquals(
            listOf(ListenableWorker.Result.retry(), ListenableWorker.Result.retry(), ListenableWorker.Result.retry()),
            workerResults(4, Result2.Failure(IOException()), Result2.Failure(httpError(503)), Result2.Failure(httpError(404))),
        )
        // In the same flow, a 404 yields failure while the 500 after it still yields retry.
        assertEquals(
            listOf(ListenableWorker.Result.failure(), ListenableWorker.Result.retry()),
            workerResults(5, Result2.Failure(httpError(404)), Result2.Failure(httpError(500))),
        )
    }
}
