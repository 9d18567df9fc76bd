/*
 * Renders the profile from an AboutMeScreenState with no state of its own. The top bar's two icons
 * forward actions through processUiAction, and the body is a column of label and value pairs drawn
 * by Field. Missing weight or gender falls back to a shared notProvided text.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.Screen
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.AboutMeAction
import com.dorsavia.android.ui.viewmodels.AboutMeScreenState
import com.dorsavia.android.ui.viewmodels.AboutMeViewModel
import com.dorsavia.android.ui.viewmodels.ViewEffect
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow

/**
 * The signed-in user's profile: name, email, weight and gender, each under its label, with the top
 * bar's close and edit buttons. The view model reads close as Saved (back) and edit as Dismissed
 * (opens the edit form).
 */
object AboutMeScreen : BaseStateScreen<AboutMeScreenState, AboutMeAction, ViewEffect, AboutMeViewModel>() {

    /**
     * The screen's name is the navigation route of Screen.AboutMe.
     */
    override fun screenName(): String = Screen.AboutMe.route

    @Composable
    override fun Screen(
        viewState: AboutMeScreenState,
        processUiAction: (AboutMeAction) -> Unit,
        uiEffectFlow: SharedFlow<ViewEffect>,
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    testTag = screenNameWithSuffix("top_bar"),
                    titleId = R.string.aboutMe,
                    navigationIcon = TopBarItem.Icon(R.drawable.ic_close, R.string.closeButton, screenNameWithSuffix("top_bar_back")) {
                        processUiAction(AboutMeAction.Saved)
                    },
                    actionItems = arrayOf(
                        TopBarItem.Icon(R.drawable.ic_edit, R.string.editAboutMe, screenNameWithSuffix("top_bar_edit")) {
                            processUiAction(AboutMeAction.Dismissed)
                        },
                    ),
                )
            },
        ) { paddingValues ->
            val notProvided = stringResource(R.string.notProvided)
            // The Scaffold's inner padding is applied first, so the column clears the top bar, and
            // the 16 dp horizontal inset adds to it.
            Column(modifier = Modifier.padding(paddingValues).padding(horizontal = 16.dp)) {
                // Names and email are shown as they are, so an empty value leaves a blank line
                // under its label; only weight and gender fall back to notProvided.
                Field(R.string.firstName, viewState.firstName, "first_name")
                Field(R.string.lastName, viewState.lastName, "last_name")
                Field(R.string.emailAddress, viewState.emailAddress, "email")
                // The label id comes from the state rather than a fixed resource. An empty weight
                // shows the notProvided text, while "72" is shown as it is.
                Field(viewState.weightTextPlaceholderId, viewState.weight.ifEmpty { notProvided }, "weight")
                // genderId is a string resource id that is resolved here; null shows notProvided.
                Field(R.string.genderIdentity, viewState.genderId?.let { stringResource(it) } ?: notProvided, "gender")
            }
        }
    }

    /**
     * Draws a label over its value. The tag gives both test tags: "weight" yields the suffixes
     * "weight_label" and "weight".
     */
    @Composable
    private fun Field(label: Int, value: String, tag: String) {
        // The 24 dp top padding separates each pair from the one above, and the 8 dp bottom
        // padding is the only gap between a label and its value.
        Text(
            text = stringResource(label),
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
            testTag = screenNameWithSuffix("${tag}_label"),
            style = LocalTypography.current.label,
            color = LocalColors.current.secondary,
        )
        Text(text = value, testTag = screenNameWithSuffix(tag), style = LocalTypography.current.body)
    }
}
