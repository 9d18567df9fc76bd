/*
 * Stores the chosen progress type on the smart control and reports it as Loading, then Success2,
 * closing the channel right after the write.
 */
package com.dorsavia.turbowrapper.smartmode

import app.bike.ProgressType
import app.browser.Result2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun ProducerScope<Result2>.setSmartControlType(
             self: TurboSmartControlImpl,
             type: ProgressType,
         ) {
    trySend(Result2.Loading)
    self.selectedType = type
    trySend(Result2.Success2)
    close()
    awaitClose { }
}
