/*
 * Renders the sign-up form as a state screen tied to AccountViewModel. Screen draws four validated
 * text fields, a create-account button and terms text from a CreateAccountState, and turns user
 * input into SignUpEvent values through callbacks built around processUiAction. One-shot
 * FocusEvent effects from uiEffectFlow move focus from field to field, clear focus, or show a Play
 * Services error dialog. When the state holds a dialogState, SetupDialog decides which event each
 * dialog button or outside tap sends. The keyboard chain runs first name, last name, email, then
 * password, and the password field ends with Done instead of Next.
 */
package com.dorsavia.auth.ui.composables

import android.app.Activity
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.autofill.AutofillType
import com.dorsavia.auth.R
import com.dorsavia.auth.ui.AccountDialogAction
import com.dorsavia.auth.ui.CreateAccountDialogState
import com.dorsavia.auth.ui.CreateAccountState
import com.dorsavia.auth.ui.FocusEvent
import com.dorsavia.auth.ui.AccountViewModel
import com.dorsavia.auth.ui.SignUpEvent
import com.dorsavia.auth.ui.SignUpField
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.buttons.ButtonStyle.FilledButtonStyle
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import common.rememberCallToAction
import kotlinx.coroutines.flow.SharedFlow
import org.koin.core.component.KoinComponent
import analytics.event.CallToAction

@OptIn(ExperimentalComposeUiApi::class)
internal object CreateAccountScreen : BaseStateScreen<CreateAccountState, SignUpEvent, FocusEvent, AccountViewModel>(), KoinComponent {
    /**
     * Fixed identifier this screen reports to its base class.
     */
    override fun screenName(): String = "create_account"

    /**
     * Builds the alert from dialogState. It resolves the title, body and confirm texts from string
     * resources, plus an optional dismiss text. Each AccountDialogAction is mapped to an event for
     * the confirm button and for an outside tap, while the dismiss button always closes.
     */
    @Composable
    fun SetupDialog(
        dialogState: CreateAccountDialogState,
        processUiAction: (SignUpEvent) -> Unit,
    ) {
        val titleText = stringResource(dialogState.titleRes)
        val bodyText = stringResource(dialogState.bodyRes)
        val confirmButtonText = stringResource(dialogState.confirmButtonText)
        // Retry and dismiss dialogs both just close on confirm. Only the already-exists case
        // carries data: the email address that was rejected.
        val onConfirmClick: () -> Unit =
            { 
                    when (val action = dialogState.actionBehavior) {
                        AccountDialogAction.OnRetryClick,
                        AccountDialogAction.OnDismissClick,
                        ->
                            processUiAction(SignUpEvent.OnCloseClick)

                        is AccountDialogAction.AccountAlreadyExists -> {
                            // The rejected email address goes into the sign-in event, so the
                            // existing account can be reached without typing it again.
                            processUiAction(SignUpEvent.SignInToExistingAccount((action.emailAddress)))
                        }
                    }
            }
        
        // Stays null when the state has no dismiss resource, and that null is passed to
        // AlertDialog unchanged.
        val dismissButtonText =
            dialogState.dismissButtonText?.let {
                stringResource(it)
            }
        // Sends the same close event whatever actionBehavior is, unlike the confirm button.
        val onDismissClicked: () -> Unit =
            { processUiAction(SignUpEvent.OnCloseClick) }
        // Only the dismissable dialog closes when tapped outside.
        val onOutsideClick =
            {
                    when (dialogState.actionBehavior) {
                        AccountDialogAction.OnDismissClick ->
                            processUiAction(SignUpEvent.OnCloseClick)
                        // These branches return Unit, so an outside tap leaves a retry or
                        // already-exists dialog on screen until a button is pressed.
                        AccountDialogAction.OnRetryClick,
                        is AccountDialogAction.AccountAlreadyExists,
                        -> Unit
                    }
            }
        AlertDialog(
            title = titleText,
            body = bodyText,
            confirmButtonText = confirmButtonText,
            onConfirmButtonClick = onConfirmClick,
            dismissButtonText = dismissButtonText,
            onDismissButtonClick = onDismissClicked,
            onDismissRequest = onOutsideClick,
            testTag = screenNameWithSuffix("setup_dialog"),
        )
    }

