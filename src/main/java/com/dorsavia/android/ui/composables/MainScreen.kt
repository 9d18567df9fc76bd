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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.plusAssign
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.dorsavia.android.R
import com.dorsavia.android.extensions.navigate
import com.dorsavia.android.extensions.navigateBack
import com.dorsavia.android.extensions.popBackTo
import com.dorsavia.android.ui.composables.shared.MainMenuState
import com.dorsavia.android.ui.composables.shared.NavigationState
import com.dorsavia.android.ui.composables.shared.ScreenContext
import com.dorsavia.android.ui.viewmodels.MainViewModel
import com.dorsavia.android.ui.viewmodels.MainViewModel.OsUpdateState
import com.dorsavia.android.ui.viewmodels.MainViewModel.ViewAction
import com.dorsavia.android.ui.viewmodels.MainViewModel.ViewEffect
import com.dorsavia.android.ui.viewmodels.MainViewModel.ViewState
import com.dorsavia.core.arch.composables.BaseScreen
import com.dorsavia.android.ui.composables.ScreenEffects
import com.dorsavia.core.logging.LogLevel
import com.dorsavia.core.logging.log
import com.dorsavia.design.color.LocalAppColors
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.bottomsheet.BottomSheetLayout
import com.dorsavia.design.components.progressindicator.ProgressIndicator
import com.dorsavia.design.components.progressindicator.ProgressIndicatorType
import com.dorsavia.design.components.scaffold.AppScaffold
import com.dorsavia.design.components.text.AppText
import com.dorsavia.turbowrapper.util.rememberAnimatedNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.m1_2
import navigation.AppDestination
import navigation.NavigationTarget
import navigation.navigateFromDefault
import util.findActivity

