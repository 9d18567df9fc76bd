/*
 * Keeps a single composable lambda instance that emits no UI, so passing it anywhere creates no
 * new lambda object.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt

object EmptySingletons {

    // Draws nothing; only honours the skip check.
    val emptyContentLambda: ComposableLambda = ComposableLambdaKt.c(-121493985, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, false)
}
