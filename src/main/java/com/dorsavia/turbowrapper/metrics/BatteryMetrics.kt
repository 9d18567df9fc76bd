package com.dorsavia.turbowrapper.metrics

import app.bike.Resource
import com.dorsavia.turboconnect.api.diagnose.BikeLiveProperty
import com.dorsavia.turboconnect.api.diagnose.BikeMetrics.Battery
import com.dorsavia.turboconnect.api.diagnose.BikeStaticProperty
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The bike's battery values (TurboMetricsImpl reads these getters). Each flow reads the SDK's bike
 * metric while it is collected.
 */
class BatteryMetrics {
    fun getStateOfCharge() = Battery.LiveData.Primary.StateOfCharge.resourceFlow()
    fun getHealth() = Battery.LiveData.Primary.Health.resourceFlow()
    fun getTotalChargeCycles() = Battery.Info.Primary.TotalChargeCycles.resourceFlow()
    fun isChargingActive() = Battery.LiveData.Primary.ChargingActive.resourceFlow()
    fun getRemainingCapacity() = Battery.LiveData.Primary.RemainingCapacity.resourceFlow()
    fun getTemperature() = Battery.LiveData.Primary.Temperature.resourceFlow()
    fun getPrimaryBatterySerialNumber() = Battery.Info.Primary.SerialNumber.resourceFlow()
    fun getExtenderStateOfCharge() = Battery.LiveData.Extender.StateOfCharge.resourceFlow()
    fun getExtenderTemperature() = Battery.LiveData.Extender.Temperature.resourceFlow()
    fun getExtenderFullFCC() = Battery.Info.Extender.FullCapacity.resourceFlow()
    fun getExtenderRemainingCapacity() = Battery.LiveData.Extender.RemainingCapacity.resourceFlow()
    fun getExtenderBatterySerialNumber() = Battery.Info.Extender.SerialNumber.resourceFlow()
}

/**
 * Loading, then every value the bike reports; a subscription the SDK refuses gives an Error.
 */
internal fun <T> BikeLiveProperty<T>.resourceFlow(): Flow<Resource<T>> = callbackFlow {
    trySend(Resource.Loading)
    val subscription = subscribe { trySend(Resource.Success(it)) }
    if (subscription is Failure) trySend(Resource.Error(subscription.exception))
    awaitClose { subscription.dispose() }
}

/**
 * Loading, then the value read once from the bike; a read the SDK refuses gives an Error.
 */
internal fun <T> BikeStaticProperty<T>.resourceFlow(): Flow<Resource<T>> = callbackFlow {
    trySend(Resource.Loading)
    val read = read { trySend(Resource.Success(it)) }
    if (read is Failure) trySend(Resource.Error(read.exception))
    awaitClose { read.dispose() }
}
