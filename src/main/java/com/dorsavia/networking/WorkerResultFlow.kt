/*
 * Turns a stream of Result2 network outcomes into WorkManager results. Loading is dropped,
 * Success2 becomes success, and each Failure is logged and becomes retry or failure. Collecting
 * wraps the downstream collector, so each upstream emission is mapped in order. makeResult passes
 * the attempt count as maxRetries and the receiver flow itself as the logging receiver.
 */
package com.dorsavia.networking

import androidx.work.ListenableWorker
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.browser.Result2

/** Maps network results to worker results, skipping loading states and logging failures. */
class WorkerResultFlow(
  private val upstream: Flow<Result2>,
  private val maxRetries: Int,
  private val logFlow: Flow<Any>,
  private val logMessage: String,
) : Flow<ListenableWorker.Result> {
  override suspend fun collect(collector: FlowCollector<ListenableWorker.Result>) {
    upstream.collect(WorkerResultCollector(collector, maxRetries, logFlow, logMessage))
  }

  private class WorkerResultCollector(
    private val collector: FlowCollector<ListenableWorker.Result>,
    private val maxRetries: Int,
    private val logFlow: Flow<Any>,
    private val logMessage: String,
  ) : FlowCollector<Result2> {
    override suspend fun emit(value: Result2) {
      val result = when (value) {
        is Result2.Failure -> {
          val code = value.getHttpCode()
          // Non-HTTP errors and 5xx responses always retry. Other HTTP codes retry only while
          // maxRetries is under 5: for example, a 404 with 3 gives retry, but a 404 with 5 gives
          // failure.
          val action = when {
            code == -1 -> "Retrying"
            code >= 500 -> "Retrying"
            maxRetries < 5 -> "Retrying"
            else -> "Failure"
          }
          val workerResult = when (action) {
            "Retrying" -> ListenableWorker.Result.retry()
            else -> ListenableWorker.Result.failure()
          }
          // Every failure is logged with the chosen action, the code (-1 when not HTTP) and the
          // count as attributes.
          logFlow.log(
            logMessage,
            severity = LogSeverity.ERROR,
            attributes = mapOf("action" to action, "code" to code.toString(), "retries" to maxRetries.toString()),
            throwable = value.throwable,
          )
          workerResult
        }
        is Result2.Loading -> null
        is Result2.Success2 -> ListenableWorker.Result.success()
      }
      // A null result, which comes from Loading, emits nothing downstream.
      result?.let { collector.emit(it) }
    }
  }
}

/** The worker's result of an upload: [runAttemptCount] weighs retries, failures are logged as [errorMessage]. */
fun Flow<Result2>.makeResult(runAttemptCount: Int, errorMessage: String): Flow<ListenableWorker.Result> =
  WorkerResultFlow(this, runAttemptCount, this, errorMessage)
