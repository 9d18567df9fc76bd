/*
 * Draws the captured bike's photoUrl through MyBikesScreen.BikeImage with the fixed flags value
 * 48. When $changed masked with 0xb is 2 and s() returns true, w() runs instead.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import com.dorsavia.bikes.database.Bike
import kotlin.jvm.internal.Lambda

public class BikeNameContent(private val bike : Bike) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override public operator fun invoke(`$composer` : Composer, `$changed` : Int) {
        if ((`$changed` and 0xb) != 2 || !`$composer`.s()) {
            MyBikesScreen.BikeImage(bike.photoUrl, `$composer`, 48)
        } else {
            `$composer`.w()
        }
    }
}
