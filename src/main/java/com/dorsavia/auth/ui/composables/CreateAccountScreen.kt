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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import autofill.AutofillType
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
import com.dorsavia.design.components.buttons.Button
import com.dorsavia.design.components.buttons.ButtonStyle.FilledButtonStyle
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem.IconItem
import kotlinx.coroutines.flow.m1_2
import org.koin.core.component.KoinComponent
import resources.localizedStringResource
import text.LocalizedString

object CreateAccountScreen : BaseStateScreen<CreateAccountState, SignUpEvent, FocusEvent, AccountViewModel>(), KoinComponent {
    override val SCREEN_TAG: String = "create_account"

    @Composable
    fun SetupDialog(
        dialogState: CreateAccountDialogState,
        processUiAction: (SignUpEvent) -> Unit,
    ) {
        val titleText = stringResource(dialogState.titleRes)
        val bodyText = stringResource(dialogState.bodyRes)
        val confirmButtonText = stringResource(dialogState.confirmButtonText)
        val onConfirmClick: () -> Unit =
            { 
                    when (val action = dialogState.actionBehavior) {
                        // Retry and dismiss both only close the dialog on confirm; no retry event
                        // is sent from here.
                        AccountDialogAction.OnRetryClick,
                        AccountDialogAction.OnDismissClick,
                        ->
                            processUiAction(SignUpEvent.OnCloseClick)

                        is AccountDialogAction.AccountAlreadyExists -> {
                            // Confirming on an account that already exists hands its email to the
                            // sign-in event, so sign-in can start with the address already typed.
                            processUiAction(SignUpEvent.SignInToExistingAccount((action.emailAddress)))
                        }
                    }
            }
        
        // The dismiss button text is optional. A null resource gives a null label, which the
        // dialog receives as is.
        val dismissButtonText =
            dialogState.dismissButtonText?.let {
                stringResource(it)
            }
        val onDismissClicked: () -> Unit =
            { processUiAction(SignUpEvent.OnCloseClick) }
        // Only the dismissable dialog closes when tapped outside.
        val onOutsideClick =
            {
                    when (dialogState.actionBehavior) {
                        AccountDialogAction.OnDismissClick ->
                            processUiAction(SignUpEvent.OnCloseClick)
                        // Retry and account-exists dialogs stay open on an outside tap, so the
                        // user has to pick one of the buttons.
                        AccountDialogAction.OnRetryClick,
                        is AccountDialogAction.AccountAlreadyExists,
                        -> Unit
                    }
            }
        AlertDialog(
            title = titleText,
            body = bodyText,
            confirmText = confirmButtonText,
            onConfirmAction = onConfirmClick,
            dismissText = dismissButtonText,
            onDismissAction = onDismissClicked,
            onOutsideDialogAction = onOutsideClick,
            tag = screenNameWithSuffix("setup_dialog"),
        )
    }

