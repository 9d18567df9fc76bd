/*
 * Three shared composable lambdas kept as JVM static fields. Two of them take a NavBackStackEntry,
 * and one takes only the composer and flags. The two entry-based lambdas never read the entry or
 * the flags; only ProgressLambda checks whether it may skip.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import androidx.compose.runtime.internal.b_2
import androidx.navigation.NavBackStackEntry

object NavigationComposables {
    /**
     * Composes nothing for whatever back-stack entry it is given.
     */
    @JvmField
    val EmptyNavigationLambda: a_2 =
        b_2.c(-2092212659, { entry: NavBackStackEntry,
                             composer: Composer, flags: Int ->
        }, false)

    /**
     * Always draws MainScreen.RefreshingIndicator with changed 0x6, without any skip check.
     */
    @JvmField
    val NavigationBarLambda: a_2 =
        b_2.c(-2085953918, { entry: NavBackStackEntry,
                             composer: Composer, flags: Int ->
            com.dorsavia.android.ui.composables.MainScreen.RefreshingIndicator(
                composer,
                0x6,
            )
        }, false)

    @JvmField
    val ProgressLambda: a_2 =
        b_2.c(107817284, { composer: Composer, changed: Int ->

            if ((changed.and(0x0B) != 2) || !composer.skipping) {
                // A large indicator coloured with secondaryContainer, read from LocalColors at
                // this point in composition.
                com.dorsavia.design.components.progressindicator.ProgressIndicator(
                    com.dorsavia.design.components.progressindicator.IndicatorSize.Large,
                    composer.consume(com.dorsavia.design.color.LocalColors)
                        .secondaryContainer,
                    null,
                    composer,
                    0x0,
                    0x4,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }, false)
}
