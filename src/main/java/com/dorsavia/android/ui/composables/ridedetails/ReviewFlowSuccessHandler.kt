/*
 * Success listener that ignores its Void argument and logs a fixed message through Logger, passing
 * the held scope along.
 */
package com.dorsavia.android.ui.composables.ridedetails

import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.CoroutineScope

class ReviewFlowSuccessHandler(private val scope: CoroutineScope) : (Void?) -> Unit {
    override fun invoke(it: Void?) {
        Logger.log(scope, "The review flow was successful")
    }
}
