/*
 * Builds the app's navigation graph when applied to a NavGraphBuilder. It first adds a
 * refreshing-spinner route, then the routes from the caller's auth graph, then one destination per
 * ScreenData entry. Each screen's content runs through PreviewableContent into
 * BottomNavRecordingContent, which receives the shared recording icon and the same rotation and
 * alpha State objects, so every screen reads one set of animated values. Entries marked as bottom
 * sheets go to the BottomSheetNavigator, and the rest become ordinary composable routes; each
 * entry may carry one deep link.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.dorsavia.android.ui.composables.shared.RecordingStatus
import app.navigation.ScreenData
import com.dorsavia.design.theme.ThemeWrapper

/**
 * Implemented as a function type so an instance can be passed wherever a graph-building lambda is
 * expected; the opt-in covers BottomSheetNavigator.Destination.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
class AppNavHostBuilder(
    private val authNavGraph: NavGraphBuilder.(NavController) -> Unit,
    private val navController: NavHostController,
    private val screenData: Set<ScreenData>,
    private val bottomNavRecordingIcon: RecordingStatus,
    private val rotationDegrees: State<Float>,
    private val alpha: State<Float>,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The spinner route shows the refreshing indicator until the first screen is navigated to.
        navGraphBuilder.composable(route = "refreshingSpinner") {
            PreviewableContent(navController, isSystemInDarkTheme()) { MainScreen.RefreshingIndicator() }
        }

        navGraphBuilder.authNavGraph(navController)

        // creates composable route for each screen
        screenData.map { screenData2 ->
            val destination = screenData2.destination
            // A null deepLink gives an empty list; otherwise the list holds a single link that
            // uses it as the URI pattern.
            val deepLinks = screenData2.deepLink?.let { listOf(navDeepLink { uriPattern = it }) } ?: listOf()
            // One content lambda serves both branches below, so a screen renders the same whether
            // it opens as a sheet or as a full route; the back stack entry is passed on to
            // BottomNavRecordingContent.
            val screenContent = @Composable { entry: NavBackStackEntry ->
                PreviewableContent(
                    navHostController = navController,
                    isDarkTheme = isSystemInDarkTheme(),
                    navigationContent = { paddingValues ->
                        BottomNavRecordingContent(
                            screenData2,
                            navController,
                            bottomNavRecordingIcon,
                            rotationDegrees,
                            alpha,
                        ).invoke(entry)
                    },
                )
            }

            // bottom sheet screens are shown by the BottomSheetNavigator
            if (screenData2.isBottomSheet) {
                // getNavigator throws IllegalStateException if no BottomSheetNavigator was added
                // to the controller's navigator provider, so it must be added before any
                // bottom-sheet entry is built.
                navGraphBuilder.addDestination(
                    BottomSheetNavigator.Destination(
                        navigator = navGraphBuilder.provider.getNavigator(BottomSheetNavigator::class.java),
                        content = { entry -> screenContent(entry) },
                    ).apply {
                        // addDestination takes no route or deep-link arguments, so both are set on
                        // the destination before it is added.
                        route = destination
                        deepLinks.forEach { deepLink -> addDeepLink(deepLink) }
                    },
                )
            } else {
                navGraphBuilder.composable(
                    route = destination,
                    deepLinks = deepLinks,
                ) { entry ->
                    screenContent(entry)
                }
            }
        }
    }
}

/**
 * A nav host screen in the app's theme (one palette, dark or light), its content given no padding
 * of its own.
 */
@Composable
fun PreviewableContent(
    navHostController: NavHostController,
    isDarkTheme: Boolean,
    navigationContent: @Composable (PaddingValues) -> Unit,
) = ThemeWrapper { navigationContent(PaddingValues()) }