    /**
     * Wires the form to the state and events: field values and error states come from viewState,
     * and each change, keyboard action or click is sent back through processUiAction.
     */
    @Composable
    override fun Screen(
        viewState: CreateAccountState,
        processUiAction: (SignUpEvent) -> Unit,
        uiEffectFlow: SharedFlow<FocusEvent>,
    ) {
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current

        // Remembered so the same requesters survive recomposition and are shared by the effect
        // handler and the fields. First name gets none because no Next action ever moves focus
        // into it.
        val lastNameFocusRequester = remember { FocusRequester() }
        val emailFocusRequester = remember { FocusRequester() }
        val passwordFocusRequester = remember { FocusRequester() }

        // Each FocusEvent from uiEffectFlow is handled here, apart from normal state rendering, so
        // focus moves and dialogs are triggered once rather than on every recomposition.
        WatchEffectFlow(uiEffectFlow) { uiEffect ->
            when (uiEffect) {
                FocusEvent.Empty -> {
                    // Removes focus from whichever field holds it.
                    focusManager.clearFocus()
                }

                is FocusEvent.OnImeNext -> {
                    val focusRequester =
                        when (SignUpField.entries[uiEffect.field]) {
                            SignUpField.FIRST_NAME -> lastNameFocusRequester
                            SignUpField.LAST_NAME -> emailFocusRequester
                            SignUpField.EMAIL -> passwordFocusRequester
                            // The password field sets ImeAction.Done, so a Next event for it is
                            // treated as a programming error and thrown.
                            SignUpField.PASSWORD -> throw Exception("password field should have ime done, not ime next")
                        }
                    focusRequester.requestFocus()
                }

                is FocusEvent.PlayServicesResolvable -> {
                    // The error dialog needs an Activity. If the composition context is anything
                    // else, the effect is dropped with nothing shown.
                    val activityContext = context as? Activity
                    if (activityContext != null) {
                        val dialog =
                            uiEffect.playServicesProvider.getErrorDialog(
                                activityContext,
                                uiEffect.code,
                            )
                        // getErrorDialog may return null, and then nothing is shown.
                        dialog?.show()
                    }
                }
            }
        }

        // The dialog is composed only while the state holds a dialogState. Clearing it in the
        // state removes the dialog on the next recomposition.
        viewState.dialogState?.let { dialogState ->
            SetupDialog(dialogState, processUiAction)
        }
        // The top bar back icon sends OnCloseClick, the same event the dialog uses to close.
        Scaffold(
            topBar = {
                val onCloseButtonClicked = { processUiAction(SignUpEvent.OnCloseClick) }
                val navItemBack =
                    TopBarItem.Icon(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.closeButton,
                        testTag = screenNameWithSuffix("top_bar_back"),
                        onClick = onCloseButtonClicked,
                    )

                TopAppBar(
                    testTag = screenNameWithSuffix("top_bar"),
                    titleId = R.string.createAccount,
                    navigationIcon = navItemBack,
                )
            },
        ) {
            // Scroll is applied before the Scaffold's inner padding `it`, so the padded content
            // scrolls and small screens still reach the button and terms.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(it),
            ) {
                Column(
                    modifier =
                        Modifier
                            .padding(horizontal = 16.dp),
                ) {
                    // Each field gets its value and error state from viewState, plus a Next
                    // callback and a change callback built around processUiAction.
                    FirstNameField(
                        viewState.firstName,
                        viewState.firstNameErrorState,
                        onNextAction = DispatchFirstActionLambda(processUiAction),
                        onValueChange = FirstNameChangedLambda(processUiAction),
                    )
                    LastNameField(
                        viewState.lastName,
                        viewState.lastNameErrorState,
                        lastNameFocusRequester,
                        onNextAction = DispatchSecondActionLambda(processUiAction),
                        onValueChange = LastNameChangedLambda(processUiAction),
                    )
                    EmailField(
                        viewState.emailAddress,
                        viewState.emailErrorState,
                        emailFocusRequester,
                        onNextAction = DispatchThirdActionLambda(processUiAction),
                        onValueChange = EmailChangedLambda(processUiAction),
                    )
                    // Both the Done callback here and the button's click are built with the
                    // current viewState. Each recomposition rebuilds them, so they see the latest
                    // field values.
                    PasswordField(
                        viewState.password,
                        viewState.passwordErrorState,
                        passwordFocusRequester,
                        onNextAction = SubmitViewStateLambda(processUiAction, viewState),
                        onValueChange = PasswordChangedLambda(processUiAction),
                    )
                    // Loading both disables the button and shows its loading indicator, so taps
                    // are ignored while a request is running.
                    CreateAccountButton(
                        isLoading = viewState.loading,
                        onClick = SubmitCtaLambda(processUiAction, viewState),
                    )
                    // The three link callbacks receive the Compose context along with
                    // processUiAction.
                    TermsAgreementText(
                        actionName = R.string.createAccount,
                        testTag = screenNameWithSuffix("terms_of_use"),
                        onTermsAndConditionsClick = DispatchContextActionLambda(processUiAction, context),
                        onTermsOfUseClick = DispatchTermsOfUseLambda(processUiAction, context),
                        onPrivacyPolicyClick = DispatchPrivacyPolicyLambda(processUiAction, context),
                    )
                }
            }
        }
    }

    /**
     * Email input field. The keyboard type is Email, autofill offers email and new-username hints,
     * and Next runs onNextAction through FocusNextImeAction. focusRequester lets the last-name
     * field's Next effect move focus here.
     */
    @Composable
    private fun EmailField(
        emailValue: String,
        validationError: FormValidationError,
        focusRequester: FocusRequester,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        ValidatedTextField(
            placeholderId = R.string.emailAddress,
            testTag = screenNameWithSuffix("email"),
            value = emailValue,
            onValueChange = onValueChange,
            errorState = validationError,
            iconContentDescriptionId = R.string.invalidEmailAddressIcon,
            autofillTypes =
                listOf(
                    AutofillType.EmailAddress,
                    AutofillType.NewUsername,
                ),
            focusRequester = focusRequester,
            modifier =
                Modifier
                    .padding(top = 16.dp),
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
            keyboardActions = KeyboardActions(onNext = FocusNextImeAction(onNextAction)),
        )
    }

    /**
     * Password input field. containsPassword is set and a hint resource is shown, and the keyboard
     * shows Done. Its handler runs onNextAction, which in Screen is the viewState-based lambda
     * rather than a focus move, because there is no field after this one.
     */
    @Composable
    private fun PasswordField(
        passwordValue: String,
        validationError: FormValidationError,
        focusRequester: FocusRequester,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        ValidatedTextField(
            placeholderId = R.string.password,
            testTag = screenNameWithSuffix("password"),
            value = passwordValue,
            onValueChange = onValueChange,
            errorState = validationError,
            containsPassword = true,
            iconContentDescriptionId = R.string.passwordVisibilityToggle,
            autofillTypes = listOf(AutofillType.Password),
            hintId = R.string.yourPasswordMustHaveAt,
            focusRequester = focusRequester,
            modifier =
                Modifier
                    .padding(top = 16.dp),
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
            keyboardActions = KeyboardActions(onDone = DoneImeActionHandler(onNextAction)),
        )
    }

    /**
     * First field in the form, so it takes no FocusRequester. Its top padding is 24dp against 16dp
     * for the others, giving more space under the top bar. Next runs onNextAction, whose
     * FocusEvent moves focus to last name.
     */
    @Composable
    private fun FirstNameField(
        firstValue: String,
        validationError: FormValidationError,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        ValidatedTextField(
            placeholderId = R.string.firstName,
            testTag = screenNameWithSuffix("first_name_text"),
            value = firstValue,
            onValueChange = onValueChange,
            errorState = validationError,
            iconContentDescriptionId = R.string.invalidFirstNameIcon,
            autofillTypes =
                listOf(
                    AutofillType.PersonFirstName,
                ),
            modifier =
                Modifier
                    .padding(top = 24.dp),
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
            keyboardActions =
                KeyboardActions(
                    onNext = FocusNextImeAction(onNextAction),
                ),
        )
    }

    /**
     * Last-name input field with name autofill and a Next action. Its focusRequester is the one
     * the first-name Next event targets.
     */
    @Composable
    private fun LastNameField(
        lastValue: String,
        validationError: FormValidationError,
        focusRequester: FocusRequester,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        ValidatedTextField(
            placeholderId = R.string.lastName,
            testTag = screenNameWithSuffix("last_name"),
            value = lastValue,
            onValueChange = onValueChange,
            errorState = validationError,
            iconContentDescriptionId = R.string.invalidLastNameIcon,
            autofillTypes =
                listOf(
                    AutofillType.PersonLastName,
                ),
            focusRequester = focusRequester,
            modifier =
                Modifier
                    .padding(top = 16.dp),
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
            keyboardActions =
                KeyboardActions(
                    onNext = FocusNextImeAction(onNextAction),
                ),
        )
    }

    /**
     * Full-width submit button. Its label comes from the remembered CallToAction, and that same
     * object is passed to onClick, so the click handler receives the exact call-to-action that was
     * shown.
     */
    @Composable
    private fun CreateAccountButton(
        isLoading: Boolean,
        onClick: (CallToAction) -> Unit,
    ) {
        val buttonText = rememberCallToAction(R.string.createAccount)
        TextButton(
            label = buttonText.text,
            modifier =
                Modifier
                    .padding(top = 32.dp, bottom = 16.dp)
                    .fillMaxWidth(),
            testTag = screenNameWithSuffix("create_account_button"),
            onClick = { onClick(buttonText) },
            style = FilledButtonStyle,
            enabled = !isLoading,
            loading = isLoading,
        )
    }
}
