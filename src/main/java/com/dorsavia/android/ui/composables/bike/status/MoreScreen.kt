/*
 * Builds the More screen from a MoreScreenState. The screen is a scrolling list of groups (an
 * optional debug group, then account, support and legal), then a footer with a version label and
 * sign-out button, plus a sign-out confirmation dialog. Screen puts the host's processUiAction
 * into localProcessUiAction, and each helper reads it from there, so item and button clicks become
 * ScreenAction2 values passed to that function. The only local state is whether the units dropdown
 * is open. The shown unit, the debug group and the dialog all come from viewState. The helpers
 * must run inside Screen's provider.
 */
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
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledDropdownMenuItem
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.StyledListGroupIcon
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.dorsavia.android.ui.viewmodels.MoreScreenViewModel
import kotlinx.coroutines.flow.SharedFlow

/**
 * The Screen override below takes MoreScreenState as its state, ScreenAction2 as its action type
 * and Any as the element type of its effect flow.
 */
object MoreScreen : BaseStateScreen<MoreScreenState, ScreenAction2, Any, MoreScreenViewModel>() {

    val moreText = "more"

    /** The screen's processUiAction, for the groups drawn inside the list. */
    val localProcessUiAction = staticCompositionLocalOf<(ScreenAction2) -> Unit> { {} }

    override fun screenName(): String = moreText

    @Composable
    override fun Screen(
        viewState: MoreScreenState,
        processUiAction: (action: ScreenAction2) -> Unit,
        uiEffectFlow: SharedFlow<Any>,
    ) {
        // The provider sits inside the Scaffold's content, so it covers the list and the dialog
        // but not the top bar. Because the local is static, a new processUiAction instance
        // recomposes the whole provided block rather than only the places that read it.
        Scaffold(
            topBar = { TopAppBar(testTag = screenNameWithSuffix("top_bar"), titleId = R.string.more) }
        ) { CompositionLocalProvider(localProcessUiAction provides processUiAction) {
            // Padding comes before verticalScroll, so the 16 dp side margins stay fixed while
            // content scrolls inside them, and rememberScrollState keeps the position across
            // recompositions. Inside content, this is passed to each group as its
            // ListItemRenderer, and the call order sets the top-to-bottom order.
            ListContainer(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .verticalScroll(rememberScrollState()),
                content = {
                    // Staging builds and QA users: the debug group first, as the list's content (StyledListLambda) has it.
                    if (viewState.showDebugOption) showDebugGroup(this) { processUiAction(ScreenAction2.DebugScreenClickedAction) }
                    showAccountGroup(this, viewState.unitMeasurementStringId)
                    showSupportGroup(this)
                    showLegalGroup(this)
                    showFooter()
                }
            )

            // Drawn outside ListContainer but inside the provider, so it is not part of the
            // scrolled content and still reads localProcessUiAction.
            showSignOutDialog(viewState.showLogoutDialog)
        } }
    }

