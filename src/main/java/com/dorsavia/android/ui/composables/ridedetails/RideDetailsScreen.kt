/*
 * Draws the post-ride data screen from a RideDetailsViewState: a top bar with a back icon, an
 * optional poor-data warning, and titled list sections for overview, elevation, speed, power,
 * heart rate and cadence. User input leaves the screen only through processUiAction. The back icon
 * sends PostRideDataDismissed, and the warning sends PoorRideDataWarningClickedAction. The
 * uiEffectFlow parameter is not read here. Each section turns its DataGridItem list into styled
 * rows and renders them inside one shared ListContainer.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.composables.shared.PoorRideDataWarning
import com.dorsavia.android.ui.viewmodels.DataGridItem
import com.dorsavia.android.ui.viewmodels.PostRideDataAction
import com.dorsavia.android.ui.viewmodels.PostRideDataViewModel
import com.dorsavia.android.ui.viewmodels.RideDetailsViewState
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import kotlinx.coroutines.flow.SharedFlow

object RideDetailsScreen : BaseStateScreen<RideDetailsViewState, PostRideDataAction, Any, PostRideDataViewModel>() {
    const val ROUTE = "post_ride_data"
    override fun screenName(): String = ROUTE

    @Composable
    override fun Screen(
        viewState: RideDetailsViewState,
        processUiAction: (PostRideDataAction) -> Unit,
        uiEffectFlow: SharedFlow<Any>,
    ) {
        // The context is read during composition because LocalContext can only be read in a
        // composable, and the warning's click lambda below is not one.
        val context = LocalContext.current

        // The back-icon callback is remembered with processUiAction as its key, so a new lambda is
        // built only when processUiAction changes and the top bar is not recomposed needlessly.
        Scaffold(
            topBar = {
                TopAppBar(
                    testTag = screenNameWithSuffix("top_bar"),
                    titleId = R.string.rideData,
                    navigationIcon = TopBarItem.Icon(
                        R.drawable.ic_left_arrow,
                        R.string.back,
                        screenNameWithSuffix("back_icon"),
                        remember(processUiAction) { { processUiAction(PostRideDataAction.PostRideDataDismissed) } }
                    )
                )
            }
        ) {
            // There is no top padding. Padding comes after verticalScroll, so the side and bottom
            // insets scroll with the content instead of framing the viewport.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                if (viewState.showPoorRideDataWarning) {
                    PoorRideDataWarning.showPoorDataWarning {
                        processUiAction(PostRideDataAction.PoorRideDataWarningClickedAction(context))
                    }
                    // This spacer exists only together with the warning, keeping a 32dp gap
                    // between the warning and the first section.
                    Spacer(modifier = Modifier.height(32.dp))
                }
                // Sections keep this fixed order. A section whose list is empty leaves no trace,
                // so the next section moves up.
                ListContainer {
                    drawSection(
                        R.string.overview,
                        "overview_section",
                        viewState.overviewSection
                    )
                    drawSection(
                        R.string.elevation,
                        "elevation_section",
                        viewState.elevationSection
                    )
                    drawSection(
                        R.string.speed,
                        "speed_section",
                        viewState.speedSection
                    )
                    drawSection(
                        R.string.power,
                        "power_section",
                        viewState.powerSection
                    )
                    drawSection(
                        R.string.heartRate,
                        "heart_rate_section",
                        viewState.heartRateSection
                    )
                    drawSection(
                        R.string.cadence,
                        "cadence_section",
                        viewState.cadenceSection
                    )
                }
            }
        }
    }

    // Empty sections are not shown at all.
    @Composable
    private fun ListItemRenderer.drawSection(
        @StringRes sectionTitle: Int,
        testTag: String,
        items: List<DataGridItem>,
    ) {
        if (items.isNotEmpty()) {
            val listItems = items.map { item ->
                val tag = "${item.formattedValue.lowercase().replace(" ", "_")}_text"
                // titleMaxLines is unbounded, so long titles wrap instead of being cut off. When
                // unitId is non-null, the row text is the value, a space, then the resolved unit
                // string. stringResource can be called here because map is inline inside this
                // composable.
                StyledListGroupItemHolder(
                    titleId = item.titleId,
                    titleMaxLines = Int.MAX_VALUE,
                    holderContent = ListItem.TextItem(
                        text = item.unitId?.let { "${item.formattedValue} ${stringResource(it)}" } ?: item.formattedValue,
                        testTag = screenNameWithSuffix(tag)
                    )
                )
            }
            // One render call draws the whole section: its title, its tag and all of its rows.
            render(
                listTitleId = sectionTitle,
                testTag = screenNameWithSuffix(testTag),
                listItems = listItems
            )
        }
    }
}
