package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.MoreScreenState
import com.dorsavia.android.ui.viewmodels.ScreenAction2
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.design.color.LocalColorPalette
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.StyledButton
import com.dorsavia.design.components.dialog.StyledDialog
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemAction
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledDropdownMenuItem
import com.dorsavia.design.components.list.StyledListGroupColumn
import com.dorsavia.design.components.list.StyledListGroupIcon
import com.dorsavia.design.components.scaffold.StyledScaffold
import com.dorsavia.design.components.text.StyledText

/**
 * Screen object whose renderContent builds the account, support and legal groups, a footer and an
 * optional sign-out confirmation dialog from a MoreScreenState.
 */
object MoreScreen : BaseStateScreen<MoreScreenState>() {

    /**
     * Returned by name(), so it is the screen's name; changing it changes that name.
     */
    val moreText = "more"

    override fun name(): String = moreText

    @Composable
    override fun renderContent(
        viewState: MoreScreenState,
        processUiAction: (action: ScreenAction2) -> Unit,
        uiEffectFlow: kotlinx.coroutines.flow.m1_2<Unit>,
    ) {
        // The sign-out dialog is placed after the scrolling column inside the scaffold content, so
        // it is composed only when viewState.showSignOutDialog is true and is not part of the
        // scrolled list.
        StyledScaffold(
            topBar = { showAppBar() }
        ) {
            // Groups render top to bottom in call order: account, support, legal, then the footer
            // with version text and the sign-out button.
            StyledListGroupColumn(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .verticalScroll(rememberScrollState()),
                listGroupContent = {
                    showAccountGroup(it, viewState.selectedUnitTextId)
                    showSupportGroup(it)
                    showLegalGroup(it)
                    showFooter()
                }
            )

            showSignOutDialog(viewState.showSignOutDialog)
        }
    }

    @Composable
    fun showAccountGroup(
        listGroup: ListItemRenderer,
        selectedUnitTextId: Int,
    ) {
        // Read from the composition local rather than the processUiAction parameter, so this
        // function needs that local to be provided by whatever hosts the screen.
        val processUiAction = localProcessUiAction.current

        val unitSystems = listOf(
            UnitSystem.Metric,
            UnitSystem.Imperial
        )

        // Expanded flag for the units dropdown; remember keeps it across recompositions and it
        // starts closed.
        val unitSystem = remember { mutableStateOf(false) }

        // One dropdown entry per unit system, in the order of unitSystems; each click sends
        // SelectUnitSystem with that system, and the shown label comes from selectedUnitTextId in
        // the state, not from this list.
        val unitSystemItems = mutableListOf<StyledDropdownMenuItem>()
        unitSystems.forEach {
            unitSystemItems.add(
                StyledDropdownMenuItem(
                    primaryTextId = it.textResId,
                    onClick = { processUiAction(ScreenAction2.SelectUnitSystem(it)) }
                )
            )
        }

        val listGroupItems = listOf(
            ListItem(
                iconModel = StyledListGroupIcon(
                    resId = R.drawable.ic_aboutme,
                    contentDescription = stringResource(id = R.string.aboutMe),
                    tint = null
                ),
                primaryTextId = R.string.aboutMe,
                onClick = ListItemAction.Click(
                    testTag = screenNameWithSuffix("about_me"),
                    onClickAction = { _, _, _ -> processUiAction(ScreenAction2.AboutMe) }
                )
            ),

            ListItem(
                iconModel = StyledListGroupIcon(
                    resId = R.drawable.ic_connected_apps,
                    contentDescription = stringResource(id = R.string.connectedAppsIcon),
                    tint = null
                ),
                primaryTextId = R.string.connectedApps,
                onClick = ListItemAction.Click(
                    testTag = screenNameWithSuffix("connected_apps"),
                    onClickAction = { _, _, _ -> processUiAction(ScreenAction2.ConnectedApps) }
                )
            ),

            ListItem(
                iconModel = StyledListGroupIcon(
                    resId = R.drawable.ic_units,
                    contentDescription = stringResource(id = R.string.unitsIcon),
                    tint = null
                ),
                primaryTextId = R.string.units,
                onClick = ListItemAction.Dropdown(
                    selectedTextId = selectedUnitTextId,
                    testTag = screenNameWithSuffix("units"),
                    isExpanded = unitSystem,
                    itemList = unitSystemItems
                )
            )
        )

        // Account group is the only group with top padding here, separating it from the top bar.
        listGroup(
            modifier = Modifier.padding(top = 16.dp),
            testTag = screenNameWithSuffix("account_group"),
            titleTextId = R.string.account,
            listGroupItems = listGroupItems
        )
    }

    /**
     * Not called from renderContent, so this group is shown only where another caller uses it; the
     * click goes to onDebugClick instead of a screen action.
     */
    @Composable
    fun showDebugGroup(
        listGroup: ListItemRenderer,
        onDebugClick: () -> Unit
    ) {
        val listGroupItems = listOf(
            ListItem(
                iconModel = StyledListGroupIcon(
                    resId = R.drawable.ic_debug,
                    contentDescription = "Debug Icon",
                    tint = null
                ),
                primaryTextId = R.string.debug,
                onClick = ListItemAction.Click(
                    testTag = screenNameWithSuffix("debug_text"),
                    onClickAction = { _, _, _ -> onDebugClick() }
                )
            )
        )
        listGroup(
            modifier = Modifier.padding(top = 16.dp),
            testTag = screenNameWithSuffix("debug"),
            titleTextId = R.string.stagingOnly,
            listGroupItems = listGroupItems
        )
    }

