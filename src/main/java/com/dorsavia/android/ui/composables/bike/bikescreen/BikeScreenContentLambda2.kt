/*
 * Stores the full argument set of one BikeDetailsLayout call, from the bike and its info cards to
 * battery data, shortcuts, dialog state, permission outcome and firmware update details. Each time
 * it is invoked with a Composer, it replays that call on the captured BikeDetailsScreen. Every
 * value is fixed at construction, so a changed input such as a new connection flag reaches the
 * layout only through a new instance.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import app.bike.BatteryStateOfCharge
import app.bike.Resource
import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.composables.bike.bikescreen.BikeDetailsScreen.Shortcut
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeScreenOptions
import com.dorsavia.bikes.database.Bike
import com.dorsavia.core.android.PermissionManager
import composeutil.ComposeRuntimeHelpers.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class BikeScreenContentLambda2(
    private val receiver: BikeDetailsScreen,
    private val bike: Bike,
    private val infoCards: List<HomeCard>,
    private val batteryState: Resource<BatteryStateOfCharge>?,
    private val isDifferentBikeConnected: Boolean,
    private val bikeOptions: BikeScreenOptions,
    private val leftShortcut: Shortcut?,
    private val rightShortcut: Shortcut?,
    private val dialogState: BikeDialogState?,
    private val processUiAction: (BikePageAction2) -> Unit,
    private val permissionState: PermissionManager.PermissionOutcome,
    private val isConnected: Boolean,
    private val isConnecting: Boolean,
    private val isBatteryCharging: Resource<Boolean>?,
    private val hasFirmwareUpdate: Boolean,
    private val releaseNotesUrl: String,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * All flags come from the stored fields; the parentChanged argument has no effect on the call.
     */
    override fun invoke(composer: Composer, parentChanged: Int) {
        this.receiver.BikeDetailsLayout(
            bike = this.bike,
            infoCards = this.infoCards,
            batteryState = this.batteryState,
            isDifferentBikeConnected = this.isDifferentBikeConnected,
            bikeOptions = this.bikeOptions,
            leftShortcut = this.leftShortcut,
            rightShortcut = this.rightShortcut,
            dialogState = this.dialogState,
            processUiAction = this.processUiAction,
            permissionState = this.permissionState,
            isConnected = this.isConnected,
            isConnecting = this.isConnecting,
            isBatteryCharging = this.isBatteryCharging,
            hasFirmwareUpdate = this.hasFirmwareUpdate,
            releaseNotesUrl = this.releaseNotesUrl,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1),
            changed1 = updateChangedFlags(this.changed1),
            default = this.default
        )
    }
}