    /**
     * About me and Connected apps send fixed actions. Units is a dropdown whose label is
     * selectedUnitTextId from the state, so choosing a unit changes the label only after the
     * state's unitMeasurementStringId changes.
     */
    @Composable
    fun showAccountGroup(
        listGroup: ListItemRenderer,
        selectedUnitTextId: Int,
    ) {
        // Comes from the provider set in Screen. Outside it, this is the default empty lambda, and
        // every click here would do nothing.
        val processUiAction = localProcessUiAction.current

        // Menu items are built in this order, Metric then Imperial.
        val unitSystems = listOf(
            UnitSystem.Metric,
            UnitSystem.Imperial
        )

        // Passed as the dropdown's expanded flag and starts false. remember keeps it across
        // recompositions, but it lives in this composable rather than the state, so it resets if
        // the group leaves the composition.
        val unitSystem = remember { mutableStateOf(false) }

        // Rebuilt with fresh lambdas on every composition, and each onClick captures its own
        // UnitSystem. Picking Imperial, for example, sends
        // WriteUserPreferences(UnitSystem.Imperial).
        val unitSystemItems = mutableListOf<StyledDropdownMenuItem>()
        unitSystems.forEach {
            unitSystemItems.add(
                StyledDropdownMenuItem(
                    labelId = it.stringResourceId,
                    onClick = { processUiAction(ScreenAction2.WriteUserPreferences(it)) }
                )
            )
        }

        // Both GenericItem clicks ignore all three callback arguments. About me sends
        // AccountClickedAction and Connected apps sends SettingsClickedAction.
        val listGroupItems = listOf(
            StyledListGroupItemHolder(
                listGroupIcon = StyledListGroupIcon(
                    id = R.drawable.ic_aboutme,
                    contentDescription = stringResource(id = R.string.aboutMe),
                    tint = null
                ),
                titleId = R.string.aboutMe,
                holderContent = ListItem.GenericItem(
                    testTag = screenNameWithSuffix("about_me"),
                    onClick = { _, _, _ -> processUiAction(ScreenAction2.AccountClickedAction) }
                )
            ),

            StyledListGroupItemHolder(
                listGroupIcon = StyledListGroupIcon(
                    id = R.drawable.ic_connected_apps,
                    contentDescription = stringResource(id = R.string.connectedAppsIcon),
                    tint = null
                ),
                titleId = R.string.connectedApps,
                holderContent = ListItem.GenericItem(
                    testTag = screenNameWithSuffix("connected_apps"),
                    onClick = { _, _, _ -> processUiAction(ScreenAction2.SettingsClickedAction) }
                )
            ),

            StyledListGroupItemHolder(
                listGroupIcon = StyledListGroupIcon(
                    id = R.drawable.ic_units,
                    contentDescription = stringResource(id = R.string.unitsIcon),
                    tint = null
                ),
                titleId = R.string.units,
                holderContent = ListItem.DropdownItem(
                    displayItemId = selectedUnitTextId,
                    testTag = screenNameWithSuffix("units"),
                    expanded = unitSystem,
                    menuItems = unitSystemItems
                )
            )
        )

        // The 16 dp top padding separates this group from what is above; the support and legal
        // groups pass no modifier.
        listGroup.render(
            modifier = Modifier.padding(top = 16.dp),
            testTag = screenNameWithSuffix("account_group"),
            listTitleId = R.string.account,
            listItems = listGroupItems
        )
    }

    /**
     * Shown while the state's showDebugOption is set; the click goes to onDebugClick instead of a
     * screen action.
     */
    @Composable
    fun showDebugGroup(
        listGroup: ListItemRenderer,
        onDebugClick: () -> Unit
    ) {
        // This composable never reads localProcessUiAction, so its single item still works outside
        // the provider.
        val listGroupItems = listOf(
            StyledListGroupItemHolder(
                listGroupIcon = StyledListGroupIcon(
                    id = R.drawable.ic_debug,
                    contentDescription = "Debug Icon",
                    tint = null
                ),
                titleId = R.string.debug,
                holderContent = ListItem.GenericItem(
                    testTag = screenNameWithSuffix("debug_text"),
                    onClick = { _, _, _ -> onDebugClick() }
                )
            )
        )
        listGroup.render(
            modifier = Modifier.padding(top = 16.dp),
            testTag = screenNameWithSuffix("debug"),
            listTitleId = R.string.stagingOnly,
            listItems = listGroupItems
        )
    }

    /**
     * Three items without icons, each sending an action that carries a Context.
     */
    @Composable
    fun showLegalGroup(listGroup: ListItemRenderer) {
        val processUiAction = localProcessUiAction.current
        // Read once per composition and closed over by the click lambdas, so each action carries
        // the Context that was current when the group was last composed.
        val context = LocalContext.current

        val listGroupItems = listOf(
            StyledListGroupItemHolder(
                titleId = R.string.termsOfUse,
                holderContent = ListItem.GenericItem(
                    testTag = screenNameWithSuffix("terms_of_use"),
                    onClick = { _, _, _ ->
                        processUiAction(ScreenAction2.TermsOfUseClickedAction(context))
                    }
                )
            ),

            StyledListGroupItemHolder(
                titleId = R.string.termsAndConditions,
                holderContent = ListItem.GenericItem(
                    testTag = screenNameWithSuffix("terms_and_conditions"),
                    onClick = { _, _, _ ->
                        processUiAction(ScreenAction2.TermsAndConditionsClickedAction(context))
                    }
                )
            ),

            StyledListGroupItemHolder(
                titleId = R.string.privacyPolicy,
                holderContent = ListItem.GenericItem(
                    testTag = screenNameWithSuffix("privacy_policy"),
                    onClick = { _, _, _ ->
                        processUiAction(ScreenAction2.PrivacyPolicyClickedAction(context))
                    }
                )
            )
        )
        listGroup.render(
            testTag = screenNameWithSuffix("legal_group"),
            listTitleId = R.string.legal,
            listItems = listGroupItems
        )
    }

