/*
 * The screen draws BikeSettingsViewState and turns every gesture into a BikeSettingsAction through
 * processUiAction. The handlers are small invoker classes that wrap processUiAction, some together
 * with the Context or the Bike. Effects arrive on uiEffectFlow and are handled once they are
 * collected. The page body is drawn only after the state holds a bike, and a dialog is drawn on
 * top whenever dialogState is not null.
 */
package com.dorsavia.android.ui.composables.bike

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.bike.Resource
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsAction
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsEffect
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsSwitchState
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewState
import com.dorsavia.android.ui.viewmodels.bikes.settings.RenameBikeState
import com.dorsavia.android.ui.viewmodels.bikes.settings.SettingsEvent
import com.dorsavia.bikes.database.Bike
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.IconButton
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.FieldState
import com.dorsavia.design.components.text.TextField
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow

/**
 * The bike settings page: the bike's name, automatic ride recording, the remote's beeper and key vibration,
 * "discharge range extender first" and the removal of the bike, with the removal prompt and the location dialog.
 * Its pieces are the members that the lambdas beside it call.
 */
object BikeSettingsScreen : BaseStateScreen<BikeSettingsViewState, BikeSettingsAction, BikeSettingsEffect, BikeSettingsViewModel>() {

    /**
     * This is the name the screen reports to BaseStateScreen. Every test tag below is built with
     * screenNameWithSuffix.
     */
    override fun screenName() = "bike_settings"

    @Composable
    override fun Screen(
        viewState: BikeSettingsViewState,
        processUiAction: (BikeSettingsAction) -> Unit,
        uiEffectFlow: SharedFlow<BikeSettingsEffect>,
    ) {
        // This Context is captured during composition and used by the effect handler for the
        // toast.
        val context = LocalContext.current
        // The focus manager is captured here so the loading effect can clear focus from the name
        // field.
        val focusManager = LocalFocusManager.current
        // The keyboard's Done is answered with ShowLoadingEffect: the name field lets go of the keyboard.
        WatchEffectFlow(uiEffectFlow) { effect ->
            when (effect) {
                is BikeSettingsEffect.ToastEffect -> Toast.makeText(context, effect.message, Toast.LENGTH_LONG).show()
                BikeSettingsEffect.ShowLoadingEffect -> focusManager.clearFocus()
            }
        }
        // The back handler is remembered per processUiAction, so recompositions reuse one
        // instance. The content block returns early with an empty body while viewState.bike is
        // null, which also means no dialog shows until a bike is present.
        Scaffold(topBar = {
            TopAppBar(
                testTag = screenNameWithSuffix("top_bar"),
                titleId = R.string.bikeSettings,
                navigationIcon = TopBarItem.Icon(
                    iconId = R.drawable.ic_left_arrow,
                    contentDescription = R.string.back,
                    testTag = screenNameWithSuffix("top_bar_back_button"),
                    onClick = remember(processUiAction) { SettingsResetClickHandler(processUiAction) },
                ),
            )
        }, content = {
            val bike = viewState.bike ?: return@Scaffold
            SettingsContent(bike, viewState.isConnected, viewState.renameBike, viewState.autoStartAvailable, viewState.switchState, processUiAction)
            viewState.dialogState?.let { BikeDialogs(it, bike, processUiAction) }
        })
    }

