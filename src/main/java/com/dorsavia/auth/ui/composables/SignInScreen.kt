/*
 * Draws the sign-in form: email and password fields, a sign-in button, a forgot-password link,
 * terms text and an optional alert dialog. Screen reads every displayed value from AuthViewState
 * and reports user input back as SignInEvent values through processUiAction. One-off
 * PlayServicesDialogAction effects from a shared flow move focus, show a Play Services error
 * dialog or open a support form URL. The private composables hold no state of their own and take
 * values and callbacks from Screen. The only object they share is the password FocusRequester,
 * which the field attaches and the retry effect uses.
 */
package com.dorsavia.auth.ui.composables

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.SharedFlow
import analytics.event.CallToAction
import common.rememberCallToAction
import com.dorsavia.auth.R
import com.dorsavia.auth.ui.SignInEvent
import com.dorsavia.auth.ui.PlayServicesDialogAction
import com.dorsavia.auth.ui.AuthViewState
import com.dorsavia.auth.ui.SignInFormViewModel
import com.dorsavia.auth.ui.SignInDialogState
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.core.logging.Logger
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import com.dorsavia.design.components.text.Text

/**
 * Singleton screen that ties BaseStateScreen to this feature's state, event, effect and view model
 * types; the opt-in is needed because AutofillType belongs to the experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal object SignInScreen :
    BaseStateScreen<AuthViewState,
            SignInEvent, PlayServicesDialogAction, SignInFormViewModel>() {
    override fun screenName(): String = TAG

    /**
     * Renders viewState, sends user actions through processUiAction, and handles effects from
     * uiEffectFlow that are one-off actions rather than state.
     */
    @Composable
    override fun Screen(
        viewState: AuthViewState,
        processUiAction: (SignInEvent) -> Unit,
        uiEffectFlow: SharedFlow<PlayServicesDialogAction>,
    ) {
        // The context is used for the Activity check, for startActivity and for the terms-link
        // callbacks.
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current
        // remember keeps one FocusRequester across recompositions, so the instance attached to the
        // password field is the same one the retry effect later focuses.
        val passwordFocusRequester = remember { FocusRequester() }

        val supportIntentString by rememberUpdatedState(
            "https://www.company.example/supportform?app=Ride&email=" + Uri.encode(viewState.email)
        )

        // The Unit key runs this once each time the screen enters composition, so recompositions
        // never read the screen's arguments again.
        LaunchedEffect(Unit) {
            processUiAction(SignInEvent.OnCreateAccountClick)
        }

        WatchEffectFlow(uiEffectFlow) { effect ->
            when (effect) {
                PlayServicesDialogAction.OnSettingsClick -> {
                    // Clearing focus hides the keyboard before the user leaves for settings.
                    focusManager.clearFocus()
                }

                is PlayServicesDialogAction.PlayServicesResolvable -> {
                    // getErrorDialog is handed the context as an Activity, so with any other
                    // context no dialog is shown; a null dialog is also skipped by the safe call.
                    if (context is Activity) {
                        effect.playServicesProvider.getErrorDialog(context, effect.code)
                            ?.show()
                    }
                }

                PlayServicesDialogAction.OnRetryPlayServicesClick -> {
                    try {
                        // requestFocus throws if the requester is not attached to a composed node,
                        // so the failure is logged with the thread name instead of crashing the
                        // effect handler.
                        passwordFocusRequester.requestFocus()
                    } catch (e: Exception) {
                        Logger.log(
                            source = this,
                            message = "Password focus request failed",
                            payload = mapOf("thread" to Thread.currentThread().name),
                            severity = LogSeverity.ERROR,
                            throwable = e,
                        )
                    }
                }

                PlayServicesDialogAction.OnCancelClick -> {
                    val appBugReportIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(supportIntentString))
                    context.startActivity(appBugReportIntent)
                }
            }
        }

        Scaffold(
            topBar = {
                topBar(onBack = { processUiAction(SignInEvent.OnBackClick) })
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The email and password fields each get their current value and validation
                    // error from viewState, so every keystroke goes through processUiAction and
                    // comes back as new state.
                    emailField(
                        email = viewState.email,
                        emailError = viewState.emailError,
                        onValueChanged = ValueChangedLambda(processUiAction),
                    )
                    passwordField(
                        password = viewState.password,
                        passwordError = viewState.passwordError,
                        passwordFocusRequester = passwordFocusRequester,
                        onDone = SubmitViewStateActionLambda(processUiAction, viewState),
                        onValueChanged = { processUiAction(SignInEvent.OnPasswordChanged(it)) },
                    )
                    signInButton(
                        isEnabled = viewState.signInEnabled,
                        onClick = CreateAccountCtaLambda(processUiAction, viewState),
                    )
                    forgotPasswordLink(
                        email = viewState.email,
                        processUiAction = processUiAction,
                    )
                    TermsAgreementText(
                        actionName = R.string.signIn,
                        testTag = "SignIn-TermsOfUse",
                        onTermsAndConditionsClick = ContextActionLambda(processUiAction, context),
                        onTermsOfUseClick = SignInTermsOfUseLambda(processUiAction, context),
                        onPrivacyPolicyClick = ContextActionInvoker(processUiAction, context),
                    )
                    // A null dialogState means no alert; any non-null state is rendered over the
                    // form.
                    viewState.dialogState?.let {
                        showAlert(
                            dialogState = it,
                            processUiAction = processUiAction,
                        )
                    }
                }
            }
        )
    }

    @Composable
    private fun showAlert(
        dialogState: SignInDialogState,
        processUiAction: (SignInEvent) -> Unit,
    ) {
        // All dialog texts are resource ids resolved here, and dismissText stays null when the
        // state has no dismiss button text.
        val title = stringResource(id = dialogState.titleRes)
        // bodyFormatArgs is turned into an array and spread into the vararg, so with args ["3"]
        // and a body "%1$s attempts" the text reads "3 attempts".
        val body = stringResource(
            id = dialogState.bodyRes,
            *dialogState.bodyFormatArgs.toTypedArray(),
        )
        val confirmText = stringResource(id = dialogState.confirmButtonText)
        val dismissText = dialogState.dismissButtonText?.let { stringResource(id = it) }

        // Dismissing the dialog closes it; the confirm button acts on the dialog's behavior and
        // the dismiss button retries only for a connection failure.
        AlertDialog(
            title = title,
            body = body,
            confirmButtonText = confirmText,
            onConfirmButtonClick = StateBasedUiActionSender(dialogState, processUiAction),
            dismissButtonText = dismissText,
            onDismissButtonClick = DispatchBackIfValidLambda(dialogState, processUiAction),
            onDismissRequest = NavigateBackClickLambda(processUiAction),
            testTag = screenNameWithSuffix("alert"),
        )
    }

    @Composable
    private fun emailField(
        email: String,
        emailError: FormValidationError,
        onValueChanged: (String) -> Unit,
    ) {
        // Listing both EmailAddress and Username lets autofill services that offer either hint
        // fill this field.
        ValidatedTextField(
            placeholderId = R.string.emailAddress,
            value = email,
            errorState = emailError,
            testTag = screenNameWithSuffix("email"),
            iconContentDescriptionId = R.string.invalidEmailAddressIcon,
            modifier = Modifier.padding(top = 24.dp),
            autofillTypes = listOf(AutofillType.EmailAddress, AutofillType.Username),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            onValueChange = onValueChanged,
        )
    }

    @Composable
    private fun passwordField(
        password: String,
        passwordError: FormValidationError,
        passwordFocusRequester: FocusRequester,
        onDone: () -> Unit,
        onValueChanged: (String) -> Unit,
    ) {
        // iconContentDescriptionId here is the visibility toggle string, not an invalid-input
        // description like the email field uses.
        ValidatedTextField(
            placeholderId = R.string.password,
            value = password,
            errorState = passwordError,
            testTag = screenNameWithSuffix("password"),
            iconContentDescriptionId = R.string.passwordVisibilityToggle,
            modifier = Modifier.padding(top = 16.dp),
            focusRequester = passwordFocusRequester,
            autofillTypes = listOf(AutofillType.Password),
            containsPassword = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = ImeDoneActionLambda(onDone)),
            onValueChange = onValueChanged,
        )
    }

    @Composable
    private fun signInButton(
        isEnabled: Boolean,
        onClick: (CallToAction) -> Unit,
    ) {
        // The same CallToAction supplies the label and is handed to onClick, so the click handler
        // gets the object that produced the visible text.
        val callToAction = rememberCallToAction(R.string.signIn)

        TextButton(
            label = callToAction.text,
            onClick = { onClick(callToAction) },
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            testTag = screenNameWithSuffix("sign_in_button"),
            style = ButtonStyle.FilledButtonStyle,
            enabled = isEnabled,
        )
    }

    @Composable
    private fun forgotPasswordLink(
        email: String,
        processUiAction: (SignInEvent) -> Unit,
    ) {
        // As with the button, the CallToAction that gives the text is passed into the click
        // callback along with the current email.
        val callToAction = rememberCallToAction(R.string.forgotYourPassword)
        Text(
            text = callToAction.text,
            modifier = Modifier
                .padding(
                    top = 16.dp,
                    bottom = 8.dp,
                )
                .clickable(onClick = EmailSubmitLambda(processUiAction, email, callToAction))
                .padding(bottom = 10.dp),
            testTag = screenNameWithSuffix("forgot_password_button"),
            style = LocalTypography.current.body,
            color = LocalColors.current.onTertiaryContainer,
        )
    }

    @Composable
    private fun topBar(
        onBack: () -> Unit,
    ) {
        // The back icon runs onBack, which Screen wires to SignInEvent.OnBackClick; its
        // accessibility label is the close-button string.
        TopAppBar(
            testTag = screenNameWithSuffix("top_bar"),
            titleId = R.string.signIn,
            navigationIcon = TopBarItem.Icon(
                iconId = R.drawable.ic_back,
                contentDescription = R.string.closeButton,
                testTag = screenNameWithSuffix("top_bar_back"),
                onClick = onBack,
            ),
        )
    }

    /**
     * screenName returns this constant, so the value reported for the screen is "sign_in".
     */
    const val TAG = "sign_in"
}
