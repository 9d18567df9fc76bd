package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * Makes a cold flow hot in the given scope: it is collected at once, and late subscribers get the
 * last [replay] values.
 */
fun <T> Flow<T>.hotIn(scope: CoroutineScope, replay: Int): SharedFlow<T> =
    shareIn(scope, SharingStarted.Eagerly, replay)
