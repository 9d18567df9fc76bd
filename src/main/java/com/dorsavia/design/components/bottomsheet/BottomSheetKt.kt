/*
 * Provides two bottom-sheet pieces, both styled from the theme. The first is a box that sizes
 * sheet content to the full width and nearly the full screen height. The second hosts a modal
 * sheet whose open state and contents follow the given navigator.
 */
package com.dorsavia.design.components.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.dorsavia.design.color.LocalColors

@Composable
fun BottomSheetContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifier comes after the fixed width and height, so any size it sets stays
    // within those bounds. On an 800dp-tall screen, for example, the box is 752dp high.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            // Sheet content is at most the screen height minus 48dp
            .height(LocalConfiguration.current.screenHeightDp.dp - 48.dp)
            .then(modifier)
    ) {
        content()
    }
}

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun BottomSheetNavigatorHost(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The given content is the screen behind the sheet. While the sheet is open, that screen is
    // dimmed by half-opaque black, and only the sheet's top corners are rounded.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        modifier = modifier,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        ),
        sheetBackgroundColor = LocalColors.current.surface,
        sheetContentColor = LocalColors.current.onSurface,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        content = content
    )
}
