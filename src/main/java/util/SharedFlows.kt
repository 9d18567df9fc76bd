package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

private val sharingScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/**
 * Shares this flow among its collectors: one upstream collection from now on, and its latest value
 * replayed to each new collector.
 */
fun <T> Flow<T>.toSharedFlow(): SharedFlow<T> =
    shareIn(sharingScope, SharingStarted.Eagerly, replay = 1)