    /**
     * The page is laid out top to bottom: the connect card, the name field, an optional ride
     * recording group, the remote group, the battery group, a divider and the remove button. Each
     * section receives the ListContainer's receiver (this) as its ListItemRenderer and renders its
     * group into it.
     */
    @Composable
    fun SettingsContent(
        bike: Bike,
        isBikeConnected: Boolean,
        renameBike: RenameBikeState,
        autoStartAvailable: Boolean,
        switchState: BikeSettingsSwitchState,
        processUiAction: (BikeSettingsAction) -> Unit,
    ) {
        // The scroll state is remembered, so the scroll position survives recomposition.
        ListContainer(modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            // The remote and battery settings are read from the bike: without a connection they stay loading.
            Card(
                testTag = screenNameWithSuffix("connect_card"),
                icon = R.drawable.ic_connect,
                iconContentDescription = R.string.connectBike,
                title = stringResource(R.string.connectBike),
                text = stringResource(R.string.pleaseConnectYourToSee, bike.displayName),
                closeButtonVisibility = false,
                isVisible = !isBikeConnected,
            )
            // The name field appears whether or not the bike is connected. Only the remote and
            // battery groups depend on values read from the bike.
            BikeNameField(bike, renameBike, processUiAction)
            // The ride recording group exists only when autoStartAvailable is true. Its switch
            // shows bike.autoRideRecordingEnabled from the Bike record, not a Resource read from
            // the device, so it never shows a loading state.
            if (autoStartAvailable) RideRecordingSection(this, bike, bike.autoRideRecordingEnabled, processUiAction)
            // The beeper and key vibration switches use different handler classes. The action each
            // switch sends is decided in its class, not here.
            RemoteSection(this, switchState.batteryBeeper, switchState.batteryKeyVibration, processUiAction)
            // The battery group has a single switch, which follows the same Resource rules as the
            // remote group.
            BatterySection(this, switchState.dischargeRangeExtenderFirst, processUiAction)
            Divider()
            // This button only sends an action through SettingsActionClickHandler. The removal
            // prompt itself is drawn by BikeDialogs when dialogState is SettingsEvent.Dismiss.
            IconButton(
                iconId = R.drawable.ic_bike_remove,
                labelId = R.string.removeBike,
                contentDescriptionId = R.string.removeBikeIcon,
                onClick = remember(processUiAction) { SettingsActionClickHandler(processUiAction) },
                modifier = Modifier.fillMaxWidth(),
                testTag = screenNameWithSuffix("remove_button"),
                style = ButtonStyle.PlainButtonStyle,
            )
        }
    }

    /** The name as typed (at most 25 characters), saved by the view model; a blank name is refused. */
    @Composable
    fun BikeNameField(bike: Bike, renameBike: RenameBikeState, processUiAction: (BikeSettingsAction) -> Unit) {
        // The typed text lives in local state keyed on bike.uuid. Switching to another bike resets
        // it to that bike's displayName. A new displayName for the same bike does not overwrite
        // what is being typed.
        val name = remember(bike.uuid) { mutableStateOf(bike.displayName) }
        // Each change is passed to BikeNameTruncateLambda together with the local state,
        // processUiAction and the bike. The field state is recreated whenever isEmptyName flips,
        // and a small spinner fills the content slot while isSavingName is true.
        TextField(
            onValueChange = BikeNameTruncateLambda(name, processUiAction, bike),
            modifier = Modifier.fillMaxWidth(),
            testTag = screenNameWithSuffix("name_field"),
            textValue = name.value,
            hint = if (renameBike.isEmptyName) stringResource(R.string.bikeNameEmpty) else null,
            state = remember(renameBike.isEmptyName) { mutableStateOf(if (renameBike.isEmptyName) FieldState.Error else FieldState.Default) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = BikeNameKeyboardDoneLambda(processUiAction)),
            content = if (renameBike.isSavingName) {
                { ProgressIndicator(IndicatorSize.Small.INSTANCE, LocalColors.current.primary) }
            } else null,
        )
    }

    /**
     * The toggle handler receives the Context as well as the bike, so the Context is read from
     * LocalContext here, inside the composable.
     */
    @Composable
    fun RideRecordingSection(contentListScope: ListItemRenderer, bike: Bike, isAutoStartEnabled: Boolean, processUiAction: (BikeSettingsAction) -> Unit) {
        val context = LocalContext.current
        contentListScope.render(
            testTag = screenNameWithSuffix("ride_recording_group"),
            listTitleId = R.string.rideRecording,
            listItems = listOf(
                StyledListGroupItemHolder(
                    titleId = R.string.automaticRideRecording,
                    subTitleId = R.string.automaticRideRecordingDescription,
                    holderContent = ListItem.ToggleItem(
                        checked = isAutoStartEnabled,
                        onCheckedChanged = RideRecordingToggleHandler(context, bike, processUiAction),
                        testTag = screenNameWithSuffix("ride_recording_toggle"),
                        analyticsEventCategory = null,
                    ),
                ),
            ),
        )
    }

