package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.security.AccessPolicy
import kotlinx.coroutines.withContext
import org.koin.core.component.get

/**
 * Low level implementation of the battery extender property reader.
 */
internal class BatteryExtenderProperty : BatteryPropertyBase(), BikeStaticProperty<Boolean> {
    /**
     * Dispatcher provider used to run the read and to deliver the result on the main context.
     */
    val dispatcherProvider: DispatcherProvider
        get() = get()

    /**
     * Collects all extender battery information and reads if an extender battery is present.
     * Access is checked by the security aspect through the access policy annotation.
     *
     * @param callback Callback with one boolean argument which will be invoked with whether an extender battery is present.
     */
    @AccessPolicy(Policy.BIKE_METRICS_SYSTEM_INFO_HAS_BATTERY_EXTENDER)
    override fun read(callback: (Boolean) -> Unit): Result<Disposable> {
        // The disposer is handed back before the read finishes, so the caller can cancel the
        // pending work through it at any time.
        val disposables = LockedDisposer()
        val job =
            dispatcherProvider.default.launch {
                // The bluetooth reads run on the default dispatcher, keeping them off the main
                // thread.
                val hasExtender = hasExtender()
                // The callback is always delivered on the main context. If the job is cancelled
                // first, it is never invoked.
                withContext(dispatcherProvider.main) {
                    callback(hasExtender)
                }
            }
        disposables += DisposableJob(job)
        // Success is returned at once. Only the callback carries the read's outcome.
        return Success(disposables)
    }
}
