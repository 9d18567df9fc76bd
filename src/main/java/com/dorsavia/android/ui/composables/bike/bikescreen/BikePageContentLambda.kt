/*
 * Re-runs screen.BikeListButton with every argument captured at construction, so the call can be
 * repeated later with the same inputs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import compose.ComposeRuntimeHelpers
import kotlin.jvm.internal.Lambda

public class BikePageContentLambda(
    private val screen : BikeDetailsScreen,
    private val isDifferentBikeConnected : Boolean,
    private val processUiAction : Function1<BikePageAction2, Unit>,
    private val content : Function2<Composer, Int, Unit>,
    private val changed : Int,
    private val `$default` : Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    public override fun invoke(`$composer` : Composer, `$changed` : Int) {
        // The $changed passed in is ignored. The stored changed gets its lowest bit set first, so
        // a stored 0x6 reaches updateChangedFlags as 0x7.
        screen.BikeListButton(isDifferentBikeConnected, processUiAction, content, `$composer`, ComposeRuntimeHelpers.updateChangedFlags(changed or 1), `$default`)
    }
}
