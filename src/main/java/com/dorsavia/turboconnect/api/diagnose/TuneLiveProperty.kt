/*
 * Subscribes to one tune setting: it fetches the tune configuration, picks the first entry in
 * otherSettings whose meta parameter type matches, and delegates the subscription to it.
 * Configuration failures pass through unchanged; a missing setting yields a NoSuchElementException
 * Failure.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.usecase.tune.TuneUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.NoSuchElementException

internal class TuneLiveProperty(
    private val parameterType: MetaParameterType
) : BikeLiveProperty<Int>, KoinComponent by TurboSDKKoinComponent() {

    override fun subscribe(
        callback: (Int) -> Unit
    ): Result<Disposable> {
        // TuneUseCase is resolved from Koin and queried anew on every subscribe call.
        val tuneConfigurationResult = get<TuneUseCase>().getTuneConfiguration()
        return when (tuneConfigurationResult) {
            is Success -> tuneConfigurationResult.data.otherSettings.firstOrNull {
                it.meta.parameterType == parameterType
            }?.let {
                // The setting passes on only values it can map, so the callback receives only actual
                // values.
                it.subscribe(callback)
            } ?: Failure(NoSuchElementException("$parameterType is not available on this bike!"))
            is Failure -> tuneConfigurationResult
        }
    }
}