    @Composable
    override fun Screen(
        viewState: CreateAccountState,
        processUiAction: (SignUpEvent) -> Unit,
        uiEffectFlow: m1_2<FocusEvent>,
    ) {
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current

        // The requesters are remembered so the same instances survive recomposition; a new one
        // would no longer be attached to its field.
        val lastNameFocusRequester = remember { FocusRequester() }
        val emailFocusRequester = remember { FocusRequester() }
        val passwordFocusRequester = remember { FocusRequester() }

        com.dorsavia.core.arch.composables.WatchEffectFlow { uiEffect ->
            when (uiEffect) {
                // An empty focus event clears focus, which also hides the keyboard.
                FocusEvent.Empty -> {
                    focusManager.clearFocus()
                }

                is FocusEvent.ImeNext -> {
                    // Focus moves one field forward: FIRST_NAME goes to last name, LAST_NAME to
                    // email, EMAIL to password. First name has no requester because nothing moves
                    // focus back to it.
                    val focusRequester =
                        when (uiEffect.field) {
                            SignUpField.FIRST_NAME -> lastNameFocusRequester
                            SignUpField.LAST_NAME -> emailFocusRequester
                            SignUpField.EMAIL -> passwordFocusRequester
                            // Reaching this branch throws, so PASSWORD must never emit ImeNext;
                            // its field uses ImeAction.Done and submits through SubmitClick
                            // instead.
                            SignUpField.PASSWORD -> throw Exception("password field should have ime done, not ime next")
                        }
                    focusRequester.requestFocus()
                }

                is FocusEvent.PlayServicesResolvable -> {
                    // getErrorDialog needs an Activity. When the composition's context is not one,
                    // nothing is shown and the event is dropped.
                    val activityContext = context as? Activity
                    if (activityContext != null) {
                        val dialog =
                            uiEffect.playServicesProvider.getErrorDialog(
                                activityContext,
                                uiEffect.code,
                            )
                        // getErrorDialog can return null, so the dialog is shown only when one was
                        // produced.
                        dialog?.show()
                    }
                }
            }
        }

        // The dialog is composed before the Scaffold only while dialogState is non-null; clearing
        // it removes the dialog.
        viewState.dialogState?.let { dialogState ->
            SetupDialog(dialogState, processUiAction)
        }
        Scaffold(
            topBar = {
                val onCloseButtonClicked = { processUiAction(SignUpEvent.OnCloseClick) }
                val navItemBack =
                    IconItem(
                        iconId = R.drawable.ic_back,
                        contentDescription = R.string.closeButton,
                        testTag = screenNameWithSuffix("top_bar_back"),
                        onClick = onCloseButtonClicked,
                    )

                TopAppBar(
                    navigationItem = navItemBack,
                    title = R.string.createAccount,
                    tag = screenNameWithSuffix("top_bar"),
                )
            },
        ) {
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
                    FirstNameField(
                        viewState.firstName,
                        viewState.firstNameErrorState,
                        onNextAction = { processUiAction(SignUpEvent.ImeNext(SignUpField.FIRST_NAME)) },
                        onValueChange = { processUiAction(SignUpEvent.FirstNameChanged(it)) },
                    )
                    LastNameField(
                        viewState.lastName,
                        viewState.lastNameErrorState,
                        lastNameFocusRequester,
                        onNextAction = { processUiAction(SignUpEvent.ImeNext(SignUpField.LAST_NAME)) },
                        onValueChange = { processUiAction(SignUpEvent.LastNameChanged(it)) },
                    )
                    EmailField(
                        viewState.emailAddress,
                        viewState.emailErrorState,
                        emailFocusRequester,
                        onNextAction = { processUiAction(SignUpEvent.ImeNext(SignUpField.EMAIL)) },
                        onValueChange = { processUiAction(SignUpEvent.EmailChanged(it)) },
                    )
                    PasswordField(
                        viewState.password,
                        viewState.passwordErrorState,
                        passwordFocusRequester,
                        onNextAction = { processUiAction(SignUpEvent.SubmitClick(viewState.loading)) },
                        onValueChange = { processUiAction(SignUpEvent.PasswordChanged(it)) },
                    )
                    CreateAccountButton(
                        isLoading = viewState.loading,
                        onClick = { processUiAction(SignUpEvent.SubmitClick(viewState.loading)) },
                    )
                    TermsAgreementText(
                        titleRes = R.string.createAccount,
                        tag = screenNameWithSuffix("terms_of_use"),
                        onPrivacyIconClick =
                            { processUiAction(SignUpEvent.PrivacyPolicyClick(context)) },
                        onTermsOfUseClick =
                            { processUiAction(SignUpEvent.TermsOfUseClick(context)) },
                        onLicenseIconClick =
                            { processUiAction(SignUpEvent.LicenseClick(context)) },
                    )
                }
            }
        }
    }

    @Composable
    private fun EmailField(
        emailValue: String,
        validationError: FormValidationError?,
        focusRequester: FocusRequester,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        ValidatedTextField(
            textFieldDisplayName = R.string.emailAddress,
            label = screenNameWithSuffix("email"),
            textValue = emailValue,
            onValueChange = onValueChange,
            error = validationError,
            errorIconContentDescription = R.string.invalidEmailAddressIcon,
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
            keyboardActions = KeyboardActions(onNext = { onNextAction() }),
        )
    }

    @Composable
    private fun PasswordField(
        passwordValue: String,
        validationError: FormValidationError?,
        focusRequester: FocusRequester,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        ValidatedTextField(
            textFieldDisplayName = R.string.password,
            label = screenNameWithSuffix("password"),
            textValue = passwordValue,
            onValueChange = onValueChange,
            error = validationError,
            isPasswordNullable = true,
            errorIconContentDescription = R.string.passwordVisibilityToggle,
            autofillTypes = listOf(AutofillType.Password),
            supportingText = R.string.yourPasswordMustHaveAt,
            focusRequester = focusRequester,
            modifier =
                Modifier
                    .padding(top = 16.dp),
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
            keyboardActions = KeyboardActions(onDone = { onNextAction() }),
        )
    }

    @Composable
    private fun FirstNameField(
        firstValue: String,
        validationError: FormValidationError?,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        ValidatedTextField(
            textFieldDisplayName = R.string.firstName,
            label = screenNameWithSuffix("first_name_text"),
            textValue = firstValue,
            onValueChange = onValueChange,
            error = validationError,
            errorIconContentDescription = R.string.invalidFirstNameIcon,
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
                    onNext = { onNextAction() },
                ),
        )
    }

    @Composable
    private fun LastNameField(
        lastValue: String,
        validationError: FormValidationError?,
        focusRequester: FocusRequester,
        onNextAction: () -> Unit,
        onValueChange: (String) -> Unit,
    ) {
        ValidatedTextField(
            textFieldDisplayName = R.string.lastName,
            label = screenNameWithSuffix("last_name"),
            textValue = lastValue,
            onValueChange = onValueChange,
            error = validationError,
            errorIconContentDescription = R.string.invalidLastNameIcon,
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
                    onNext = { onNextAction() },
                ),
        )
    }

    @Composable
    private fun CreateAccountButton(
        isLoading: Boolean,
        onClick: (LocalizedString) -> Unit,
    ) {
        val buttonText = localizedStringResource(R.string.createAccount)
        Button(
            text = buttonText.text,
            modifier =
                Modifier
                    .padding(top = 32.dp, bottom = 16.dp)
                    .fillMaxWidth(),
            tag = screenNameWithSuffix("create_account_button"),
            onClick = { onClick(buttonText) },
            style = FilledButtonStyle,
            isEnabled = isLoading,
        )
    }
}
