/*
 * Links a bike's Bluetooth LE address to the system companion device manager, and removes that
 * link. deviceManager and launcher start unset and are filled in by
 * BaseCompanionActivity.onCreate, so association works only after that. associateBike returns a
 * cold flow that does nothing until collected: it emits Loading, then either a final result or,
 * once the system request has started, simply ends, and later failures arrive on events.
 * dissociateBike does its work at call time and returns a one-value flow.
 */
package com.dorsavia.android

import android.bluetooth.le.ScanFilter
import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.browser.Result2 as Result

class AppCompanionManager
@Inject
constructor(val bikeRepository: BikeRepository) {
  var deviceManager: CompanionDeviceManager? = null
  lateinit var launcher: ActivityResultLauncher<IntentSenderRequest>
  // Holds one extra value and drops the oldest when full, so tryEmit never fails. With no
  // collector the value is lost, since nothing is replayed.
  val events: MutableSharedFlow<Result> =
    MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  fun associateBike(bike: Bike): Flow<Result> = flow {
    // Show that we're trying to do something
    emit(Result.Loading)

    val manager = deviceManager

    // Make sure device has companion manager
    if (manager == null) {
      log(
        message = "Companion Manager is not initialized!",
        severity = LogSeverity.ERROR
      )
      emit(Result.Failure(Exception("Companion Manager is not initialized!")))
      return@flow
    }

    // Get bike address
    val bikeAddress = bikeRepository.turboWrapper.turboConnector.findKnownBike(bike.serialNumber)?.address
    if (bikeAddress == null) {
      manager.log(
        message = "Companion Manager cannot associate bike, address not found",
        severity = LogSeverity.ERROR
      )
      emit(Result.Failure(Exception("Companion Manager cannot associate bike, address not found")))
      return@flow
    }

    // If already associated we're done
    if (manager.associations.any { it == bikeAddress }) {
      emit(Result.Success2)
      return@flow
    }

    val associationCallback = CompanionAssociationCallback(
      companionManager = this@AppCompanionManager,
      address = bikeAddress
    )

    // The filter matches only this address, and setSingleDevice(true) asks for a single-device
    // prompt. Callbacks arrive on the main looper.
    val associationRequest = AssociationRequest.Builder()
      .addDeviceFilter(
        BluetoothLeDeviceFilter.Builder()
          .setScanFilter(
            ScanFilter.Builder()
              .setDeviceAddress(bikeAddress)
              .build()
          )
          .build()
      )
      .setSingleDevice(true)
      .build()

    // Start the association process
    manager.associate(
      associationRequest,
      associationCallback,
      Handler(Looper.getMainLooper())
    )
  }

  fun dissociateBike(bike: Bike): Flow<Result> {
    return try {
      // Get the companion address for this bike from the lock manager
      val bikeCompanionAddress =
        bikeRepository.turboWrapper.turboConnector.findKnownBike(bike.serialNumber)?.address

      if (bikeCompanionAddress == null) {
        log(
          message = "Failed to dissociate bike, address not found",
          severity = LogSeverity.ERROR
        )
        return flowOf(Result.Failure(Exception("Failed to dissociate bike, address not found")))
      }

      // Only disassociate if we have it
      if (deviceManager?.associations?.contains(bikeCompanionAddress) == true) {
        deviceManager?.disassociate(bikeCompanionAddress)
      }

      flowOf(Result.Success2)
    } catch (e: Exception) {
      log(message = "Failed to dissociate bike", severity = LogSeverity.ERROR, throwable = e)

      flowOf(Result.Failure(e))
    }
  }
}
