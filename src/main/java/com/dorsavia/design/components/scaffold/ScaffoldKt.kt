/*
 * Provides the app's Scaffold as a pass-through to the Material Scaffold that keeps the layout,
 * slot and drawer-behavior parameters but fixes the drawer shape, the drawer elevation and every
 * color, so callers can arrange content but cannot restyle it.
 */
package com.dorsavia.design.components.scaffold

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorsavia.design.color.LocalColors

/**
 * Defaults match the Material ones: empty bars and button, a SnackbarHost bound to the host state
 * that Scaffold passes in from scaffoldState, the button at the end and no drawer content.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    drawerContent: @Composable (ColumnScope.() -> Unit)? = null,
    drawerGesturesEnabled: Boolean = true,
    content: @Composable (PaddingValues) -> Unit
) {
    // The colors come from LocalColors at composition time, so providing different colors recolors
    // the scaffold; the drawer scrim is primary at alpha 0.5, which dims rather than hides the
    // content under an open drawer.
    androidx.compose.material.Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        isFloatingActionButtonDocked = isFloatingActionButtonDocked,
        drawerContent = drawerContent,
        drawerGesturesEnabled = drawerGesturesEnabled,
        drawerShape = MaterialTheme.shapes.large,
        drawerElevation = DrawerDefaults.Elevation,
        drawerBackgroundColor = LocalColors.current.onPrimary,
        drawerContentColor = LocalColors.current.onSecondary,
        drawerScrimColor = LocalColors.current.primary.copy(alpha = 0.5f),
        backgroundColor = LocalColors.current.primary,
        contentColor = LocalColors.current.onSecondary,
        content = content
    )
}
