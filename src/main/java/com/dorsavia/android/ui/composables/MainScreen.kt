/*
 * Builds the app's top-level screen from the main view model's state. Until the state holds an
 * auth navigation graph, it shows only a refreshing indicator. After that it shows a navigation
 * host inside a bottom-sheet navigator, with a loading dialog on top while a ride is recovered.
 * View effects come in on a shared flow and become navigation calls, sheet hiding or window flag
 * changes, and each waits until the nav controller has a destination. An optional upgrade,
 * disconnect or Bluetooth dialog from the state is drawn last, and its buttons send actions back
 * through processUiAction.
 */
package com.dorsavia.android.ui.composables

import android.content.Intent
import android.view.WindowManager
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.plusAssign
import app.browser.findActivity
import app.navigation.Screen
import app.navigation.ScreenData
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.dorsavia.android.R
// Aliased: NavController's own navigate(route: T) (navigation 2.8) would take a ScreenData as a typed route.
import com.dorsavia.android.extensions.navigate as navigateToScreen
import com.dorsavia.android.extensions.navigateBack
import com.dorsavia.android.extensions.popBackTo
import com.dorsavia.android.ui.composables.shared.BottomNavItem
import com.dorsavia.android.ui.composables.shared.RecordingAnimationState
import com.dorsavia.android.ui.composables.shared.StyledBottomNavigation
import com.dorsavia.android.ui.viewmodels.MainViewModel
import com.dorsavia.android.ui.viewmodels.MainViewModel.MainViewState
import com.dorsavia.android.ui.viewmodels.MainViewModel.OsUpdateState
import com.dorsavia.android.ui.viewmodels.MainViewModel.ViewAction
import com.dorsavia.android.ui.viewmodels.MainViewModel.ViewEffect
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetNavigatorHost
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.theme.ThemeWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow

/**
 * A single object screen whose generic arguments bind it to MainViewModel's state, action and
 * effect types; Screen below is the override that receives the state, the action callback and the
 * effect flow.
 */