    @Composable
    fun showLegalGroup(listGroup: ListItemRenderer) {
        val processUiAction = localProcessUiAction.current
        // Context is captured so the URL strings are resolved at click time with getString.
        val context = LocalContext.current

        val listGroupItems = listOf(
            ListItem(
                primaryTextId = R.string.termsOfUse,
                onClick = ListItemAction.Click(
                    testTag = screenNameWithSuffix("terms_of_use"),
                    onClickAction = { _, _, _ ->
                        processUiAction(ScreenAction2.OpenUrl(context.getString(R.string.termsOfUseUrl)))
                    }
                )
            ),

            ListItem(
                primaryTextId = R.string.termsAndConditions,
                onClick = ListItemAction.Click(
                    testTag = screenNameWithSuffix("terms_and_conditions"),
                    onClickAction = { _, _, _ ->
                        processUiAction(ScreenAction2.OpenUrl(context.getString(R.string.termsAndConditionsUrl)))
                    }
                )
            ),

            ListItem(
                primaryTextId = R.string.privacyPolicy,
                onClick = ListItemAction.Click(
                    testTag = screenNameWithSuffix("privacy_policy"),
                    onClickAction = { _, _, _ ->
                        processUiAction(ScreenAction2.OpenUrl(context.getString(R.string.privacyPolicyUrl)))
                    }
                )
            )
        )
        // No modifier is passed, so the group uses the renderer's default spacing.
        listGroup(
            testTag = screenNameWithSuffix("legal_group"),
            titleTextId = R.string.legal,
            listGroupItems = listGroupItems
        )
    }

    @Composable
    fun showSignOutDialog(showDialog: Boolean) {
        val processUiAction = localProcessUiAction.current
        // Nothing is composed when showDialog is false, so dismissal depends on the state flag
        // being cleared after ConfirmSignOut, CancelSignOut or DismissSignOut.
        if (showDialog) {
            // Confirm, cancel and outside dismiss send three separate actions, letting the state
            // holder tell them apart.
            StyledDialog(
                title = stringResource(id = R.string.signOut),
                message = stringResource(id = R.string.areYouSureYouWant),
                confirmButtonText = stringResource(id = R.string.signOut).uppercase(),
                onConfirmButtonClick = { processUiAction(ScreenAction2.ConfirmSignOut) },
                cancelButtonText = stringResource(id = R.string.cancel).uppercase(),
                onCancelButtonClick = { processUiAction(ScreenAction2.CancelSignOut) },
                onDismissDialog = { processUiAction(ScreenAction2.DismissSignOut) },
                testTag = "sign_out_dialog",
            )
        }
    }

    @Composable
    fun showFooter() {
        val processUiAction = localProcessUiAction.current
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
        ) {
            // Version text is a fixed literal, not read from build configuration.
            StyledText(
                text = "1.0.0 (48035)",
                testTag = screenNameWithSuffix("version_info"),
                style = LocalTypography.current.body2Bold,
                color = LocalColorPalette.current.textSecondary
            )

            // The button carries two tags: the modifier tag "More_SignOutButton" and the
            // screenNameWithSuffix tag passed to StyledButton. Tests may find it by either, so
            // keep both.
            StyledButton(
                text = stringResource(id = R.string.signOut),
                onClick = { processUiAction(ScreenAction2.SignOut) },
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .testTag("More_SignOutButton"),
                testTag = screenNameWithSuffix("sign_out_button"),
                style = ButtonStyle.Primary
            )
        }
    }

    @Composable
    fun showSupportGroup(
        listGroup: ListItemRenderer,
    ) {
        val processUiAction = localProcessUiAction.current
        // Context is kept in scope so the URL resources resolve when the item is clicked.
        val context = LocalContext.current

        val listGroupItems = listOf(
            ListItem(
                iconModel = StyledListGroupIcon(
                    resId = R.drawable.ic_support_center,
                    contentDescription = stringResource(id = R.string.supportCenter),
                    tint = null
                ),
                primaryTextId = R.string.supportCenter,
                onClick = ListItemAction.Click(
                    testTag = screenNameWithSuffix("support_center"),
                    onClickAction = { _, _, _ ->
                        processUiAction(ScreenAction2.OpenUrl(context.getString(R.string.supportCenterUrl)))
                    }
                )
            ),

            ListItem(
                iconModel = StyledListGroupIcon(
                    resId = R.drawable.ic_contact_us,
                    contentDescription = stringResource(id = R.string.contactUs),
                    tint = null
                ),
                primaryTextId = R.string.contactUs,
                onClick = ListItemAction.Click(
                    testTag = screenNameWithSuffix("contact_us"),
                    onClickAction = { _, _, _ ->
                        processUiAction(ScreenAction2.OpenUrl(context.getString(R.string.contactUsUrl)))
                    }
                )
            )
        )
        // Support group sits between account and legal, with no extra top padding.
        listGroup(
            testTag = screenNameWithSuffix("support_group"),
            titleTextId = R.string.support,
            listGroupItems = listGroupItems
        )
    }
}
