/*
 * Renders the create-PIN screen as a BaseStateScreen, drawing a header, an explanation, a PIN
 * input row and an enable button from a CreatePinViewState. User input flows out only as PinAction
 * values passed to processUiAction. One-off LockToastEvent values arrive separately on
 * uiEffectFlow and are shown as short toasts. The view state decides whether the button can be
 * pressed and whether it shows its loading label.
 */
package com.dorsavia.android.ui.composables.pin

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.Screen
import kotlinx.coroutines.flow.SharedFlow
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewState
import com.dorsavia.android.ui.viewmodels.bikes.security.LockToastEvent
import com.dorsavia.android.ui.viewmodels.bikes.security.PinAction
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.color.LocalTypography

object CreatePinScreen :
    BaseStateScreen<CreatePinViewState, PinAction, LockToastEvent, CreatePinViewModel>() {
    override fun screenName(): String = Screen.CreatePin.route

    /**
     * Header overload: a 48dp-high box with the back icon pinned top-start and the localized title
     * centered over it. Kotlin picks this overload at the call inside the state-driven Screen
     * because that call passes only onBackPressed.
     */
    @Composable
    fun Screen(onBackPressed: () -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 6.dp)
                .height(48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            IconButton(
                onClick = onBackPressed,
                modifier = Modifier.align(Alignment.TopStart),
                testTag = screenNameWithSuffix("back_button"),
                content = PinBackButtonComposables.backIconLambda
            )
            Text(
                text = stringResource(id = R.string.createPin),
                modifier = Modifier
                    .align(Alignment.Center),
                testTag = screenNameWithSuffix("create_pin"),
                style = LocalTypography.current.textStyle
            )
        }
    }

    @Composable
    override fun Screen(
        viewState: CreatePinViewState,
        processUiAction: (PinAction) -> Unit,
        uiEffectFlow: SharedFlow<LockToastEvent>
    ) {
        // The context and both fallback strings are resolved here during composition, where
        // stringResource can be called, and the effect block below captures them.
        val context = LocalContext.current
        val noNetworkMessage = stringResource(id = R.string.theInternetConnectionAppearsTo)
        val failedToEnableLockMessage = stringResource(id = R.string.failedToEnableLock)
        // Each event collected from uiEffectFlow produces exactly one Toast.LENGTH_SHORT toast;
        // this when covers the two event types listed.
        WatchEffectFlow(uiEffectFlow) {
            val message = when (it) {
                // A failure event with a null message falls back to the generic failed-to-enable
                // text; otherwise its own message is shown as given.
                LockToastEvent.LockToastDismissed -> noNetworkMessage
                is LockToastEvent.ShowEnableLockFailureToast -> it.message ?: failedToEnableLockMessage
            }
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
        Scaffold(
        ) {
            // Vertical scrolling keeps the button reachable when the text and input row are taller
            // than the screen.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header's back press sends PinCancel here, not the PinReset that
                // BackClickHandler sends.
                Screen(onBackPressed = { processUiAction(PinAction.PinCancel) })
                val contentModifier = Modifier
                    .padding(start = 68.dp, top = 30.dp, end = 68.dp, bottom = 30.dp)
                Text(
                    text = stringResource(R.string.toEnableTheSystemLock),
                    modifier = contentModifier,
                    testTag = screenNameWithSuffix("enabled_text"),
                    textAlign = TextAlign.Center
                )
                // Whatever value PassInputRow hands to its callback is forwarded unchanged as
                // PinSubmitted.
                PassInputRow { processUiAction(PinAction.PinSubmitted(it)) }
                val buttonModifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 30.dp)
                    .fillMaxWidth()
                // The click reads viewState.pin from the state of the latest composition. The
                // button stays disabled until isPinSet is true, for example right after the screen
                // opens with no PIN entered. While isEnablingBikeLock is true it shows the
                // enablingSystemLock label.
                TextButton(
                    label = stringResource(R.string.enableSystemLock),
                    onClick = { processUiAction(PinAction.EnableSystemLockWithPin(viewState.pin)) },
                    modifier = buttonModifier,
                    testTag = screenNameWithSuffix("enable_button"),
                    style = ButtonStyle.FilledButtonStyle,
                    enabled = viewState.isPinSet,
                    loading = viewState.isEnablingBikeLock,
                    loadingLabel = stringResource(R.string.enablingSystemLock)
                )
            }
        }
    }
}
