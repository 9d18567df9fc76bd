/*
 * Renders the wrapped content once in either branch. When isDifferentBikeConnected is true it goes
 * inside a BadgedBox whose badge comes from BikeScreenSingletons.badgedBoxLambda, and otherwise it
 * is called directly. Each branch opens a replaceable group with its own key, and the single
 * endReplaceableGroup after the if closes whichever one was opened.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.material.BadgeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import kotlin.jvm.internal.Lambda

// Wraps the content in a badged box while a different bike is connected.
class BikeConnectionContent(
    internal val isDifferentBikeConnected: Boolean,
    internal val content: (Composer, Int) -> Unit,
    internal val dirty: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // The body runs unless the masked flags equal 2 and the composer reports it may skip; that
        // case falls through to skipToGroupEnd below.
        if ((i and 11) != 2 || !composer.skipping) {
            if (isDifferentBikeConnected) {
                composer.startReplaceableGroup(-998719576)
                // BadgedBoxContentLambda calls content itself with the same dirty-derived flags as
                // the else branch.
                BadgeKt.BadgedBox(BikeScreenSingletons.badgedBoxLambda, null, ComposableLambdaKt.b(composer, -657829517, BadgedBoxContentLambda(dirty, content)), composer, 390, 2)
            } else {
                composer.startReplaceableGroup(-998719526)
                content(composer, (dirty shr 6) and 14)
            }
            composer.endReplaceableGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
