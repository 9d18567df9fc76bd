package com.dorsavia.networking

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.browser.Result2
import retrofit2.HttpException

/** HTTP status code of the failure, or -1 when it was not an HTTP error. */
fun Result2.Failure.getHttpCode(): Int = (throwable as? HttpException)?.code() ?: -1

fun <T> flowNetworkCall(
  networkCall: suspend () -> T,
): Flow<T> = flow { emit(networkCall()) }

/** Emits loading, then runs the call; only errors of the call itself become a failure. */
fun <T> makeNetworkCall(
  networkCall: suspend () -> T,
  doOnSuccess: suspend (result: T) -> Unit,
): Flow<Result2> = flow {
  // Loading is always emitted first, before the call runs.
  emit(Result2.Loading)

  val result = try {
    networkCall()
  } catch (cause: Throwable) {
    // Cancellation is rethrown so the coroutine still cancels instead of reporting a Failure2.
    if (cause is CancellationException) {
      throw cause
    }

    emit(Result2.Failure(cause))
    return@flow
  }
  // Exceptions from doOnSuccess are not caught here; they end the flow without emitting Success2.
  doOnSuccess(result)
  emit(Result2.Success2)
}
