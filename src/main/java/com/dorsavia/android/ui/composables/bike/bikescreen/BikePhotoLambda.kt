/*
 * Holds the arguments of a MyBikesScreen.BikeImage call so that the image for the stored photoUrl
 * can be drawn again with only a new Composer supplied.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers
import kotlin.jvm.internal.Lambda

// Re-runs the bike image on recomposition.
class BikePhotoLambda(
    internal val receiver: MyBikesScreen,
    internal val photoUrl: String,
    internal val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // The Int i is ignored; changed or 1 sets the lowest bit before updateChangedFlags, so
        // changed 6 becomes 7.
        MyBikesScreen.BikeImage(receiver, photoUrl, composer, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
