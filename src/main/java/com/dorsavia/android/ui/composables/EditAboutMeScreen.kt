/*
 * Renders the profile "about me" editing form as a state-driven screen. The view model supplies
 * EditAboutMeScreenState, and every text field, the gender dropdown and both top-bar icons send
 * EditProfileEvent values through processUiAction instead of changing state themselves. Each
 * recomposition therefore just draws the latest state. One-off ToastEvent effects arrive on a
 * shared flow and either show a no-internet snackbar or clear keyboard focus. A dialogState of 1
 * adds an error dialog whose confirm button sends ResetEdits.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.EditAboutMeScreenState
import com.dorsavia.android.ui.viewmodels.EditAboutMeViewModel
import com.dorsavia.android.ui.viewmodels.EditProfileEvent
import com.dorsavia.android.ui.viewmodels.GenderOption
import com.dorsavia.android.ui.viewmodels.ToastEvent
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.dropdown.Dropdown
import com.dorsavia.design.components.dropdown.DropdownState
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.FieldState
import com.dorsavia.design.components.text.PlaceholderTextField
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import app.navigation.Screen
import kotlinx.coroutines.flow.SharedFlow

object EditAboutMeScreen :
	BaseStateScreen<EditAboutMeScreenState, EditProfileEvent, ToastEvent, EditAboutMeViewModel>() {

	override fun screenName(): String = Screen.EditAboutMe.route

	@Composable
	override fun Screen(
		viewState: EditAboutMeScreenState,
		processUiAction: (EditProfileEvent) -> Unit,
		uiEffectFlow: SharedFlow<ToastEvent>
	) {
		// Remembered so the same host survives recomposition; it is shared by the effect handler
		// that shows snackbars and by StyledSnackbarHost, which displays them.
		val scaffoldState = remember { SnackbarHostState() }
		// Resolved during composition so the effect handler already has the message text when a
		// ToastEvent arrives.
		val noInternetSnackbar = stringResource(id = R.string.noInternetConnection)
		val focusManager = LocalFocusManager.current

		// Only the two known singletons are handled: Second shows the snackbar and First drops
		// keyboard focus. Any other emitted value is ignored.
		com.dorsavia.core.arch.composables.WatchEffectFlow(uiEffectFlow) { result ->
			if (result == ToastEvent.Second.INSTANCE) {
				showSnackbar(this, scaffoldState, noInternetSnackbar)
			} else if (result == ToastEvent.First.INSTANCE) {
				focusManager.clearFocus()
			}
		}

		// The close icon sends DiscardEdits. The save icon sends SaveEdit built from the state
		// values current at the moment of the click, not from any local copy held by the fields.
		Scaffold(
			topBar = {
				TopAppBar(
					testTag = screenNameWithSuffix("top_bar"),
					titleId = R.string.editAboutMe,
					navigationIcon = TopBarItem.Icon(
						iconId = R.drawable.ic_close,
						contentDescription = R.string.closeButton,
						testTag = screenNameWithSuffix("top_bar_back"),
						onClick = { processUiAction(EditProfileEvent.DiscardEdits) }
					),
					actionItems = arrayOf(
						TopBarItem.Icon(
							iconId = R.drawable.ic_check,
							contentDescription = R.string.saveChanges,
							testTag = screenNameWithSuffix("top_bar_save"),
							onClick = {
								processUiAction(EditProfileEvent.SaveEdit(viewState.firstName, viewState.lastName, viewState.weight, viewState.gender))
							}
						)
					)
				)
			},
		) { paddingValues ->
			val scrollState = rememberScrollState()
			// The Box lets the snackbar host sit on top of the scrollable form, and both are inset
			// by the scaffold's padding.
			Box(
				modifier = Modifier
					.fillMaxSize()
					.padding(paddingValues)
			) {
				// The column scrolls vertically so every field and the description text stay
				// reachable on short screens or when the keyboard is open.
				Column(
					modifier = Modifier
						.fillMaxSize()
						.verticalScroll(scrollState)
						.padding(start = 16.dp, end = 16.dp)
				) {
					// First Name
					EditField(
						contentText = viewState.firstName,
						onValueChangeAction = { processUiAction(EditProfileEvent.FirstNameChanged(it)) },
						errorState = if (viewState.firstNameErrorState) FieldState.Error else FieldState.Default,
						errorHintResourceId = R.string.pleaseEnterAFirstName,
						textDescriptionId = R.string.firstName,
						keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
					)

					// Last Name
					EditField(
						contentText = viewState.lastName,
						onValueChangeAction = { processUiAction(EditProfileEvent.LastNameChanged(it)) },
						errorState = if (viewState.lastNameErrorState) FieldState.Error else FieldState.Default,
						errorHintResourceId = R.string.pleaseEnterALastName,
						textDescriptionId = R.string.lastName,
						keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
					)

					// Email Address (Disabled)
					EditField(
						contentText = viewState.emailAddress,
						onValueChangeAction = {},
						errorState = FieldState.Disabled,
						textDescriptionId = R.string.emailAddress,
						keyboardOptions = KeyboardOptions()
					)

					// Weight Field
					EditField(
						contentText = viewState.weight,
						onValueChangeAction = { processUiAction(EditProfileEvent.WeightChanged(it)) },
						errorState = if (viewState.weightErrorState) FieldState.Error else FieldState.Default,
						placeholder = stringResource(id = R.string.notProvided),
						errorHintResourceId = R.string.pleaseEnterAValueBetween,
						textDescriptionId = viewState.weightTextPlaceholder,
						isOptional = true,
						keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
					)

					// Gender Dropdown
					GenderSelector(
						processUiAction = processUiAction,
						selectedGender = viewState.gender
					)

					// Weight Description
					Text(
						text = stringResource(
							id = R.string.weUseYourWeightAnd,
						),
						modifier = Modifier.padding(top = 8.dp),
						testTag = screenNameWithSuffix("weight_description"),
						style = LocalTypography.current.body,
						color = LocalColors.current.onSurface
					)
				}

				// Aligned to the bottom centre of the Box, so snackbars overlay the form instead
				// of pushing it up.
				StyledSnackbarHost(scaffoldState, modifier = Modifier.align(Alignment.BottomCenter))
			}

			// A null dialogState shows nothing. Of the non-null values, only 1 draws a dialog, and
			// any other value falls through to the empty branch.
			if (viewState.dialogState != null) {
				when (viewState.dialogState) {
					1 -> {
						// Confirming sends ResetEdits; the dialog stays on screen for as long as
						// the view model keeps dialogState at 1.
						ShowDialog(
							dialogInfo = createDialogInfo(
								title = R.string.wereOffCourse,
								body = R.string.somethingWentWrongItsNot,
								confirmButtonText = R.string.gotIt,
								onConfirmButtonAction = {
									processUiAction(
										EditProfileEvent.ResetEdits
									)
								}
							)
						)
					}

					else -> {}
				}
			}
		}
	}

	/**
	 * Dropdown indices map back to enum constants through the same genderOptions array, so
	 * dropdownItems and genderOptions must keep the same order.
	 */
	@Composable
	private fun GenderSelector(
		processUiAction: (EditProfileEvent) -> Unit,
		selectedGender: GenderOption?
	) {
		// values() returns the constants in declaration order, and that order defines the dropdown
		// indices.
		val genderOptions = GenderOption.values()

		val dropdownItems = genderOptions.map { stringResource(it.stringResId) }
		val selectText = stringResource(id = R.string.select)
		// Created once with no key, this starts in the resting state showing the "select" text.
		val selectedIndex = remember {
			mutableStateOf<DropdownState>(
				DropdownState.RestingState(selectText)
			)
		}

		// Once a gender has been chosen, the state switches to DefaultState. Because the
		// remembered value is never set back, it stays there even if selectedGender later becomes
		// null.
		if (selectedGender != null) {
			selectedIndex.value = DropdownState.DefaultState
		}

		// The initial index is the selected gender's position, or 0 when none is set. For example,
		// if the third declared constant is selected, the index is 2; with no gender, the index is
		// 0 and the resting state supplies the prompt text.
		Dropdown(
			modifier = Modifier.padding(top = 24.dp),
			items = dropdownItems,
			onItemSelected = { index -> processUiAction(EditProfileEvent.GenderChanged(genderOptions[index])) },
			label = stringResource(id = R.string.genderIdentity),
			state = selectedIndex,
			initialValueIndex = selectedGender?.let { genderOptions.indexOf(it) } ?: 0,
			testTag = screenNameWithSuffix("gender_dropdown"),
		)
	}

	/**
	 * Draws a label row, with an optional "optional" marker, above a placeholder text field.
	 * Colours and the error hint follow errorState, and typed text is passed only to
	 * onValueChangeAction.
	 */
	@Composable
	fun EditField(
		contentText: String,
		placeholder: String? = "",
		onValueChangeAction: (String) -> Unit,
		errorState: FieldState,
		errorHintResourceId: Int? = null,
		textDescriptionId: Int,
		isOptional: Boolean = false,
		keyboardOptions: KeyboardOptions,
	) {
		// The 27 dp top padding spaces consecutive fields apart, since each field adds its own
		// gap.
		Column(
			modifier = Modifier
				.fillMaxSize()
				.padding(top = 27.dp)
		) {
			Row(
				modifier = Modifier
					.fillMaxWidth(1f)
					.padding(bottom = 8.dp),
				horizontalArrangement = Arrangement.SpaceBetween
			) {
				// Text Description
				Text(
					text = stringResource(id = textDescriptionId),
					testTag = screenNameWithSuffix("edit_field_description"),
					style = LocalTypography.current.label,
					color = if (errorState == FieldState.Error) LocalColors.current.secondaryContainer else LocalColors.current.onSecondary,
					textAlign = TextAlign.Start
				)
				// With SpaceBetween, the marker sits at the row's end opposite the label, and it
				// turns the error colour together with the label.
				if (isOptional) {
					Text(
						text = stringResource(id = R.string.optional),
						testTag = screenNameWithSuffix("edit_field_optional"),
						style = LocalTypography.current.label,
						color = if (errorState == FieldState.Error) LocalColors.current.secondaryContainer else LocalColors.current.secondary,
						textAlign = TextAlign.End
					)
				}
			}

			// Keyed on contentText, so a new state is created whenever the view model sends
			// different text. The field always shows the view model's value, and edits take effect
			// only by coming back through state.
			val editTextState = remember(contentText) { mutableStateOf(contentText) }
			// Keyed the same way, so a change from Default to Error replaces the field's state on
			// the next recomposition.
			val errorTextState = remember(errorState) { mutableStateOf(errorState) }
			// A hint appears only in the Error state and only when a resource id was given. For
			// example, the email field passes Disabled and no id, so its hint is null.
			val hint = when {
				errorState == FieldState.Error && errorHintResourceId != null -> stringResource(id = errorHintResourceId)
				else -> null
			}

			// A null placeholder becomes an empty string through orEmpty; the weight field is the
			// only caller that passes a non-empty placeholder.
			PlaceholderTextField(
				placeholder = placeholder.orEmpty(),
				onValueChange = onValueChangeAction,
				testTag = screenNameWithSuffix("edit_field"),
				textValue = editTextState,
				hint = hint,
				state = errorTextState,
				keyboardOptions = keyboardOptions
			)
		}
	}
}
