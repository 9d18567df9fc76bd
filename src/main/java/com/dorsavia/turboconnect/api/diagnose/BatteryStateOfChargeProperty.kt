/*
 * Streams live battery state-of-charge values to a caller's callback. subscribe launches a
 * coroutine that picks the combined flow when an extender is present and the primary flow
 * otherwise. It folds a failed Result into a fallback flow and collects it through
 * StateOfChargeCollector, which calls back on the main dispatcher. The returned Disposable wraps
 * the launched job.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.security.AccessPolicy
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import org.koin.core.component.get

internal class BatteryStateOfChargeProperty : BatteryPropertyBase(),
    BikeLiveProperty<StateOfChargeInfo> {
    /**
     * Resolved from Koin on every read rather than stored, so each access goes through the
     * container again.
     */
    val dispatcherProvider: DispatcherProvider
        get() = get()

    // The access check is woven in by SecurityAspect from the AccessPolicy annotation
    @AccessPolicy(accessPolicy = Policy.BIKE_METRICS_SYSTEM_LIVE_DATA_STATE_OF_CHARGE)
    override fun subscribe(callback: (StateOfChargeInfo) -> Unit): Result<Disposable> {
        // Success is returned at once, before any Bluetooth subscription happens; a failed Result
        // inside the job is handed to ErrorFallbackMapper instead of being returned here.
        val job = dispatcherProvider.default.launch {
            val flow = if (hasExtender()) getCombinedSOCFlow(this) else getPrimarySOCFlow(this)
            flow.fold(ErrorFallbackMapper).collect(StateOfChargeCollector(callback))
        }
        return Success(DisposableJob(job))
    }

    // Adds half of the second value, rounded, to the first one
    internal fun computeSOC(primary: Int, secondary: Int): StateOfChargeInfo =
        StateOfChargeInfo((secondary / 2.0f).roundToInt() + primary, true, IntRange(0, 150))

    /**
     * Subscribes to the BATTERY1 state-of-charge parameter, wraps it in CombinedSocFlow, then
     * passes that to BatterySocSubscriber together with this property and the launching scope.
     */
    private fun getCombinedSOCFlow(scope: CoroutineScope): Result<Flow<StateOfChargeInfo>> =
        bluetoothManager.subscribe(BikeParameter.BATTERY1_STATE_OF_CHARGE)
            .then { Success(CombinedSocFlow(it)) }
            .then(BatterySocSubscriber(this, scope))

    private fun getPrimarySOCFlow(scope: CoroutineScope): Result<Flow<StateOfChargeInfo>> =
        bluetoothManager.subscribe(BikeParameter.BATTERY1_STATE_OF_CHARGE).then { Success(PrimarySocFlow(it)) }

    inner class StateOfChargeCollector(private val callback: (StateOfChargeInfo) -> Unit) :
        FlowCollector<StateOfChargeInfo> {
        override suspend fun emit(value: StateOfChargeInfo) {
            // withContext suspends emit until the callback returns on the main dispatcher, so
            // values reach the callback one at a time and in order.
            withContext(dispatcherProvider.main) {
                callback.invoke(value)
            }
        }
    }

    /**
     * Turns any error into a one-item flow of a default StateOfChargeInfo, so the caller gets a
     * value rather than an exception.
     */
    object ErrorFallbackMapper : (Throwable) -> Flow<StateOfChargeInfo> {
        override fun invoke(it: Throwable): Flow<StateOfChargeInfo> =
            flowOf(StateOfChargeInfo())
    }
}
