/*
 * Builds the screen composable for a back-stack entry. When the screen has a bottom nav, it finds
 * the bottom nav item whose route matches the current destination, turns the recording status and
 * the animated rotation and alpha values into one animation state, and hands these with the screen
 * content to MainScreen.WithBottomNav. Otherwise it shows only the screen content.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.dorsavia.android.ui.composables.shared.BottomNavItem
import com.dorsavia.android.ui.composables.shared.RecordingAnimationState
import com.dorsavia.android.ui.composables.shared.RecordingStatus
import app.navigation.ScreenData

/**
 * Get the bottom nav content for the recording animation
 */
@Composable
fun BottomNavRecordingContent(
    screenData: ScreenData,
    navController: NavHostController,
    bottomNavRecordingIcon: RecordingStatus,
    rotationDegrees: State<Float>,
    alpha: State<Float>
) =
    @Composable { navBackStackEntry: NavBackStackEntry ->

        if (screenData.hasBottomNav) {
            // Delegating to the State returned here means this block recomposes whenever the
            // current destination changes.
            val bottomNavCurrentScreen by navController.currentBackStackEntryAsState()
            // This is null when no item's route matches the current destination, or when there is
            // no destination yet.
            val currentBottomNavItem =
                BottomNavItem.values()
                    .firstOrNull {
                        it.screen.route == bottomNavCurrentScreen?.destination?.route
                    }

            val navLambda = com.dorsavia.android.ui.composables.ScreenDataNavigationLambda(navController)

            // Map the recording status to its animation state
            val recordingAnimationState = when (bottomNavRecordingIcon) {
                // Paused and Stopped read alpha, Recording reads rotation, and Default reads
                // neither. So only the value the state needs is read here.
                RecordingStatus.Paused -> RecordingAnimationState.Paused(alpha.value)
                RecordingStatus.Recording -> RecordingAnimationState.Recording(rotationDegrees.value)
                RecordingStatus.Default -> RecordingAnimationState.Idle.INSTANCE
                RecordingStatus.Stopped -> RecordingAnimationState.Stopped(alpha.value)
            }

            // BottomNavContent2 ignores the PaddingValues it receives.
            MainScreen.WithBottomNav(
                currentItem = currentBottomNavItem,
                recordingState = recordingAnimationState,
                navAction = navLambda,
                content = BottomNavContent2(screenData, navBackStackEntry)
            )
        } else {
            // Without a bottom nav, only the screen content is shown
            screenData.content(navBackStackEntry)
        }
    }
