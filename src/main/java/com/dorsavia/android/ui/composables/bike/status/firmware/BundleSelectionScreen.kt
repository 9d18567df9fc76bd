package com.dorsavia.android.ui.composables.bike.status.firmware

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesViewModel
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesAction
import com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesState
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text as TextRenderer
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem.Icon as IconItem
import kotlinx.coroutines.flow.SharedFlow
import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.BikeModels.FirmwareState

/**
 * A screen that lists firmware bundles grouped by their status.
 *
 * Selecting a bundle sends [BikeFirmwareBundlesAction.BundleSelected].
 */
object BundleSelectionScreen : BaseStateScreen<BikeFirmwareBundlesState, BikeFirmwareBundlesAction, Nothing, BikeFirmwareBundlesViewModel>() {

    /**
     * The test tags below are built from this name, so changing it changes every tag on the
     * screen.
     */
    override fun screenName() = "bike_ota_bundle_selection_screen"

    @Composable
    override fun Screen(
        viewState: BikeFirmwareBundlesState,
        processUiAction: (BikeFirmwareBundlesAction) -> Unit,
        uiEffectFlow: SharedFlow<Nothing>,
    ) = Scaffold(
        topBar = {
            TopAppBar(
                testTag = screenNameWithSuffix("firmware_bundle_topBar_title"),
                titleId = R.string.firmwareBundle,
                navigationIcon = IconItem(
                    iconId = R.drawable.ic_left_arrow,
                    contentDescription = R.string.back,
                    testTag = screenNameWithSuffix("firmware_bundle_back_button")
                ) {
                    // Back does not navigate directly; it sends Reset and leaves the state holder
                    // to decide what happens next.
                    processUiAction(BikeFirmwareBundlesAction.Reset)
                },
            )
        },
    ) {
        // Bundles keyed by their status; one section is shown per status
        val groupedBundles = viewState.availableBundles.toMap()
        // Section order follows the key order of the map built from the state, so reordering the
        // state reorders the sections.
        val statusList = groupedBundles.keys.toList()

        LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            // Each status becomes one item holding its whole section, so the lazy list recycles
            // whole sections rather than single bundles; a status with many bundles is composed at
            // once when it scrolls into view.
            items(statusList.toList()) { status ->
                val statusBundles = groupedBundles[status]
                // The key always comes from the same map, so this lookup is not expected to miss;
                // the null check only keeps the compiler satisfied.
                statusBundles?.let {
                    // Display category header and bundles for this status
                    BundleSelectionContent(
                        status = status?.name.orEmpty().lowercase()
                            .replaceFirstChar { char -> char.titlecaseChar() },
                        bundle = it,
                        processUiAction = processUiAction
                    )
                }
            }
        }
    }

    /**
     * Renders a section of firmware bundles for a specific category.
     * 
     * @param status Display name for the firmware category
     * @param bundle List of firmware bundles in this category
     * @param processUiAction Callback for handling bundle selection
     */
    @Composable
    fun BundleSelectionContent(
        status: String,
        bundle: List<BikeFirmwareBundle>,
        processUiAction: (BikeFirmwareBundlesAction) -> Unit
    ) {
        Column {
            // Category header
            TextRenderer(
                text = status,
                testTag = screenNameWithSuffix("firmware_bundle_status"),
                style = LocalTypography.current.titleStyle
            )

            // Space below the header
            Spacer(modifier = Modifier.height(24.dp))

            // List of bundles in this category
            Column {
                // An empty list draws only the header and its spacer, with neither a divider nor
                // the trailing space.
                bundle.forEachIndexed { index, item ->
                    TextRenderer(
                        text = item.name,
                        testTag = screenNameWithSuffix("firmware_bundle_description"),
                        style = LocalTypography.current.body,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .clickable {
                                // Notify callback when this bundle is selected
                                processUiAction(BikeFirmwareBundlesAction.BundleSelected(item))
                            }
                    )
                    // Dividers between bundles, extra space after the last one
                    if (index != bundle.size - 1) {
                        // Dividers go only between bundles, so a single bundle gets no divider,
                        // only the trailing space.
                        Divider()
                    } else {
                        // The last bundle gets 24dp instead of a divider to separate this section
                        // from the next header.
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }
        }
    }
}
