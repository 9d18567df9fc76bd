package com.dorsavia.android.ui.composables

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.dorsavia.android.ui.composables.shared.RecordingStatus
import app.navigation.ScreenData2

private class AppNavHostBuilder(
    private val authNavGraph: NavGraphBuilder.(NavController) -> Unit,
    private val navController: NavHostController,
    private val screenData: Set<ScreenData2>,
    private val bottomNavRecordingIcon: RecordingStatus,
    private val rotationDegrees: State<Float>,
    private val alpha: State<Float>,
) : NavGraphBuilder.() -> Unit {
    /**
     * Builds one route for each entry in screenData, after the fixed spinner route and the auth
     * graph.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The spinner route draws nothing on its own.
        navGraphBuilder.composable(route = "refreshingSpinner") {
        }

        // Auth routes are added before the screen routes.
        navGraphBuilder.authNavGraph(navController)

        // creates composable route for each screen
        screenData.map { screenData2 ->
            val destination = screenData2.destination
            // A screen with no deep link pattern gets an empty list, so it can be reached only by
            // route.
            val deepLinks = screenData2.deepLink?.let { listOf(navDeepLink { uriPattern = it }) } ?: listOf()
            val screenContent = @Composable {
                // The values are captured once, when the screen first composes, and are not
                // updated later.
                val rotationDegreesReadValue =
                    remember {
                        rotationDegrees.value
                    }
                val alphaReadValue = remember { alpha.value }
                // Bottom sheet and regular screens share this same content lambda.
                PreviewableContent(
                    navHostController = navController,
                    isDarkTheme = isSystemInDarkTheme(),
                    navigationContent = { paddingValues ->
                        screenData2.navContent.invoke(
                            paddingValues,
                            bottomNavRecordingIcon,
                            rotationDegreesReadValue,
                            alphaReadValue,
                        )
                    },
                )
            }

            // bottom sheet screens are shown by the BottomSheetNavigator
            if (screenData2.isBottomSheet) {
                // Bottom sheet screens need BottomSheetNavigator's own destination type, so they
                // are added by hand rather than through composable().
                navGraphBuilder.addDestination(
                    BottomSheetNavigator.Destination(
                        navigator = navGraphBuilder.provider.getNavigator(BottomSheetNavigator::class.java),
                        content = { screenContent() },
                    ).apply {
                        route = destination
                        // Deep links are attached one by one because this destination type takes
                        // no deepLinks list.
                        deepLinks.forEach { deepLink -> addDeepLink(deepLink) }
                    },
                )
            } else {
                // Every other screen becomes a plain composable route carrying its deep links.
                navGraphBuilder.composable(
                    route = destination,
                    deepLinks = deepLinks,
                ) {
                    screenContent()
                }
            }
        }
    }
}
