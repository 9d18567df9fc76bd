/*
 * Shares one composable lambda that draws ScanBikesScreen.ScanPlaceholder, unless the changed
 * flags and the composer allow the group to be skipped.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt

object PreviewSingletons {

    val previewContentLambda: ComposableLambda = ComposableLambdaKt.c(1329562674, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ScanBikesScreen.ScanPlaceholder(ScanBikesScreen, composer, 6)
        }
    }, false)
}
