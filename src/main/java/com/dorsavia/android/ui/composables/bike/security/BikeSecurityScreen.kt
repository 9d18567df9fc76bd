/*
 * Renders the bike security screen as a stateless view over ScreenViewState: it draws an optional
 * animated info card, a list of system lock settings, and a lock/unlock button, and it turns every
 * tap or toggle into a BikeSecurityAction passed to processUiAction. Screen effects arrive
 * separately on a SharedFlow and are handled as one-off side effects (opening a link, showing a
 * toast). The value returned by viewState.resolveState() drives most of the layout: it picks which
 * info card is shown, and null means no card and fully enabled settings. A PIN pop-up is drawn
 * over the content whenever pinState.showPopUp is set.
 */
package com.dorsavia.android.ui.composables.bike.security

import android.content.Intent
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAction
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAlarmState
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityAutoLockUnlockState
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityEffect
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityPinState as PinState
import com.dorsavia.android.ui.viewmodels.bikes.security.ScreenViewState
import com.dorsavia.android.ui.viewmodels.bikes.security.SecurityRegistrationState
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.android.ui.composables.bike.security.SecurityListItems as ListItem
import com.dorsavia.android.ui.composables.bike.security.securityListItem as StyledListGroupItemHolder
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow
import com.dorsavia.android.utils.startActivityOrToast

/**
 * Binds this screen to its view state, action, effect and view model types through
 * BaseStateScreen, which calls the public Screen overload below.
 */
