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
import com.dorsavia.android.ui.viewmodels.bikes.EditPinUiAction
import com.dorsavia.android.ui.viewmodels.bikes.EditPinUiEffect
import com.dorsavia.android.ui.viewmodels.bikes.EditPinViewModel
import com.dorsavia.android.ui.viewmodels.bikes.EditPinViewState
import com.dorsavia.core.arch.composables.LaunchedEffectFromFlow
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.core.arch.composables.BaseScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetLayout
import com.dorsavia.design.components.buttons.ButtonType
import com.dorsavia.design.components.buttons.LoadingButton
import com.dorsavia.design.components.icon.ClickableIcon
import com.dorsavia.design.components.text.AppText

import kotlinx.coroutines.flow.m1_2

/**
 * A singleton screen: it holds no per-instance state, and everything it shows comes from the view
 * state and the effect flow.
 */
object EditPinScreen : BaseScreen<EditPinViewState, EditPinUiAction, EditPinUiEffect, EditPinViewModel>() {

    const val SCREEN_KEY = "edit_pin_screen"

    override fun screenName() = SCREEN_KEY

    @Composable
    override fun Screen(
        viewState: EditPinViewState,
        processUiAction: (EditPinUiAction) -> Unit,
        uiEffectFlow: m1_2<EditPinUiEffect>,
    ) {
        val context = LocalContext.current
        // Strings are resolved here, during composition, because the effect collector below runs
        // in a coroutine where stringResource cannot be called.
        val pleaseConnectToTheInternetToEdit = stringResource(R.string.pleaseConnectToTheInternetToEdit)
        val failedToSavePin = stringResource(R.string.failedToSavePin)
        val yourNewPinHasBeen = stringResource(R.string.yourNewPinHasBeen)
        // Every one-off effect is reported to the user as a toast
        LaunchedEffectFromFlow(uiEffectFlow) {
            val message =
                when (it) {
                    is EditPinUiEffect.SaveFailed -> it.message ?: failedToSavePin
                    EditPinUiEffect.NoNetwork -> pleaseConnectToTheInternetToEdit
                    EditPinUiEffect.PinSaved -> yourNewPinHasBeen
                }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        BottomSheetLayout {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Header(processUiAction)
                AppText(
                    stringResource(R.string.pleaseEnterANewPin),
                    Modifier.padding(horizontal = 16.dp, vertical = 48.dp),
                    testTagFor("new_pin_text"),
                )
                // Each edit is forwarded as its own action; the screen keeps no pin of its own.
                PinInput { processUiAction(EditPinUiAction.PinChanged(it)) }
                LoadingButton(
                    stringResource(R.string.save),
                    { processUiAction(EditPinUiAction.SavePin(viewState.pin)) },
                    Modifier.padding(horizontal = 32.dp, vertical = 30.dp).fillMaxWidth(),
                    testTagFor("save_button"),
                    ButtonType.Primary,
                    viewState.isSaveEnabled,
                    viewState.isSaving,
                    stringResource(R.string.savingPin),
                )
            }
        }
    }

    @Composable
    fun Header(
        processUiAction: (EditPinUiAction) -> Unit,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 6.dp).height(48.dp),
        ) {
            ClickableIcon(
                { processUiAction(EditPinUiAction.Back) },
                Modifier.align(Alignment.TopStart),
                testTagFor("back_button"),
            ) {
                // No content description is set, so screen readers get no label for this icon.
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            AppText(
                stringResource(R.string.editPin),
                Modifier.align(Alignment.Center),
                testTagFor("edit_pin"),
                style = LocalTypography.current.title,
            )
        }
    }
}
