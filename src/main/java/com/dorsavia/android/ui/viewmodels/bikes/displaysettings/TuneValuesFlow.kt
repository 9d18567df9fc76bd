/*
 * Turns a stream of Result2 outcomes for a tune request into Resource values for one tunable
 * parameter. Each outcome is logged through the view model, then Failure becomes Error with its
 * throwable, Success2 becomes Success, and any other outcome becomes Loading.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.BikeAction
import app.bike.Resource
import app.bike.TuneInput
import app.browser.Result2
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TuneValuesFlow(
    private val tuneFlow: Flow<Result2>,
    private val logger: DisplaySettingsViewModel,
    private val tunable: BikeAction.TuneParameter<*>
): Flow<Resource<TuneInput>> {
    override suspend fun collect(collector: FlowCollector<Resource<TuneInput>>) {
        tuneFlow.collect(
            TuneValuesCollector(
                collector,
                logger,
                tunable
            )
        )
    }

    class TuneValuesCollector(
        private val collector: FlowCollector<Resource<TuneInput>>,
        private val logger: DisplaySettingsViewModel,
        private val tunable: BikeAction.TuneParameter<*>
    ): FlowCollector<Result2> {
        override suspend fun emit(value: Result2) {
            logger.log("kiwi debug - Tunable when $value")
            // Any Result2 that is neither Failure nor Success2 is shown as Loading.
            val option = when (value) {
                is Result2.Failure -> {
                    Resource.Error(value.throwable)
                }
                Result2.Success2 -> {
                    // The success value is read from the tunable, not from the result, so it is
                    // whatever value the parameter holds at this moment.
                    Resource.Success(tunable.value)
                }
                else -> {
                    Resource.Loading
                }
            }
            // Exactly one Resource is emitted per Result2, in the order the results arrive.
            collector.emit(option)
        }
    }
}
