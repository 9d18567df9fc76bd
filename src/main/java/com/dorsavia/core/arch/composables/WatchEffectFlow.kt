package com.dorsavia.core.arch.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.CancellationException

/**
 * Handles a shared flow of one-off effects for as long as the composable stays in composition,
 * running onEach for each value in the effect's coroutine.
 */
@Composable
fun <T> WatchEffectFlow(
        uiEffectFlow: kotlinx.coroutines.flow.SharedFlow<T>,
        onEach: suspend CoroutineScope.(value: T) -> Unit
) {
    // The Unit key means a different uiEffectFlow passed later is not collected.
    LaunchedEffect(Unit) {
        uiEffectFlow.onEach {
            try {
                // Exceptions other than cancellation escape the collecting coroutine.
                onEach(it)
            } catch (e: CancellationException) {
                // cancellation while handling an effect is ignored
            }
        }.launchIn(this)
    }
}
