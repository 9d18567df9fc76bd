/*
 * Links a stored bike record to a command run. Each call converts the entity to a Bike and
 * forwards every result of the repository's behavior flow. The command and its input data stay
 * fixed for the instance.
 */
package com.dorsavia.bikes.database

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.bike.BikeAction
import app.bike.BikeCommand
import app.browser.Result2

internal class ExecuteBehaviorFlatMapLatest(
    private val repository: BikeRepository,
    private val behavior: BikeCommand,
    private val bikeBehaviorInputData: BikeAction? = null,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result2>,
        entity: BikeEntity
    ) {
        collector.emitAll(
            repository.observeBikeBehavior(
                entity.toBike(),
                behavior,
                bikeBehaviorInputData = bikeBehaviorInputData
            )
        )
    }
}
