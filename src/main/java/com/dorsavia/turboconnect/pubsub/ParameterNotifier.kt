/*
 * Contract for subscribing to a notify parameter: the call returns a Result that wraps a Flow of
 * values of type R.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.NotifyParameter
import com.dorsavia.turboconnect.model.Result
import kotlinx.coroutines.flow.Flow

internal interface ParameterNotifier {
    suspend fun <R> subscribe(parameter: NotifyParameter<R>): Result<Flow<R>>
}
