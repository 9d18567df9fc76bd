/*
 * Lays out the bike settings list in a fixed order: name field, optional ride recording section,
 * remote section, battery section, a divider and a remove button. Every section and the remove
 * handler receive the same processUiAction. The dirty value given at construction supplies change
 * bits that are shifted into each callee's flag argument. The remove handler is cached in the
 * composition, so the button keeps one handler until the callback changes.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.foundation.layout.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsSwitchState
import com.dorsavia.android.ui.viewmodels.bikes.settings.RenameBikeState
import com.dorsavia.bikes.database.Bike
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.IconButton
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.list.ListItemRenderer

class BikeSettingsListContent constructor(
    private val bike: Bike,
    private val renameBike: RenameBikeState,
    private val processUiAction: (BikeSettingsAction) -> Unit,
    private val dirty: Int,
    private val autoStartAvailable: Boolean,
    private val switchState: BikeSettingsSwitchState,
) : Function3<ListItemRenderer, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(contentExtension: ListItemRenderer, composer: Composer, changed: Int) {
        // The flag argument moves dirty bits 7–9 to bits 4–6 and dirty bits 16–18 to bits 7–9. The
        // latter group lands in the slot of processUiAction, the third argument, and the calls
        // below move that same group into their own processUiAction slot.
        BikeSettingsScreen.BikeNameField(bike = this.bike, renameBike = this.renameBike, processUiAction = this.processUiAction, composer, (((this.dirty shr 3) and 112) or 3080) or ((this.dirty shr 9) and 896))
        // The group brackets the conditional section so the slots after it stay in the same place
        // whether or not ride recording is shown.
        composer.startReplaceableGroup(-954407151)
        if (autoStartAvailable) {
            // Here (dirty shr 6) and 7168 moves dirty bits 16–18 to bits 10–12, the slot of the
            // fourth argument.
            BikeSettingsScreen.RideRecordingSection(
                contentListScope = contentExtension,
                bikeId = this.bike,
                isAutoStartEnabled = this.bike.autoRideRecordingEnabled,
                processUiAction = this.processUiAction,
                composer,
                ((this.dirty shr 6) and 7168) or 24648
            )
        }
        composer.endReplaceableGroup()
        BikeSettingsScreen.RemoteSection(contentListScope = contentExtension, switchState = this.switchState.batteryBeeper, isKeyVibrationAvailable = this.switchState.batteryKeyVibration, processUiAction = this.processUiAction, composer, ((this.dirty shr 6) and 7168) or 24584)
        BikeSettingsScreen.BatterySection(contentListScope = contentExtension, state = this.switchState.dischargeRangeExtenderFirst, processUiAction = this.processUiAction, composer, 3080 or ((this.dirty shr 9) and 896))
        Divider(modifier = null, padding = 0L, composer, 0, 3)
        // Remembers the click handler for as long as processUiAction stays the same
        composer.startReplaceableGroup(1157296644)
        val invalid = composer.changed(processUiAction)
        // Composer.Empty marks that nothing has been stored yet. On the first composition a
        // handler is therefore created even though the callback has not changed.
        var onRemoveClick = composer.rememberedValue()
        if (invalid || onRemoveClick === Composer.Empty) {
            onRemoveClick = SettingsActionClickHandler(processUiAction)
            composer.updateRememberedValue(onRemoveClick)
        }
        composer.endReplaceableGroup()
        // The remembered value comes back typed as Any?, hence the unchecked cast to a no-argument
        // function.
        IconButton(iconId = R.drawable.ic_bike_remove, textId = R.string.removeBike, contentDescriptionId = R.string.removeBikeIcon, onClick = onRemoveClick as () -> Unit, modifier = m1_2.h(Modifier, 1.0f), testTag = BikeSettingsScreen.screenNameWithSuffix("remove_button"), buttonStyle = ButtonStyle.PlainButtonStyle, isLoading = false, composer, 24576, 128)
    }
}
