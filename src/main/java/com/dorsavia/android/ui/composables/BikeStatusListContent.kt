/*
 * Builds the bike status list by calling the MoreInfoScreen sections in a fixed order: battery,
 * optional range extender, motor and display. Each section shares the caller's list renderer and
 * composer and reads its values from the captured view state. The incoming changed argument is not
 * used, and every section receives its own constant flags.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoViewState
import com.dorsavia.design.components.list.ListItemRenderer

// Content of the bike status styled list.
class BikeStatusListContent(
    private val viewState: MoreInfoViewState
) : Function3<ListItemRenderer, Composer, Int, Unit> {

    override fun invoke(
        listRenderer: ListItemRenderer,
        composer: Composer,
        changed: Int
    ) {
        MoreInfoScreen.BatterySection(
            listItemRenderer = listRenderer,
            batteryPrimarySerialNumber = viewState.batteryPrimarySerialNumber,
            composer = composer,
            changed = 0x188
        )
        // Wrapping the conditional section in its own replaceable group keeps the surrounding
        // group structure the same whether hasBatteryExtender is true or false. This start must
        // stay paired with the end call that follows the if block.
        composer.startReplaceableGroup(1642019754)
        if (viewState.hasBatteryExtender) {
            MoreInfoScreen.RangeExtenderSection(
                listItemRenderer = listRenderer,
                rangeExtenderSerialNumber = viewState.batteryExtenderSerialNumber,
                rangeExtenderMaxCapacity = viewState.batteryExtenderMaxCapacity,
                composer = composer,
                changed = 0x0c08
            )
        }
        composer.endReplaceableGroup()
        MoreInfoScreen.MotorSection(
            listItemRenderer = listRenderer,
            motorSerialNumber = viewState.motorSerialNumber,
            motorSpeedLimit = viewState.motorSpeedLimit,
            motorSpeedLimitUnit = viewState.unitOfSpeed,
            composer = composer,
            changed = 0x6008
        )
        MoreInfoScreen.DisplaySection(
            listItemRenderer = listRenderer,
            displaySerialNumber = viewState.displaySerialNumber,
            displayHardwareNumber = viewState.displayHardwareNumber,
            composer = composer,
            changed = 0x0c08
        )
    }
}
