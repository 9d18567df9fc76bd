/*
 * Renders the forgot-password form: a top bar with a back icon, then instruction text, an email
 * field, a reset button and a hint, all in one scrolling column. Screen reads everything it shows
 * from ViewState and sends every user input back as an AuthUiEvent through processUiAction.
 * Effects arrive separately on uiEffectFlow, and only the Dismiss effect is handled. A dialog is
 * layered over the form whenever viewState.dialogState is non-null, and its OK button sends the
 * same dismiss event as the keyboard's Done key.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics.event.CallToAction
import com.dorsavia.auth.R
import com.dorsavia.auth.ui.AuthUiEvent
import com.dorsavia.auth.ui.ViewState
import com.dorsavia.auth.ui.ForgotPasswordDialogAction
import com.dorsavia.auth.ui.ForgotPasswordDialogState
import com.dorsavia.auth.ui.ResetPasswordViewModel
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.dialog.SingleButtonDialog
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import common.rememberCallToAction
import kotlinx.coroutines.flow.SharedFlow

/**
 * A singleton screen object, so it keeps no per-instance state; everything it displays comes in
 * through the Screen parameters.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal object ForgotPasswordScreen : BaseStateScreen<ViewState, AuthUiEvent, ForgotPasswordDialogAction, ResetPasswordViewModel>() {

    /**
     * A fixed name, with each test tag on this screen built from it by screenNameWithSuffix.
     */
    override fun screenName(): String = "forgot_password"

    @Composable
    override fun Screen(
        viewState: ViewState,
        processUiAction: (uiAction: AuthUiEvent) -> Unit,
        uiEffectFlow: SharedFlow<ForgotPasswordDialogAction>
    ) {
        // The focus manager is read here because a CompositionLocal can only be read in composable
        // scope; the effect lambda below captures it.
        val localFocusManager = LocalFocusManager.current
        // Each Dismiss effect calls clearFocus with force set to false, so focus is not forced
        // away from a component that has captured it.
        WatchEffectFlow(uiEffectFlow) {
            when (it) {
                is ForgotPasswordDialogAction.Dismiss -> {
                    localFocusManager.clearFocus(false)
                }
            }
        }
        // Scaffold padding is applied before the 16 dp horizontal padding and before
        // verticalScroll, so the insets stay outside the scrolling region rather than scrolling
        // with the content.
        Scaffold(
            topBar = {
                TopAppBar(
                    testTag = screenNameWithSuffix("top_bar"),
                    titleId = R.string.forgotPassword,
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.closeButton,
                        testTag = screenNameWithSuffix("top_bar_back"),
                        onClick = DispatchNavigationActionLambda(processUiAction)
                    )
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                InstructionText()
                // The keyboard Done action sends Dismiss, the same event as the dialog button, not a
                // reset request.
                EmailField(
                    emailAddress = viewState.email,
                    errorState = viewState.emailError,
                    onNextAction = DismissUiActionSender(processUiAction),
                    onValueChange = { input -> processUiAction(AuthUiEvent.EmailChanged(input)) }
                )
                // The enabled flag comes straight from viewState.isResetEnabled. The click sender
                // is built with the current viewState, so a new sender holding the latest state is
                // made on each recomposition.
                ResetButton(
                    enabled = viewState.isResetEnabled,
                    processUiAction = CtaClickActionSender(processUiAction, viewState)
                )
                HintText()
            }
            // The dialog is composed after the Column, inside the scaffold content, and only while
            // dialogState is non-null; setting it to null removes the dialog on the next
            // recomposition.
            viewState.dialogState?.let { dialogState ->
                ShowResetDialog(
                    dialogState = dialogState,
                    processUiAction = processUiAction
                )
            }
        }
    }

    /**
     * Text and error state are passed in unchanged, and edits go out only through onValueChange,
     * so the field holds no text of its own.
     */
    @Composable
    private fun EmailField(
        emailAddress: String,
        errorState: FormValidationError,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        // Sets an email keyboard with a Done action, and routes Done to onNextAction.
        ValidatedTextField(
            placeholderId = R.string.emailAddress,
            value = emailAddress,
            errorState = errorState,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { onNextAction() }),
            onValueChange = onValueChange,
            testTag = screenNameWithSuffix("email"),
            iconContentDescriptionId = R.string.invalidEmailAddressIcon,
            modifier = Modifier.padding(top = 40.dp)
        )
    }

    @Composable
    private fun InstructionText() {
        Text(
            text = stringResource(R.string.enterYourEmailAddressAnd),
            modifier = Modifier.padding(top = 24.dp),
            testTag = screenNameWithSuffix("reset_password_text"),
            textAlign = TextAlign.Center,
            color = LocalColors.current.secondary
        )
    }

    @Composable
    private fun ResetButton(enabled: Boolean, processUiAction: (CallToAction) -> Unit) {
        // The button label and the value sent on click both come from this one cta object, so the
        // text shown always matches what is reported.
        val cta = rememberCallToAction(R.string.resetPassword)
        TextButton(
            label = cta.text,
            onClick = { processUiAction(cta) },
            modifier = Modifier.padding(top = 32.dp).fillMaxWidth(),
            testTag = screenNameWithSuffix("forgot_password_button"),
            style = ButtonStyle.FilledButtonStyle,
            enabled = enabled
        )
    }

    @Composable
    private fun HintText() {
        Text(
            text = stringResource(R.string.ifYouHaveASpecialized),
            modifier = Modifier.padding(top = 16.dp),
            testTag = screenNameWithSuffix("forgot_password_hint"),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.caption,
            color = LocalColors.current.secondary

        )
    }

    /**
     * Title and body come from the resource ids in dialogState, while the confirm label is always
     * the fixed OK string.
     */
    @Composable
    private fun ShowResetDialog(
        dialogState: ForgotPasswordDialogState,
        processUiAction: (AuthUiEvent) -> Unit,
    ) {
        SingleButtonDialog(
            title = stringResource(dialogState.titleRes),
            body = stringResource(dialogState.bodyRes),
            confirmButtonText = stringResource(R.string.ok),
            done = remember(processUiAction) { DismissUiActionSender(processUiAction) },
            testTag = screenNameWithSuffix("alert")
        )
    }
}
