/*
 * Shows a modal bottom sheet for picking a map layer (MapType) over caller-supplied screen
 * content. MapLayerBottomSheet wraps that content in a ModalBottomSheetLayout and sends back
 * presses to onDismissal while the sheet is visible. The sheet body shows the Default, Satellite
 * and Terrain options in two rows, and each option reports taps through onLayerSelection. The
 * chosen layer is not stored here: the caller holds currentLayer and must pass the new value back
 * to move the highlight border. rememberMapSheetState builds the matching sheet state and reports
 * hiding through onDismissed.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dorsavia.android.ui.composables.map

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.MapType
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.image.Image
import com.dorsavia.design.components.text.Text
import androidx.activity.compose.BackHandler

/**
 * Opening and hiding the sheet is left to the caller through sheetState. This composable only
 * wires back presses and the close button to onDismissal.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MapLayerBottomSheet(
    sheetState: ModalBottomSheetState,
    currentLayer: MapType,
    onLayerSelection: (MapType) -> Unit,
    onDismissal: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Back press closes the sheet while it is shown
    BackHandler(
        enabled = sheetState.isVisible,
        onBack = remember(onDismissal) { { onDismissal() } },
    )

    // The content is drawn beneath the sheet, which covers it when expanded.
    ModalBottomSheetLayout(
        sheetContent = {
            MapSheetContent(
                currentLayer = currentLayer,
                onLayerSelection = onLayerSelection,
                onDismissal = onDismissal,
            )
        },
        sheetState = sheetState,
        content = content,
    )
}

/**
 * Tapping an option only reports it through onLayerSelection, so the sheet stays open unless the
 * caller hides it.
 */
@Composable
fun MapSheetContent(
    currentLayer: MapType,
    onLayerSelection: (MapType) -> Unit,
    onDismissal: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .background(color = LocalColors.current.surfaceVariant, shape = RectangleShape)
                .padding(horizontal = 16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.chooseMapStyle),
                modifier = Modifier.padding(top = 24.dp, bottom = 21.dp),
                testTag = "map_style_text",
                style = LocalTypography.current.titleStyle,
            )

            IconButton(
                onClick = onDismissal,
                testTag = "dismiss_button",
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }

        // Each option takes weight 1f, so the two options in a row share its width equally after
        // the 16.dp gap.
        Row(
            modifier = Modifier.padding(bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            MapLayerOption(
                layer = MapType.Default,
                currentLayer = currentLayer,
                onLayerSelection = onLayerSelection,
            )

            MapLayerOption(
                layer = MapType.Satellite,
                currentLayer = currentLayer,
                onLayerSelection = onLayerSelection,
            )
        }

        Row(
            modifier = Modifier.padding(bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            MapLayerOption(
                layer = MapType.Terrain,
                currentLayer = currentLayer,
                onLayerSelection = onLayerSelection,
            )

            // The spacer fills the second weight slot, so Terrain keeps the same half-width as the
            // options above instead of stretching across the row.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * This is declared on RowScope because it uses Modifier.weight, so it can only be placed inside a
 * Row.
 */
@Composable
fun RowScope.MapLayerOption(
    layer: MapType,
    currentLayer: MapType,
    onLayerSelection: (MapType) -> Unit,
) {
    Column(
        modifier = Modifier.weight(1f),
    ) {
        // Every option is clickable, including the current one, so onLayerSelection can receive
        // the layer that is already selected.
        Box(
            modifier =
                Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(),
                        onClick = { onLayerSelection(layer) },
                    )
                    .then(
                        if (layer == currentLayer) {
                            // Only the option equal to currentLayer gets a border. The other
                            // branch adds an empty Modifier, which leaves the chain unchanged.
                            Modifier.border(
                                2.dp,
                                LocalColors.current.tertiaryContainer,
                                RoundedCornerShape(8.dp),
                            )
                        } else {
                            Modifier
                        },
                    ),
        ) {
            // FillWidth stretches the image to the column width and scales its height to keep the
            // aspect ratio.
            Image(
                id = layer.drawableId,
                contentDescription = stringResource(id = layer.textId),
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }

        // The label uses the same textId that also serves as the image's content description.
        Text(
            text = stringResource(id = layer.textId),
            modifier = Modifier.padding(top = 8.dp),
            testTag = "map_layer_option",
            style = LocalTypography.current.textStyle,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberMapSheetState(onDismissed: () -> Unit): ModalBottomSheetState {
    // This runs for each proposed state change and returns true, so every change is accepted. A
    // change to Hidden, from a swipe, a scrim tap or a programmatic hide, calls onDismissed first.
    // It is keyed on onDismissed so that the latest callback is used.
    val confirmStateChange: (ModalBottomSheetValue) -> Boolean =
        remember(onDismissed) {
            { value ->
                if (value == ModalBottomSheetValue.Hidden) {
                    onDismissed()
                }
                true
            }
        }
    // With skipHalfExpanded, the sheet moves straight between Hidden and Expanded with no
    // half-open stop.
    return rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = confirmStateChange,
    )
}