    /**
     * Both rows go through settingRow. Each switch is disabled unless its Resource is Success,
     * shows loading while it is Loading, and reads off in any other state.
     */
    @Composable
    fun RemoteSection(contentListScope: ListItemRenderer, batteryBeeper: Resource<Boolean>, batteryKeyVibration: Resource<Boolean>, processUiAction: (BikeSettingsAction) -> Unit) {
        contentListScope.render(
            testTag = screenNameWithSuffix("remote_group"),
            listTitleId = R.string.remote,
            listItems = listOf(
                settingRow(R.string.remoteBeeper, batteryBeeper, "beeper_toggle", SettingsBooleanActionInvoker(processUiAction)),
                settingRow(R.string.keyVibration, batteryKeyVibration, "key_vibration_toggle", SettingsToggleChangeHandler(processUiAction)),
            ),
        )
    }

    /**
     * This group holds one settingRow for "discharge range extender first", so the same enabled,
     * loading and checked rules apply.
     */
    @Composable
    fun BatterySection(contentListScope: ListItemRenderer, state: Resource<Boolean>, processUiAction: (BikeSettingsAction) -> Unit) {
        contentListScope.render(
            testTag = screenNameWithSuffix("battery_group"),
            listTitleId = R.string.battery,
            listItems = listOf(settingRow(R.string.dischargeRangeExtenderFirst, state, "discharge_toggle", SwitchChangeHandler(processUiAction))),
        )
    }

    /** A switch for a value read from the bike: loading until it is read, off when it could not be read. */
    private fun settingRow(titleId: Int, value: Resource<Boolean>, tag: String, onChange: (Boolean) -> Unit) = StyledListGroupItemHolder(
        titleId = titleId,
        enabled = value is Resource.Success,
        holderContent = ListItem.ToggleItem(
            checked = value.valueOrNull() ?: false,
            onCheckedChanged = onChange,
            testTag = screenNameWithSuffix(tag),
            analyticsEventCategory = null,
            loading = value is Resource.Loading,
        ),
    )

    /** `Dismiss` is the removal prompt, `Back` the refused location permission (the ride recording switch). */
    @Composable
    fun BikeDialogs(dialogState: SettingsEvent, bike: Bike, processUiAction: (BikeSettingsAction) -> Unit) {
        // The Context is used only by the location dialog's confirm handler.
        val context = LocalContext.current
        // Any SettingsEvent other than Dismiss falls through to the location dialog, so a new
        // event subtype would show that dialog as well.
        if (dialogState is SettingsEvent.Dismiss) {
            // The confirm button hands the bike to BikeSelectActionLambda. The cancel button and
            // onDismissRequest use two separate invoker classes.
            AlertDialog(
                title = stringResource(R.string.removeABike),
                body = stringResource(R.string.areYouSureYouWould),
                confirmButtonText = stringResource(R.string.remove),
                onConfirmButtonClick = BikeSelectActionLambda(processUiAction, bike),
                dismissButtonText = stringResource(R.string.cancel),
                onDismissButtonClick = SettingsActionInvokerOne(processUiAction),
                onDismissRequest = SettingsActionInvokerTwo(processUiAction),
                testTag = screenNameWithSuffix("remove_alert"),
            )
        } else {
            // The confirm button passes the captured Context to SettingsContextActionInvoker. The
            // cancel button and onDismissRequest each have their own invoker class.
            AlertDialog(
                title = stringResource(R.string.locationPermissionNeeded),
                body = stringResource(R.string.locationPermissionForRideRecording),
                confirmButtonText = stringResource(R.string.systemSettings),
                onConfirmButtonClick = SettingsContextActionInvoker(processUiAction, context),
                dismissButtonText = stringResource(R.string.cancel),
                onDismissButtonClick = SettingsActionInvokerThree(processUiAction),
                onDismissRequest = SettingsActionInvokerFour(processUiAction),
                testTag = screenNameWithSuffix("location_alert"),
            )
        }
    }
}