object MainScreen :
    BaseStateScreen<MainViewModel.ViewState, ViewAction, ViewEffect, MainViewModel>() {

    const val route = "main"


    override fun screenName(): String {
        return route
    }

    @Composable
    private fun Section(modifier: Modifier = Modifier) {


    }

    @Composable
    private fun NavigationHost(
        navController: NavHostController,
        content: @Composable () -> Unit,
        screens: Set<BaseScreen<*, *, *, *>>,
        navigationState: NavigationState,
    ) {
        // Two separate infinite transitions: a 3.2 s linear spin restarting at 0 degrees, and a
        // fade from 1 to 0.2 that reverses every 1.6 s, so a full fade cycle matches one rotation.
        val rotation = rememberInfiniteTransition().animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 3200, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
        )
        val alpha = rememberInfiniteTransition().animateFloat(
            initialValue = 1f,
            targetValue = 0.2f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1600, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
        )
        // The spinner route is the start destination so the host always has a valid graph before
        // any effect navigates to a real screen.
        NavHost(navController = navController, startDestination = "refreshingSpinner") {
            composable("refreshingSpinner") {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    ProgressIndicator(
                        type = ProgressIndicatorType.Indeterminate,
                        color = LocalAppColors.current.primary,
                        modifier = Modifier.graphicsLayer {
                            rotationZ = rotation.value
                            this.alpha = alpha.value
                        },
                    )
                }
            }
            // Each screen is registered under its screenName, so navigation routes must match
            // those names exactly.
            screens.forEach { screen ->
                composable(screen.screenName()) {
                    screen.Content(navigationState = navigationState, bottomBar = content)
                }
            }
        }
    }

    @Composable
    private fun RefreshingIndicator() {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ProgressIndicator(
                    type = ProgressIndicatorType.Indeterminate,
                    color = LocalAppColors.current.primary,
                )
                // The test tag lets automated UI tests detect the refreshing state.
                AppText(text = "Refreshing ... ", testTag = testTag("refreshing"))
            }
        }
    }

    @Composable
    private fun LoadingDialog() {
        // Dismiss requests are ignored, so the dialog stays until isLoading turns false.
        Dialog(onDismissRequest = {}) {
            ProgressIndicator(
                type = ProgressIndicatorType.Indeterminate,
                color = LocalAppColors.current.primary,
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
    @Composable
    override fun Screen(
        viewState: ViewState,
        processUiAction: (action: ViewAction) -> Unit,
        uiEffectFlow: m1_2<ViewEffect>,
    ) {
        val navController = rememberAnimatedNavController()
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
        // Keyed on the sheet state so one navigator is kept for the lifetime of that state instead
        // of a new one on each recomposition.
        val bottomSheetNavigator =
            remember(sheetState) { BottomSheetNavigator(sheetState = sheetState) }
        // The bottom sheet navigator must be registered on the controller before NavHost builds
        // its graph, or sheet destinations would have no navigator to resolve them.
        navController.navigatorProvider += bottomSheetNavigator

        val context = LocalContext.current
        ScreenEffects(uiEffectFlow = uiEffectFlow) { uiEffect ->
            // Effects are only handled once the navigation graph is attached
            while (navController.currentDestination == null) {
                delay(10)
            }
            when (uiEffect) {
                ViewEffect.ClearBackstackEffect -> {
                    // Clearing the back stack while navigating to the start route leaves that
                    // route as the only entry.
                    navController.navigate(
                        NavigationTarget(
                            route = viewState.startRoute,
                            clearBackStack = true,
                            content = {},
                        )
                    )
                }

                ViewEffect.HandleDeepLink -> {
                    val target = AppDestination.fromContext(context).target
                    navController.navigateFromDefault(target)
                }

                is ViewEffect.Navigate -> {
                    // A visible sheet is hidden first so the new destination is not drawn
                    // underneath it; the hide call suspends until the sheet animation finishes.
                    if (sheetState.isVisible) {
                        sheetState.hide()
                    }
                    navController.navigate(uiEffect.target)
                }

                ViewEffect.NavigateBack -> {
                    navController.navigateBack()
                }

                is ViewEffect.PopBackTo -> {
                    navController.popBackTo(uiEffect.route)
                }

                ViewEffect.HideBottomSheetAndNavigateBack -> {
                    // The sheet is hidden before popping so the back navigation acts on the screen
                    // behind the sheet, not on the sheet's own entry.
                    sheetState.hide()
                    navController.navigateBack()
                }

                is ViewEffect.HideBottomSheetAndPopBackTo -> {
                    // Same order as above: hiding finishes before popping to the route.
                    sheetState.hide()
                    navController.popBackTo(uiEffect.route)
                }

                is ViewEffect.KeepScreenOn -> {
                    // The window flag needs an activity; if the context does not resolve to one,
                    // the request is only logged and the screen flag is left unchanged.
                    context.findActivity()?.let { activity ->
                        when (uiEffect.enabled) {
                            true -> activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            false -> activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                    } ?: log(
                        "Unable to find activity from composable LocalContext.current",
                        level = LogLevel.ERROR,
                    )
                }

                ViewEffect.OpenBluetoothSettings -> {
                    // Started from the composable's context with no extra options.
                    ContextCompat.startActivity(
                        context,
                        Intent("android.settings.BLUETOOTH_SETTINGS"),
                        null,
                    )
                }
            }
        }

        EnableAutomatedUiTesting {
            // Without a session only the refreshing indicator is shown; the navigation host and
            // its screens are not composed at all.
            if (viewState.session != null) {
                BottomSheetLayout(bottomSheetNavigator = bottomSheetNavigator) {
                    NavigationHost(
                        navController = navController,
                        content = {},
                        screens = viewState.screens,
                        navigationState = viewState.navigationState,
                    )
                }
                // Aligned inside the Box supplied by EnableAutomatedUiTesting, so it sits at the
                // bottom over the navigation host.
                Section(modifier = Modifier.align(Alignment.BottomCenter))
                // The loading dialog overlays the current screen rather than replacing it.
                if (viewState.isLoading) {
                    LoadingDialog()
                }
            } else {
                RefreshingIndicator()
            }
        }

        viewState.dialogInfo?.let { dialogState ->
            val action = LocalUiAction.current
            val context = LocalContext.current
            // Forced update offers no dismiss text and ignores dismiss requests, so the user can
            // only confirm; the recommended one can be dismissed.
            val dialogData = when (dialogState) {
                is MainViewModel.DialogState.ForcedDialog -> {
                    DialogInfo(
                        title = R.string.newVersionRequired,
                        description = translate(R.string.pleaseUpdateToTheLatestVersionOfTheSpecializedAppTo) +
                                upgradeWrapperDialogMessageSuffix(
                                    dialogState.osUpdateState,
                                ),
                        confirmText = R.string.update,
                        onConfirm = { action(ViewAction.UpdateAction(context)) },
                        dismissText = null,
                        onDismiss = {},
                        onDismissRequest = {},
                    )
                }

                is MainViewModel.DialogState.RecommendedDialog -> {
                    DialogInfo(
                        title = R.string.newVersionAvailable,
                        description = translate(R.string.pleaseUpdateToTheLatestVersionOfTheSpecializedAppFor) +
                                upgradeWrapperDialogMessageSuffix(
                                    dialogState.osUpdateState,
                                ),
                        confirmText = R.string.update,
                        onConfirm = { action(ViewAction.UpdateAction(context)) },
                        dismissText = R.string.noThanks,
                        onDismiss = { action(ViewAction.DismissAction) },
                        onDismissRequest = { action(ViewAction.DismissAction) },
                    )
                }

                is MainViewModel.DialogState.DisconnectPopUp -> {
                    rememberDialogInfo(
                        title = dialogState.title,
                        description = dialogState.description,
                        confirmText = R.string.ok,
                        onConfirm = { action(ViewAction.DismissAction) },
                    )
                }

                is MainViewModel.DialogState.EnableBluetoothPopUp -> {
                    rememberDialogInfo(
                        title = dialogState.title,
                        description = dialogState.description,
                        confirmText = R.string.settings,
                        onConfirm = {
                            action(ViewAction.DismissAction)
                        },
                        dismissText = R.string.cancel,
                        onDismiss = {
                            action(ViewAction.DismissAction)
                        }
                    )
                }
            }
            DisplayDialog(dialogInfo = dialogData)
        }
    }

    // Exposes test tags as resource ids so UI automation can find them
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun EnableAutomatedUiTesting(
        content: @Composable BoxScope.() -> Unit,
    ) {
        // Turning test tags into resource ids lets UI automation outside the app find elements by
        // their tags.
        Box(modifier = Modifier.semantics { testTagsAsResourceId = true }) { content() }
    }

    @Composable
    private fun ScreenScaffold(
        screenContext: ScreenContext,
        menuState: MainMenuState,
        onAction: (action: ViewAction) -> Unit,
        content: @Composable (PaddingValues) -> Unit,
    ) {
        AppScaffold(
            topAppBar = {
                MainTopAppBar(
                    screenContext = screenContext,
                    menuState = menuState,
                    onAction = onAction,
                )
            },
            content = { padding -> content(padding) },
        )
    }

    @Composable
    private fun upgradeWrapperDialogMessageSuffix(osUpdateState: OsUpdateState): String {
        // Every non-empty result starts with a space so it can be appended directly after the main
        // description.
        return when (osUpdateState) {
            OsUpdateState.UpToDate -> {
                ""
            }

            is OsUpdateState.UpdateRequired -> {
                " " + translate(
                    R.string.youWillNeedToUpgrade,
                    osUpdateState.version,
                )
            }

            OsUpdateState.UpdateUnavailable -> {
                " " + translate(R.string.unknown)
            }
        }
    }
}
