/*
 * Renders a bottom-sheet screen for entering and saving a new PIN, wired to its view model through
 * the generic types of BaseStateScreen. Screen reads the current view state and sends each PIN
 * entry from PassInputRow as PinAction.Pin. A save tap sends SavePin with viewState.pin, and each
 * event on the effect flow becomes a short toast. Header's back arrow only sends PinReset, leaving
 * any navigation or clearing to the view model. Each control gets a tag built with
 * screenNameWithSuffix.
 */
package com.dorsavia.android.ui.composables.pin

import android.widget.Toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.PinAction
import com.dorsavia.android.ui.viewmodels.bikes.PinUiEvent
import com.dorsavia.android.ui.viewmodels.bikes.EditPinViewModel
import com.dorsavia.android.ui.viewmodels.bikes.EditPinViewState
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetContainer
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.text.Text

import kotlinx.coroutines.flow.SharedFlow

object EditPinScreen : BaseStateScreen<EditPinViewState, PinAction, PinUiEvent, EditPinViewModel>() {

    /**
     * Returned by screenName; being const, it can also serve as a compile-time key wherever this
     * screen is registered.
     */
    const val SCREEN_KEY = "edit_pin_screen"

    override fun screenName() = SCREEN_KEY

    @Composable
    override fun Screen(
        viewState: EditPinViewState,
        processUiAction: (PinAction) -> Unit,
        uiEffectFlow: SharedFlow<PinUiEvent>,
    ) {
        val context = LocalContext.current
        // stringResource is composable, so the three messages are read here during composition and
        // captured ready for the effect handler below.
        val pleaseConnectToTheInternetToEdit = stringResource(R.string.pleaseConnectToTheInternetToEdit)
        val failedToSavePin = stringResource(R.string.failedToSavePin)
        val yourNewPinHasBeen = stringResource(R.string.yourNewPinHasBeen)
        // Every one-off effect is reported to the user as a toast
        WatchEffectFlow(uiEffectFlow) {
            // The when is used as a value with no else branch, so it must cover every PinUiEvent
            // case. A new event type will not compile until it gets a message here. A failure
            // event with a null message falls back to the generic failedToSavePin text.
            val message =
                when (it) {
                    is PinUiEvent.ShowPinSaveFailureToast -> it.message ?: failedToSavePin
                    // The view model sends PinSaveSucceeded when the save is cancelled offline.
                    PinUiEvent.PinSaveSucceeded -> pleaseConnectToTheInternetToEdit
                    // and PinSaveIdle when the PIN is saved, before it leaves the screen.
                    PinUiEvent.PinSaveIdle -> yourNewPinHasBeen
                }
            // Uses the context taken from LocalContext during composition.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        BottomSheetContainer {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Header(processUiAction)
                Text(
                    stringResource(R.string.pleaseEnterANewPin),
                    Modifier.padding(horizontal = 16.dp, vertical = 48.dp),
                    screenNameWithSuffix("new_pin_text"),
                )
                // Each entry from PassInputRow is forwarded as PinAction.Pin, and the view model
                // decides what ends up in viewState.pin.
                PassInputRow { processUiAction(PinAction.Pin(it)) }
                // The click lambda sends the pin from the viewState of the latest composition. The
                // two flags and the saving label are passed by position, so their meaning follows
                // TextButton's parameter order.
                TextButton(
                    stringResource(R.string.save),
                    { processUiAction(PinAction.SavePin(viewState.pin)) },
                    Modifier.padding(horizontal = 32.dp, vertical = 30.dp).fillMaxWidth(),
                    screenNameWithSuffix("save_button"),
                    ButtonStyle.FilledButtonStyle,
                    viewState.isPinSet,
                    viewState.isSavingPin,
                    stringResource(R.string.savingPin),
                )
            }
        }
    }

    @Composable
    fun Header(
        processUiAction: (PinAction) -> Unit,
    ) {
        // The fixed 48.dp height lets the back button sit at the top-start while the title stays
        // centred across the full width.
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 6.dp).height(48.dp),
        ) {
            // The back tap is reported to the view model as PinReset rather than handled here.
            IconButton(
                { processUiAction(PinAction.PinReset) },
                Modifier.align(Alignment.TopStart),
                screenNameWithSuffix("back_button"),
            ) {
                // A null contentDescription leaves the icon without any spoken label.
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                stringResource(R.string.editPin),
                Modifier.align(Alignment.Center),
                screenNameWithSuffix("edit_pin"),
                style = LocalTypography.current.title,
            )
        }
    }
}
