/*
 * Emits one Boolean and closes: true only if the active progress type matches the selected one and
 * the first observed status is ACTIVE; a mismatch skips the status read.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.ActivityState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.first

internal suspend fun ProducerScope<Boolean>.isCurrentTypeActive (
    impl: TurboSmartControlImpl
) {
    val active = if (impl.activeType == impl.selectedType) {
        impl.observeStatus().first() == ActivityState.ACTIVE
    } else {
        false
    }

    trySend(active)
    close()
    awaitClose()
}
