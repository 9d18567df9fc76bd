package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.navigation.ScreenData

/**
 * BottomNavContent2 only includes the content for the screen, not the bottom nav bar
 */
@Composable
fun BottomNavContent2(
    screenData: ScreenData,
    navBackStackEntry: NavBackStackEntry
) =
    @Composable { _: PaddingValues ->
        screenData.content(navBackStackEntry)
    }