object MainScreen :
    BaseStateScreen<MainViewState, ViewAction, ViewEffect, MainViewModel>() {

    /**
     * screenName returns this same string, so the route and the screen name change together.
     */
    const val route = "main"


    override fun screenName(): String {
        return route
    }

    @Composable
    private fun Section(modifier: Modifier = Modifier) {


    }

    /**
     * Creates both infinite animations and passes them, with the state's screen list and recording
     * icon, to AppNavHostBuilder; Screen composes this only once authNavGraph is non-null.
     */
    @Composable
    private fun NavigationHost(
        navController: NavHostController,
        viewState: MainViewState,
        authNavGraph: NavGraphBuilder.(NavController) -> Unit,
    ) {
        // Turns from 0 to 360 degrees every 3200 ms with linear easing; restarting at 0 shows no
        // jump because 0 and 360 degrees look the same. It is passed on as a State, so readers see
        // each frame's value.
        val rotation = rememberInfiniteTransition().animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 3200, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
        )
        // Fades from 1 down to 0.2 over 1600 ms, and Reverse brings it back up, so one full pulse
        // takes 3200 ms, the same as one rotation.
        val alpha = rememberInfiniteTransition().animateFloat(
            initialValue = 1f,
            targetValue = 0.2f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1600, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        )
        // The spinner route is the start destination so the host always has a valid graph before
        // any effect navigates to a real screen; AppNavHostBuilder adds it, the auth graph and
        // one route per screen, each under its destination, so navigation routes must match
        // those exactly.
        NavHost(
            navController = navController,
            startDestination = "refreshingSpinner",
            builder = AppNavHostBuilder(
                authNavGraph = authNavGraph,
                navController = navController,
                screenData = viewState.screenData,
                bottomNavRecordingIcon = viewState.bottomNavRecordingIcon,
                rotationDegrees = rotation,
                alpha = alpha,
            ),
        )
    }

    /**
     * A full-size box holding a centered spinner and label, shown in place of the navigation host
     * while authNavGraph is null.
     */
    @Composable
    fun RefreshingIndicator() {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ProgressIndicator(
                    IndicatorSize.Large.INSTANCE,
                    color = LocalColors.current.primary,
                )
                // The tag from screenNameWithSuffix can be reached by UI automation because this
                // indicator is composed inside EnableAutomatedUiTesting.
                Text(text = "Refreshing ... ", testTag = screenNameWithSuffix("refreshing"))
            }
        }
    }

    /**
     * A modal window holding only a large spinner, so while it is shown it takes input away from
     * the screen behind it.
     */
    @Composable
    private fun LoadingDialog() {
        // Dismiss requests are ignored, so the dialog stays until the recovery overlay is off.
        Dialog(onDismissRequest = {}) {
            ProgressIndicator(
                IndicatorSize.Large.INSTANCE,
                color = LocalColors.current.primary,
            )
        }
    }

    /**
     * Creates the nav controller and a hidden bottom sheet and wires effects to navigation. It
     * then draws either the host or the refreshing indicator, and finally any dialog held in the
     * state.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class, ExperimentalMaterialNavigationApi::class)
    @Composable
    override fun Screen(
        viewState: MainViewState,
        processUiAction: (action: ViewAction) -> Unit,
        uiEffectFlow: SharedFlow<ViewEffect>,
    ) {
        val navController = rememberAnimatedNavController()
        // skipHalfExpanded keeps the sheet to Hidden and Expanded only, so each hide() call below
        // leaves a single open state.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
        // Keyed on sheetState, so the navigator is rebuilt only when the sheet state object itself
        // changes and stays tied to the sheet it drives.
        val bottomSheetNavigator =
            remember(sheetState) { BottomSheetNavigator(sheetState = sheetState) }
        // Registering the navigator lets bottom-sheet destinations in the graph open in this
        // sheet; this runs on every recomposition, each time with the same remembered instance.
        navController.navigatorProvider += bottomSheetNavigator

        val context = LocalContext.current
        WatchEffectFlow(uiEffectFlow) { uiEffect ->
            // Effects are only handled once the navigation graph is attached
            while (navController.currentDestination == null) {
                // Polls every 10 ms. While authNavGraph is null the host is not composed and no
                // destination exists, so an effect that arrives early waits here rather than being
                // dropped.
                delay(10)
            }
            when (uiEffect) {
                ViewEffect.DismissEffect -> {
                    // Signed in at the start: clearing the back stack while navigating to the
                    // first tab leaves that route as the only entry.
                    navController.navigateToScreen(Screen.Record.data.copy(clearsBackStack = true))
                }

                ViewEffect.NavigateUpEffect -> {
                    // Not signed in at the start: the auth graph takes the spinner's place.
                    navController.navigateToScreen(ScreenData(viewState.routeToAuthNavGraph, clearsBackStack = true))
                }

                is ViewEffect.NavigateEffect -> {
                    // The sheet is closed only when it is visible, and hide() suspends until it is
                    // hidden, so the new screen opens behind a closed sheet.
                    if (sheetState.isVisible) {
                        sheetState.hide()
                    }
                    navController.navigateToScreen(uiEffect.screenData)
                }

                // The navigation manager's navigateBack arrives as ClearBackstackEffect.
                ViewEffect.ClearBackstackEffect -> {
                    navController.navigateBack()
                }

                is ViewEffect.PopBackstackUpToEffect -> {
                    navController.popBackTo(uiEffect.screenData)
                }

                // The navigation manager's popToRoot arrives as ShowDialogEffect: back to the
                // tab that the back stack stands on.
                ViewEffect.ShowDialogEffect -> {
                    // Only screens flagged hasBottomNav count as tabs; their destination strings
                    // are compared with the routes of back-stack entries.
                    val tabs = viewState.screenData.filter { it.hasBottomNav }
                    // Searches from the top of the stack for the nearest tab entry and pops down
                    // to it, keeping that entry (inclusive is false). Example: for a stack of
                    // Record, then two non-tab screens A and B, with Record a tab, A and B are
                    // popped. If no entry is a tab, nothing happens.
                    navController.currentBackStack.value.lastOrNull { entry -> tabs.any { it.destination == entry.destination.route } }
                        ?.let { entry -> navController.popBackStack(entry.destination.id, false) }
                }

                is ViewEffect.PopBottomSheetDialogUpToEffect -> {
                    // The sheet is hidden before popping so the back navigation acts on the screen
                    // behind the sheet, not on the sheet's own entry; without a route it is only
                    // the sheet that goes.
                    sheetState.hide()
                    uiEffect.screenData?.let { navController.popBackTo(it) } ?: navController.navigateBack()
                }

                is ViewEffect.KeepScreenOnEffect -> {
                    // When findActivity returns null, the window flag is left unchanged and an
                    // error is logged instead.
                    context.findActivity()?.let { activity ->
                        when (uiEffect.enabled) {
                            // FLAG_KEEP_SCREEN_ON keeps the display awake only while this window
                            // is visible; clearing it hands control back to the system's screen
                            // timeout.
                            true -> activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            false -> activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                    } ?: log(
                        this@MainScreen,
                        "Unable to find activity from composable LocalContext.current",
                        severity = LogSeverity.ERROR,
                    )
                }

                // No result sends it (the view model's DismissResult has no source).
                ViewEffect.ShowSnackbarEffect -> Unit
            }
        }

        EnableAutomatedUiTesting {
            // Until the auth graph is ready only the refreshing indicator is shown; the navigation
            // host and its screens are not composed at all.
            val authNavGraph = viewState.authNavGraph
            // Copying the property to a local lets Kotlin smart-cast it to non-null for
            // NavigationHost, which a property read cannot guarantee.
            if (authNavGraph != null) {
                // Wrapping the host lets destinations handled by the bottom-sheet navigator draw
                // in the sheet above the current screen.
                BottomSheetNavigatorHost(bottomSheetNavigator = bottomSheetNavigator) {
                    NavigationHost(
                        navController = navController,
                        viewState = viewState,
                        authNavGraph = authNavGraph,
                    )
                }
                Section(modifier = Modifier.align(Alignment.BottomCenter))
                // The loading dialog overlays the current screen rather than replacing it, while
                // a ride is recovered.
                if (viewState.showRecoveringOverlay) {
                    LoadingDialog()
                }
            } else {
                RefreshingIndicator()
            }
        }

        // A dialog is drawn only while the state holds one. Each branch builds a DialogInfo, and
        // the chosen one is shown after the when.
        viewState.dialogState?.let { dialogState ->
            val action = processUiAction
            // This context is captured by the button lambdas below, both for the update action and
            // for starting the settings activity.
            val context = LocalContext.current
            val dialogData = when (dialogState) {
                is MainViewModel.DialogState.Forced -> {
                    // Has no dismiss button and empty dismiss callbacks, so the update button is
                    // the only action the dialog offers.
                    DialogInfo(
                        title = R.string.newVersionRequired,
                        body = stringResource(R.string.pleaseUpdateToTheLatestVersionOfTheSpecializedAppTo) +
                                upgradeWrapperDialogMessageSuffix(
                                    dialogState.osUpdateState,
                                ),
                        confirmButtonText = R.string.update,
                        onConfirmAction = { action(ViewAction.ForcedUpgradeUpdateClickedAction(context)) },
                        dismissButtonText = null,
                        onDismissAction = {},
                        onDismissRequestAction = {},
                    )
                }

                is MainViewModel.DialogState.Recommended -> {
                    // Sends the same update action as the forced case, but here both the decline
                    // button and a dismiss request send BackAction.
                    DialogInfo(
                        title = R.string.newVersionAvailable,
                        body = stringResource(R.string.pleaseUpdateToTheLatestVersionOfTheSpecializedAppFor) +
                                upgradeWrapperDialogMessageSuffix(
                                    dialogState.osUpdateState,
                                ),
                        confirmButtonText = R.string.update,
                        onConfirmAction = { action(ViewAction.ForcedUpgradeUpdateClickedAction(context)) },
                        dismissButtonText = R.string.noThanks,
                        onDismissAction = { action(ViewAction.BackAction) },
                        onDismissRequestAction = { action(ViewAction.BackAction) },
                    )
                }

                is MainViewModel.DialogState.DisconnectPopUp -> {
                    // Built through createDialogInfo with only a confirm button, which sends
                    // BackAction.
                    createDialogInfo(
                        title = dialogState.title,
                        body = dialogState.description,
                        confirmButtonText = R.string.ok,
                        onConfirmButtonAction = { action(ViewAction.BackAction) },
                    )
                }

                is MainViewModel.DialogState.EnableBluetoothPopUp -> {
                    // On confirm, BackAction is sent first and then the system Bluetooth settings
                    // screen is started with an intent for that action; cancel only sends
                    // BackAction.
                    createDialogInfo(
                        title = dialogState.title,
                        body = dialogState.description,
                        confirmButtonText = R.string.settings,
                        onConfirmButtonAction = {
                            action(ViewAction.BackAction)
                            ContextCompat.startActivity(
                                context,
                                Intent("android.settings.BLUETOOTH_SETTINGS"),
                                null,
                            )
                        },
                        dismissButtonText = R.string.cancel,
                        onDismissAction = {
                            action(ViewAction.BackAction)
                        }
                    )
                }
            }
            // ThemeWrapper is applied again here because this dialog is drawn outside the themed
            // box of EnableAutomatedUiTesting.
            ThemeWrapper { ShowDialog(dialogInfo = dialogData) }
        }
    }

    // Exposes test tags as resource ids so UI automation can find them
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun EnableAutomatedUiTesting(
        content: @Composable BoxScope.() -> Unit,
    ) {
        // Turning test tags into resource ids lets UI automation outside the app find elements by
        // their tags; the shell is drawn in the app's theme.
        Box(modifier = Modifier.semantics { testTagsAsResourceId = true }) { ThemeWrapper { content() } }
    }

    /** A tab's screen above the bottom navigation, its content padded clear of the bar. */
    @Composable
    fun WithBottomNav(
        currentItem: BottomNavItem?,
        recordingState: RecordingAnimationState,
        navAction: (ScreenData) -> Unit,
        content: @Composable (PaddingValues) -> Unit,
    ) {
        // The bar gets the current item, the recording animation and the navigation callback.
        // Content is padded inside a Box and is also handed the padding, so padding it again
        // inside content would double the inset.
        Scaffold(
            bottomBar = { StyledBottomNavigation(currentItem, recordingState, navAction) },
            content = { padding -> Box(Modifier.padding(padding)) { content(padding) } },
        )
    }

    /**
     * Composable because it reads string resources. Example: UpdateRequired with version v gives a
     * space followed by the youWillNeedToUpgrade text, with v filled in as its format argument.
     */
    @Composable
    private fun upgradeWrapperDialogMessageSuffix(osUpdateState: OsUpdateState): String {
        return when (osUpdateState) {
            // Up to date adds nothing, so the dialog body ends at the base message.
            OsUpdateState.UpToDate -> {
                ""
            }

            is OsUpdateState.UpdateRequired -> {
                " " + stringResource(
                    R.string.youWillNeedToUpgrade,
                    osUpdateState.version,
                )
            }

            // When no update is available, the suffix is a space followed by the unknown string.
            OsUpdateState.UpdateUnavailable -> {
                " " + stringResource(R.string.unknown)
            }
        }
    }
}

