/*
 * Captures all arguments of one BikeList call and replays that call whenever it is invoked with a
 * Composer, so the bike card can be composed again with the same bike, connection flags, signal
 * bar count and callbacks. Each invoke targets the captured MyBikesScreen receiver and hands over
 * the stored values exactly as they were given at construction.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import com.dorsavia.bikes.database.Bike
import composeutil.ComposeRuntimeHelpers.updateChangedFlags
import analytics.event.CallToAction
import kotlin.jvm.internal.Lambda

internal class BikeCardLambda(
    private val receiver: MyBikesScreen,
    private val bike: Bike,
    private val isConnecting: Boolean,
    private val isConnected: Boolean,
    private val signalStrengthBarCount: Int,
    private val onBikeSelected: (Bike) -> Unit,
    private val onRenameBikeClicked: () -> Unit,
    private val onRemoveBikeClicked: () -> Unit,
    private val onDisconnectBikeClicked: (CallToAction) -> Unit,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, parentChanged: Int) {
        this.receiver.BikeList(
            bike = this.bike,
            isConnecting = this.isConnecting,
            isConnected = this.isConnected,
            signalStrengthBarCount = this.signalStrengthBarCount,
            onBikeSelected = this.onBikeSelected,
            onRenameBikeClicked = this.onRenameBikeClicked,
            onRemoveBikeClicked = this.onRemoveBikeClicked,
            onDisconnectBikeClicked = this.onDisconnectBikeClicked,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }
}
