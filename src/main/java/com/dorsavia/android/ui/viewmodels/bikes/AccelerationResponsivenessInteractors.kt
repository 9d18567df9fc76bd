/*
 * Feeds the acceleration-responsiveness screen with updates from the bike repository.
 * getResultFlow reads the current bike setting from TypeArgumentHolder and wraps the repository's
 * metric stream in InitResultsFlow, whose collector turns each Resource into a value update or a
 * Failure. processAction answers an OnValueChange by sending a TuneParameter command and wrapping
 * its result stream in ActionResultFlow, while an EmptyEvent yields a single Idle. Both paths
 * return an empty flow when no bike setting is present, and the shared results flow carries each
 * requested value out to any subscriber.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.Resource
import app.bike.TuneInput
import app.bike.TuneParameter2
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import app.navigation.TypeArgumentHolder

class AccelerationResponsivenessInteractors(
    private val bikeRepository: BikeRepository
) : ActionFlowHandler<InputEvent, AccelerationResponsivenessUpdate> {

    // State Init

    override fun getResultFlow(): Flow<AccelerationResponsivenessUpdate> {
        // Without a bike setting there is nothing to observe, so the screen gets no initial update
        // rather than an error.
        val bike: BikeSetting = TypeArgumentHolder.argument.setting ?: return emptyFlow()
        return InitResultsFlow(
            upstream = bikeRepository.bikeApi.observeMetric(bike),
            bike = bike
        )
    }

    private class InitResultsFlow(
        private val upstream: Flow<Resource<TuneParameter2>>,
        private val bike: BikeSetting
    ) : Flow<AccelerationResponsivenessUpdate> {

        override suspend fun collect(collector: FlowCollector<AccelerationResponsivenessUpdate>) {
            // Each collect call collects upstream once through a new InitResultsCollector.
            upstream.collect(InitResultsCollector(downstream = collector, bike = bike))
        }

        private class InitResultsCollector(
            private val downstream: FlowCollector<AccelerationResponsivenessUpdate>,
            private val bike: BikeSetting
        ) : FlowCollector<Resource<TuneParameter2>> {

            override suspend fun emit(value: Resource<TuneParameter2>) {
                val update: AccelerationResponsivenessUpdate? = when (value) {
                    is Resource.Error -> {
                        AccelerationResponsivenessUpdate.Failure(
                            message = value.exception.message
                        )
                    }

                    else -> {
                        // Non-error resources whose valueOrNull is null produce no update; a
                        // parameter with value 3, step 1 and range 0..10 becomes a value update
                        // carrying those numbers and the bike.
                        value.valueOrNull()?.let { parameter ->
                            AccelerationResponsivenessUpdate.AccelerationResponsivenessValueUpdate(
                                value = parameter.value,
                                step = parameter.step,
                                range = parameter.range,
                                type = bike
                            )
                        }
                    }
                }
                if (update != null) {
                    downstream.emit(update)
                }
            }
        }
    }

    // Result Handling

    override fun processAction(
        action: InputEvent
    ): Flow<AccelerationResponsivenessUpdate> {
        return when (action) {
            is InputEvent.EmptyEvent -> {
                flowOf(AccelerationResponsivenessUpdate.Idle)
            }

            is InputEvent.OnValueChange -> {
                // Read on every change, so the command targets whichever setting
                // TypeArgumentHolder holds at that moment.
                val bike: BikeSetting = TypeArgumentHolder.argument.setting
                    ?: return emptyFlow()
                val parameter = BikeAction.TuneParameter(
                    value = TuneInput.TuneNumberInput(action.value),
                    parameter = bike
                )
                ActionResultFlow(
                    upstream = bikeRepository.observeBehaviorState(
                        BikeCommand.TuneParameter,
                        parameter
                    ),
                    action = action
                )
            }
            else -> emptyFlow()
        }
    }

    /**
     * Every action maps to index 1.
     */
    override fun indexOf(action: InputEvent): Int {
        return 1
    }

    companion object {
        /**
         * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails; a slow
         * subscriber sees the newest value and older unread ones are dropped.
         */
        val results: MutableSharedFlow<Int> = MutableSharedFlow(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }
}
