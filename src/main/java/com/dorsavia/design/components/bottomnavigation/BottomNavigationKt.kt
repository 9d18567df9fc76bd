/*
 * Wraps the Material bottom navigation bar so callers supply only the row of items, while the
 * background takes the theme's surface color and the elevation uses the Material default.
 */
package com.dorsavia.design.components.bottomnavigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.dorsavia.design.color.LocalColors

@Composable
fun BottomNavigationBar(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    BottomNavigation(modifier.testTag("bottom_navigation"),
        backgroundColor = LocalColors.current.surface,
        elevation = BottomNavigationDefaults.Elevation,
        content = content)
}
