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
 * Shares this flow among its collectors: one upstream collection while any collector is active,
 * and the latest value replayed to a collector that joins while it runs (not kept once it stops).
 */
fun <T> Flow<T>.toSharedFlow(): SharedFlow<T> =
    shareIn(sharingScope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), replay = 1)
