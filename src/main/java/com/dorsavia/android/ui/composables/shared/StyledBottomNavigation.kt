/*
 * Builds the bottom navigation bar by going through every BottomNavItem in declaration order. It
 * marks the one equal to selectedItem and passes each item's screen data to navigateToScreen on
 * tap.
 */
package com.dorsavia.android.ui.composables.shared

import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.navigation.ScreenData
import com.dorsavia.design.components.bottomnavigation.BottomNavigationBar

/**
 * The four tabs, the selected one with its selected icon; the record tab's icon turns while a ride
 * records and fades while it is paused or stopped. A tap navigates to the tab's screen.
 */
@Composable
fun StyledBottomNavigation(
    selectedItem: BottomNavItem?,
    bottomNavAnimationState: RecordingAnimationState,
    navigateToScreen: (ScreenData) -> Unit,
) {
    BottomNavigationBar {
        // With a null selectedItem, no tab is selected and every icon uses its default resource.
        BottomNavItem.values().forEach { item ->
            val selected = item == selectedItem
            // Only the Record item is animated; other items, and any animation state not listed,
            // get the plain Modifier. Recording rotates the icon by animationRotationDegrees,
            // while Paused and Stopped apply animationAlpha.
            val animation = when {
                item != BottomNavItem.Record -> Modifier
                bottomNavAnimationState is RecordingAnimationState.Recording -> Modifier.rotate(bottomNavAnimationState.animationRotationDegrees)
                bottomNavAnimationState is RecordingAnimationState.Paused -> Modifier.alpha(bottomNavAnimationState.animationAlpha)
                bottomNavAnimationState is RecordingAnimationState.Stopped -> Modifier.alpha(bottomNavAnimationState.animationAlpha)
                else -> Modifier
            }
            // Each item gets a test tag from its enum name, for example bottom_nav_Record.
            BottomNavigationItem(
                selected = selected,
                onClick = { navigateToScreen(item.screen.data) },
                icon = {
                    Icon(
                        painterResource(if (selected) item.selectedResourceId else item.defaultResourceId),
                        contentDescription = null,
                        modifier = animation,
                    )
                },
                label = { Text(stringResource(item.labelId)) },
                modifier = Modifier.testTag("bottom_nav_" + item.name),
            )
        }
    }
}
