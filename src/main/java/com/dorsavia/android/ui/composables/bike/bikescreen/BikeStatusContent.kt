/*
 * Draws the status area for one bike, and nothing at all when isEBike is false. An e-bike that is
 * neither connected nor connecting gets a padded box, built node by node, holding a
 * HighlightedValuesIndicator for signalStrengthBarCount. Otherwise BikeConnectionStateRow shows
 * the serial number and both connection flags. The stored $dirty bits are reshuffled into each
 * child's flags argument.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.appcompat.widget.l0_2
import androidx.compose.animation.b_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import com.dorsavia.android.ui.composables.shared.BikeConnectionStateRow
import com.dorsavia.bikes.database.Bike
import com.dorsavia.design.components.progressindicator.HighlightedValuesIndicator
import compose.ComposeRuntimeHelpers
import kotlin.jvm.internal.Lambda
import uiutil.ChartUtils
import uiutil.ComparisonUtils

public class BikeStatusContent(
    private val bike : Bike,
    private val isConnected : Boolean,
    private val isConnecting : Boolean,
    private val `$dirty` : Int,
    private val signalStrengthBarCount : Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    public override fun invoke(`$composer` : Composer, `$changed` : Int) {
        // When $changed masked with 0xb equals 2 and s() returns true, only w() runs and neither
        // branch below is drawn.
        if ((`$changed` and 0xb) == 2 && `$composer`.s()) {
            `$composer`.w()
        } else if (bike.isEBike) {
            if (!isConnected && !isConnecting) {
                `$composer`.e(-647928748)
                val modifier = ComparisonUtils.padding(Modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13)
                val barCount = signalStrengthBarCount
                val dirty = `$dirty`
                // Box around the indicator: measure policy, layout node creation and node property updates
                `$composer`.e(733328855)
                val measurePolicy = BoxKt.c(Alignment.a, false, `$composer`)
                `$composer`.e(-1323940314)
                val density = `$composer`.K(CompositionLocalsKt.e_4)
                val layoutDirection = `$composer`.K(CompositionLocalsKt.k_3)
                val viewConfiguration = `$composer`.K(CompositionLocalsKt.p_3)
                val factory = ComposeUiNode.b_4
                val content = LayoutKt.b(modifier)
                // invalidApplier() is called when the object from u() is not an Applier, before
                // any node work starts.
                if (`$composer`.u() !is Applier<*>) {
                    ComposeRuntimeHelpers.invalidApplier()
                }
                `$composer`.r()
                // factory is passed to J() only when m() is true; otherwise z() runs.
                if (`$composer`.m()) {
                    `$composer`.J(factory)
                } else {
                    `$composer`.z()
                }
                `$composer`.t()
                // Measure policy, density and layout direction are each written through
                // ChartUtils.update against a matching ComposeUiNode member, in the order density
                // and layout direction were read above.
                ChartUtils.update(`$composer`, measurePolicy, ComposeUiNode.e_4)
                ChartUtils.update(`$composer`, density, ComposeUiNode.d_4)
                ChartUtils.update(`$composer`, layoutDirection, ComposeUiNode.f)
                b_2.m(0, content, l0_2.g(`$composer`, viewConfiguration, ComposeUiNode.g, `$composer`), `$composer`, 2058660585)
                // Bits 10 to 12 of $dirty move down to bits 1 to 3, so $dirty 0x1C00 gives the
                // indicator flags 0xE.
                HighlightedValuesIndicator(barCount, `$composer`, dirty.shr(9).and(0xe))
                `$composer`.G()
                `$composer`.H()
                `$composer`.G()
                `$composer`.G()
                `$composer`.G()
            } else {
                `$composer`.e(-647929031)
                // The fields at 0x70 and 0x380 of $dirty trade places: $dirty 0x70 gives 0x380,
                // and $dirty 0x380 gives 0x70.
                BikeConnectionStateRow(bike.serialNumber, isConnected, isConnecting, `$composer`, `$dirty`.shl(3).and(0x380).or(`$dirty`.shr(3).and(0x70)))
                `$composer`.G()
            }
        }
    }
}