internal object BikeSecurityScreen :
    BaseStateScreen<ScreenViewState, BikeSecurityAction, BikeSecurityEffect, BikeSecurityViewModel>() {
    /**
     * Returns the same constant the screen exposes as SCREEN_TAG, so both sources of the name stay
     * equal.
     */
    override fun screenName() = SCREEN_TAG

    /**
     * Collects effects first, then lays out the top bar, the scrollable body and, conditionally,
     * the PIN dialog inside the Scaffold content.
     */
    @Composable
    override fun Screen(
        viewState: ScreenViewState,
        processUiAction: (BikeSecurityAction) -> Unit,
        uiEffectFlow: SharedFlow<BikeSecurityEffect>
    ) {
        val localContext = LocalContext.current

        // Each effect is handled once as it is emitted. LaunchRiderCare builds an ACTION_VIEW
        // intent from the effect's uri and starts it through startActivityOrToast, and ShowToast
        // shows the effect's message as a short toast.
        com.dorsavia.core.arch.composables.WatchEffectFlow(uiEffectFlow) { uiEffect ->
            when (uiEffect) {
                is BikeSecurityEffect.LaunchRiderCare ->
                    localContext.startActivityOrToast(
                        Intent(Intent.ACTION_VIEW, uiEffect.uri)
                    )

                is BikeSecurityEffect.ShowToast ->
                    Toast.makeText(localContext, uiEffect.message, Toast.LENGTH_SHORT).show()
            }
        }

        // The back icon in the top bar does not navigate directly; it only sends HideLockDetails,
        // so any reaction to it lives behind processUiAction.
        Scaffold(
            topBar = {
                TopBar(
                    title = R.string.security,
                    testTag = "security_top_bar",
                    action = TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.back,
                        onClick = { processUiAction(BikeSecurityAction.HideLockDetails.INSTANCE) },
                        testTag = "security_top_bar_back_button"
                    ),
                )
            },
        ) {
            // Calls the private two-argument overload, which the compiler tells apart from this
            // override by its parameter count.
            Screen(viewState, processUiAction)

            // The dialog has a single OK button that sends RefreshLockState, and its dismiss and
            // negative callbacks do nothing. It therefore stays visible until the view state
            // clears showPopUp.
            if (viewState.pinState.showPopUp) {
                Dialog(
                    title = stringResource(R.string.unableToEditPin),
                    message = stringResource(R.string.pleaseUnlockTheBikeIn),
                    positiveButtonLabel = stringResource(R.string.ok),
                    onPositiveButtonClick = { processUiAction(BikeSecurityAction.RefreshLockState.INSTANCE) },
                    negativeButtonLabel = null,
                    onNegativeButtonClick = {},
                    onDismissRequest = {},
                    tag = "ownership_connect_dialog"
                )
            }
        }
    }

    @Composable
    private fun Screen(
        viewState: ScreenViewState,
        processUiAction: (BikeSecurityAction) -> Unit,
    ) {
        // The scroll state is remembered across recompositions, so a state update does not jump
        // the list back to the top.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // Nothing is drawn inside the column while bikeState is null, so the whole body waits
            // for bike data.
            viewState.bikeState?.let { bike ->
                viewState.resolveState()
                    ?.let { infocardState -> AnimatedInfoCard(infocardState, bike.name, processUiAction) }

                // True only when the bike is registered and not registered to someone else. For
                // example, isRegistered=true with isRegisteredToElse=true gives false.
                val isRegisteredToCurrentUser = bike.isRegistered.and(!bike.isRegisteredToElse)

                // Settings are enabled only when there is no registration card (resolveState() is
                // null). requiresUpdate separately disables the PIN preview for the RequiresUpdate
                // state.
                SecuritySettingsList(
                    pinState = viewState.pinState,
                    autoLockState = viewState.autoLockState,
                    alarmState = viewState.alarmState,
                    isEnabled = viewState.resolveState() == null,
                    requiresUpdate = viewState.resolveState() == SecurityRegistrationState.RequiresUpdate,
                    isRegisteredToCurrentUser = isRegisteredToCurrentUser,
                    processUiAction = processUiAction
                )

                with(viewState.lockState) {
                    // Icon and label show the action a tap performs rather than the current state:
                    // a locked bike shows the unlock icon and the "unlock" label.
                    val iconRes = if (isLocked) R.drawable.ic_unlocked else R.drawable.ic_lock
                    val labelRes = if (isLocked) R.string.unlock else R.string.lock
                    val isButtonEnabled = with(viewState) {
                        // When auto lock is on and the bike is unlocked, the button is always
                        // disabled, and the caption below explains why.
                        if (autoLockState.isAutoLockEnabled && !isLocked) {
                            false
                        } else {
                            // Otherwise three things must all hold: no lock request in flight, a
                            // non-empty PIN, and either no card or the NoNetwork card. Example:
                            // locked, isLoading=false, pin "1234", resolveState()=NoNetwork gives
                            // an enabled button, while resolveState()=RequiresUpdate disables it.
                            !lockState.isLoading && pinState.pin.isNotEmpty() && resolveState() in listOf(
                                null,
                                SecurityRegistrationState.NoNetwork,
                            )
                        }
                    }

                    ButtonComponent(
                        iconRes = iconRes,
                        labelRes = labelRes,
                        contentDescription = R.string.lockUnlockButton,
                        onClick = {
                            if (isLocked) {
                                // The flag sent is taken straight from the current isLocked, so
                                // the view model receives the present lock state.
                                processUiAction(BikeSecurityAction.ChangeLockState(true))
                            } else {
                                processUiAction(BikeSecurityAction.ChangeLockState(false))
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 32.dp, end = 16.dp),
                        testTag = testTagFor("lock-unlock-button"),
                        buttonStyle = ButtonStyle.FilledButtonStyle,
                        isEnabled = isButtonEnabled
                    )

                    // This is the same condition that forces the button off in isButtonEnabled, so
                    // the caption appears exactly when the button is disabled for auto lock.
                    if (viewState.autoLockState.isAutoLockEnabled && !isLocked) {
                        TextComponent(
                            text = stringResource(R.string.autoLockEnabledBikeWill),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            testTag = testTagFor("lock-unlock-button-description"),
                            style = LocalTypography.current.caption,
                            color = LocalColors.current.onSurfaceVariant
                        )
                    }
                }
                // Leaves bottom space after the button so the last element is not flush with the
                // end of the scroll area.
                Spacer(Modifier.padding(bottom = 32.dp))
            }
        }
    }

    /**
     * Animates between cards whenever the SecurityRegistrationState changes. Each state is mapped
     * to a title, body text, optional icon and optional button, and the result is passed to
     * InfoCard.
     */
    @Composable
    fun AnimatedInfoCard(
        infoCardState: SecurityRegistrationState,
        bikeName: String,
        processUiAction: (BikeSecurityAction) -> Unit,
    ) {
        // The content lambda runs with the animation's targetState rather than infoCardState, so
        // an outgoing card keeps rendering its own state while it animates out.
        androidx.compose.animation.AnimatedContent(
            targetState = infoCardState,
            label = "infoCard_content_change"
        ) { targetState ->
            // Declared per content, so the outgoing and incoming cards never share values. The
            // zero title is never passed to InfoCard, because every branch overwrites it.
            var title: Int = 0
            // Fields left null by a branch stay null. For example, NotRegistered, NoNetwork and
            // RequiresUpdate set no button text and no action.
            var text: String = ""
            var btnText: Int? = null
            var action: BikeSecurityAction? = null
            var showIcon: Int? = null
            // States not listed fall into else, including NotEnabled. That makes else the only
            // branch where isEnable below can be false.
            when (targetState) {
                SecurityRegistrationState.RegisteredToElse -> {
                    title = R.string.theBikeIsRegisteredTo
                    text = stringResource(R.string.thisBikeHasBeenRegistered)
                    btnText = R.string.contactRiderCare
                    action = BikeSecurityAction.DisableAlarm.INSTANCE
                }

                SecurityRegistrationState.NotRegistered -> {
                    title = R.string.connectBike
                    // The bike name is inserted into the body text as a format argument.
                    text = stringResource(R.string.pleaseConnectToYourTo, bikeName)
                    showIcon = R.drawable.ic_connect
                }

                SecurityRegistrationState.NoNetwork -> {
                    title = R.string.offline
                    text = stringResource(R.string.pleaseConnectToTheInternetToEnable)
                    showIcon = R.drawable.ic_offline
                }

                SecurityRegistrationState.RequiresUpdate -> {
                    title = R.string.systemLock
                    text = stringResource(R.string.updateYourBikeToUse)
                    showIcon = R.drawable.ic_update
                }

                else -> {
                    title = R.string.systemLock
                    text = stringResource(R.string.inOrderToUseThe)
                    showIcon = R.drawable.ic_lock
                    btnText = R.string.enableSystemLock
                    action = BikeSecurityAction.DisableAutoLock.INSTANCE
                }
            }

            // The action lambda is always passed. When no action was chosen, tapping it runs the
            // null-safe let and sends nothing.
            InfoCard(
                title = title,
                text = text,
                iconRes = showIcon,
                isEnable = targetState != SecurityRegistrationState.NotEnabled,
                btnText = btnText,
                action = { action?.let { processUiAction(it) } }
            )
        }
    }

    /**
     * Adapts the card values to CardComponent. It resolves the title resource to text and keeps
     * the secondary button and the border highlight switched off.
     */
    @Composable
    private fun InfoCard(
        @StringRes title: Int,
        text: String,
        @DrawableRes iconRes: Int? = null,
        isEnable: Boolean,
        @StringRes btnText: Int?,
        action: (() -> Unit)?,
    ) {
        CardComponent(
            modifier = Modifier.padding(16.dp),
            testTag = testTagFor("security_info_card"),
            icon = iconRes,
            iconContentDescription = R.string.icon,
            title = stringResource(title),
            text = text,
            btnTxt = btnText,
            action = action,
            actionSecondary = null,
            btnTxtSecondary = null,
            highlightBorder = false,
            borderColor = null,
            isEnable = isEnable,
        )
    }

    /**
     * Builds the system lock group from the PIN, auto lock/unlock and alarm states. Each row's
     * enabled flag and its callback come from the arguments, and each callback sends one
     * BikeSecurityAction.
     */
    @Composable
    fun SecuritySettingsList(
        pinState: PinState,
        autoLockState: BikeSecurityAutoLockUnlockState,
        alarmState: BikeSecurityAlarmState,
        isEnabled: Boolean,
        requiresUpdate: Boolean,
        isRegisteredToCurrentUser: Boolean,
        processUiAction: (BikeSecurityAction) -> Unit,
    ) {
        StyledList(modifier = Modifier.padding(16.dp)) {
            // Does not depend on isEnabled, so the PIN can be previewed while offline. Example:
            // resolveState()=NoNetwork, pin "1234", registered to the current user gives an
            // enabled preview but a disabled edit row.
            val isPinPreviewButtonEnabled =
                pinState.pin.isNotEmpty().and(isRegisteredToCurrentUser).and(!requiresUpdate)
            // Rows are listed in display order: show PIN, edit PIN, auto lock, auto unlock, alarm.
            // Tapping the PIN row sends ShowPin with the negation of pinState.isVisible, so the
            // next tap flips back only after the state reflects the change. Each toggle row
            // forwards the new Boolean from onChange as its action's argument, and the auto lock
            // and alarm rows also show their loading flags.
            StyledListGroup(
                tag = "ownership_system_lock_group",
                titleRes = R.string.systemLock,
                items = listOf(
                    StyledListGroupItemHolder(
                        mainTextRes = R.string.showPin,
                        value = ListItem.GenericItem(
                            tag = "ownership_pin",
                            content = { PinField(pinState, isPinPreviewButtonEnabled) },
                            onClick = {
                                processUiAction(BikeSecurityAction.ShowPin(!pinState.isVisible))
                            }
                        ),
                        isEnabled = isPinPreviewButtonEnabled
                    ),
                    StyledListGroupItemHolder(
                        mainTextRes = R.string.editPin,
                        value = ListItem.GenericItem(
                            tag = "ownership_edit_pin",
                            content = { PinIcon(isEnabled) },
                            onClick = {
                                processUiAction(BikeSecurityAction.DisableAutoUnlock.INSTANCE)
                            }
                        ),
                        isEnabled = isEnabled
                    ),
                    StyledListGroupItemHolder(
                        mainTextRes = R.string.autoLockEnabled,
                        descriptionRes = R.string.autoLockWillLockYour,
                        value = ListItem.ToggleItem(
                            toggle = autoLockState.isAutoLockEnabled,
                            tag = "ownership_auto_lock",
                            onChange = {
                                processUiAction(BikeSecurityAction.EnableAutoLock(it))
                            },
                            isLoading = autoLockState.isAutoLockLoading,
                        ),
                        isEnabled = isEnabled
                    ),
                    StyledListGroupItemHolder(
                        mainTextRes = R.string.autoUnlockEnabled,
                        descriptionRes = R.string.autoUnlockWillUnlockYour,
                        value = ListItem.ToggleItem(
                            toggle = autoLockState.isAutoUnlockEnabled,
                            tag = "ownership_auto_unlock",
                            onChange = {
                                processUiAction(BikeSecurityAction.EnableAutoUnlock(it))
                            },
                        ),
                        isEnabled = isEnabled
                    ),
                    StyledListGroupItemHolder(
                        mainTextRes = R.string.alarmSound,
                        descriptionRes = R.string.ifTheBicycleIsMoved,
                        value = ListItem.ToggleItem(
                            toggle = alarmState.isAlarmed,
                            tag = "ownership_auto_unlock",
                            onChange = {
                                processUiAction(BikeSecurityAction.EnableAlarm(it))
                            },
                            isLoading = alarmState.isLoading,
                        ),
                        isEnabled = isEnabled
                    )
                )
            )
        }
    }

    /**
     * Compile-time constant returned by screenName().
     */
    const val SCREEN_TAG = "bike_security_screen"
}
