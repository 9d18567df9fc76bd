package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource
import bike.TuneSetting
import app.browser.Result2
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each tune result to a Resource, reporting the parameter's current value on success.
 */
class TuneValuesFlow(
    private val tuneFlow: Flow<Result2>,
    private val logger: DisplaySettingsViewModel,
    private val tunable: TuneSetting.TuneParameter2
): Flow<Resource<Any?>> {
    override suspend fun collect(collector: FlowCollector<Resource<Any?>>) {
        tuneFlow.collect(
            TuneValuesCollector(
                collector,
                logger,
                tunable
            )
        )
    }

    class TuneValuesCollector(
        private val collector: FlowCollector<Resource<Any?>>,
        private val logger: DisplaySettingsViewModel,
        private val tunable: TuneSetting.TuneParameter2
    ): FlowCollector<Result2> {
        override suspend fun emit(value: Result2) {
            log(logger, "kiwi debug - Tunable when $value")
            // Any Result2 that is neither Failure2 nor Success2 is shown as Loading.
            val option = when (value) {
                is Result2.Failure2 -> {
                    Resource.Error(value.throwable)
                }
                Result2.Success2 -> {
                    // Success2 carries no payload, so the value is read from the tunable parameter
                    // when the result arrives.
                    Resource.Success(tunable.value)
                }
                else -> {
                    Resource.Loading
                }
            }
            collector.emit(option)
        }
    }
}
