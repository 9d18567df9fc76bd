/*
 * Builds the app's top bar on the Material TopAppBar from an optional title string resource, an
 * optional navigation icon and an array of TopBarItem actions. The title lambda, the navigation
 * slot and the action row turn their input into the wrapped Text, TintedIcon and OverflowMenu
 * composables. Bar colors come from LocalColors and the title style from LocalTypography.
 */
package com.dorsavia.design.components.topbar

import androidx.annotation.StringRes
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.AppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.overflow.OverflowMenu
import com.dorsavia.design.components.text.Text

/**
 * Top bar built on the Material [TopAppBar], showing an optional title, navigation icon and action items.
 *
 * @param testTag test tag of the bar; the title uses it with a "_title" suffix.
 */
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    testTag: String,
    @StringRes titleId: Int? = null,
    navigationIcon: TopBarItem.Icon? = null,
    actionItems: Array<TopBarItem>? = null
) {
    // The title slot is passed even when titleId is null. In that case the lambda emits nothing,
    // so the title area stays empty.
    val title: @Composable (() -> Unit) = {
        titleId?.let {
            // maxLines = 1 together with the wrapper's default Clip overflow cuts off a long title
            // instead of wrapping it.
            Text(
                text = stringResource(id = it),
                testTag = "${testTag}_title",
                style = LocalTypography.current.titleStyle,
                maxLines = 1
            )
        }
    }

    // A null navigationIcon becomes a null slot, so Material draws no navigation button.
    TopAppBar(
        title = title,
        modifier = modifier.testTag(testTag),
        navigationIcon = navigationIcon?.let { navIcon: TopBarItem.Icon ->
            {
                IconButton(
                    onClick = navIcon.onClick
                ) {
                    // The contentDescription resource id is resolved to text during composition,
                    // so it follows the current locale.
                    TintedIcon(
                        id = navIcon.iconId,
                        contentDescription = stringResource(id = navIcon.contentDescription),
                        modifier = Modifier,
                        testTag = navIcon.testTag
                    )
                }
            }
        },
        actions = {
            actionItems?.forEach { actionItem: TopBarItem ->
                when (actionItem) {
                    is TopBarItem.Icon -> {
                        // Each Icon action becomes its own IconButton, laid out in the order of
                        // the array.
                        IconButton(
                            onClick = actionItem.onClick
                        ) {
                            TintedIcon(
                                id = actionItem.iconId,
                                contentDescription = stringResource(id = actionItem.contentDescription),
                                modifier = Modifier,
                                testTag = actionItem.testTag
                            )
                        }
                    }

                    is TopBarItem.OverflowIcon -> {
                            // An overflow entry passes its tag and item list to OverflowMenu. A
                            // null actionItems array leaves the action row empty.
                            OverflowMenu(
                                modifier = Modifier,
                                testTag = actionItem.testTag,
                                overflowItems = actionItem.overflowItems
                            )
                    }
                }
            }
        },
        backgroundColor = LocalColors.current.primary,
        contentColor = LocalColors.current.onPrimary,
        elevation = AppBarDefaults.TopAppBarElevation,
    )
}
