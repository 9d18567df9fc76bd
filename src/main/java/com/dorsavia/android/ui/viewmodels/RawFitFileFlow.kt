package com.dorsavia.android.ui.viewmodels

import com.dorsavia.core.logging.log
import com.dorsavia.networking.getHttpCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.browser.Result2

// Maps each upstream result to Unit, except a failure with HTTP 404: the ride is then
// removed locally and NavigateBackResult is emitted instead.
class RawFitFileFlow(
  val upstream: Flow<Result2>,
  val owner: RideDetailsInteractors,
  val rideId: Long
) :
  Flow<Any> {
  /**
   * Each collection starts a new upstream collection with a fresh collector, so a second collector
   * triggers the work again.
   */
  override suspend fun collect(collector: FlowCollector<Any>) {
    upstream.collect(
      RawFitFileCollector(
        collector,
        owner,
        rideId
      )
    )
  }

  class RawFitFileCollector(
    val downstream: FlowCollector<Any>,
    val modelDependencies: RideDetailsInteractors,
    val rideId: Long
  ) : FlowCollector<Result2> {
    /**
     * Exactly one value goes downstream per upstream result, so downstream always sees one
     * emission per result, in the same order.
     */
    override suspend fun emit(data: Result2) {
      val mapped: Any = when (data) {
        Result2.Loading -> {
          Unit
        }
        Result2.Success2 -> {
          Unit
        }
        is Result2.Failure -> {
          modelDependencies.log(
            "Failed to fetch raw fit file",
            mapOf("rideId" to rideId.toString())
          )

          // Any failure is logged first; only a 404 also changes local state.
          val httpCode = data.getHttpCode()
          when {
            httpCode == 404 -> {
              // Runs before the emit below, so the ride is already gone locally when
              // NavigateBackResult arrives downstream.
              modelDependencies.rideRepository.rideDao.deleteActivity(rideId)
              RideDetailsAction.NavigateBackResult
            }

            else -> Unit
          }
        }
      }
      downstream.emit(mapped)
    }
  }
}