    /**
     * Draws nothing when showDialog is false. When it is true, the dialog stays up until the state
     * changes, because its buttons and dismissal only send actions.
     */
    @Composable
    fun showSignOutDialog(showDialog: Boolean) {
        val processUiAction = localProcessUiAction.current
        if (showDialog) {
            // Confirm sends ConfirmSignOut, while Cancel and a dismiss request both send
            // BackClickedAction. uppercase() without a locale uses the invariant locale, so the
            // button text converts the same way in every device language.
            AlertDialog(
                title = stringResource(id = R.string.signOut),
                body = stringResource(id = R.string.areYouSureYouWant),
                confirmButtonText = stringResource(id = R.string.signOut).uppercase(),
                onConfirmButtonClick = { processUiAction(ScreenAction2.ConfirmSignOut) },
                dismissButtonText = stringResource(id = R.string.cancel).uppercase(),
                onDismissButtonClick = { processUiAction(ScreenAction2.BackClickedAction) },
                onDismissRequest = { processUiAction(ScreenAction2.BackClickedAction) },
                testTag = "sign_out_dialog",
            )
        }
    }

    /**
     * The footer's button sends LogoutClickedAction. The confirmation dialog is drawn separately,
     * driven by showLogoutDialog.
     */
    @Composable
    fun showFooter() {
        val processUiAction = localProcessUiAction.current
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
        ) {
            // The version text is a fixed string literal. Its style and color come from
            // LocalTypography and LocalColors.
            Text(
                text = "1.0.0 (48035)",
                testTag = screenNameWithSuffix("version_info"),
                style = LocalTypography.current.bodyStrong,
                color = LocalColors.current.secondary
            )

            // The 14 dp top padding separates the button from the version label, and fillMaxWidth
            // stretches it to the width the footer is given.
            TextButton(
                label = stringResource(id = R.string.signOut),
                onClick = { processUiAction(ScreenAction2.LogoutClickedAction) },
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .testTag("More_SignOutButton"),
                testTag = screenNameWithSuffix("sign_out_button"),
                style = ButtonStyle.FilledButtonStyle
            )
        }
    }

    /**
     * Support center and Contact us each have an icon and send an action carrying the
     * composition's Context.
     */
    @Composable
    fun showSupportGroup(
        listGroup: ListItemRenderer,
    ) {
        val processUiAction = localProcessUiAction.current
        val context = LocalContext.current

        val listGroupItems = listOf(
            StyledListGroupItemHolder(
                listGroupIcon = StyledListGroupIcon(
                    id = R.drawable.ic_support_center,
                    contentDescription = stringResource(id = R.string.supportCenter),
                    tint = null
                ),
                titleId = R.string.supportCenter,
                holderContent = ListItem.GenericItem(
                    testTag = screenNameWithSuffix("support_center"),
                    onClick = { _, _, _ ->
                        processUiAction(ScreenAction2.SupportCenterClickedAction(context))
                    }
                )
            ),

            StyledListGroupItemHolder(
                listGroupIcon = StyledListGroupIcon(
                    id = R.drawable.ic_contact_us,
                    contentDescription = stringResource(id = R.string.contactUs),
                    tint = null
                ),
                titleId = R.string.contactUs,
                holderContent = ListItem.GenericItem(
                    testTag = screenNameWithSuffix("contact_us"),
                    onClick = { _, _, _ ->
                        processUiAction(ScreenAction2.ContactUsClickedAction(context))
                    }
                )
            )
        )
        // Like the legal group, rendered without a top-padding modifier.
        listGroup.render(
            testTag = screenNameWithSuffix("support_group"),
            listTitleId = R.string.support,
            listItems = listGroupItems
        )
    }
}
