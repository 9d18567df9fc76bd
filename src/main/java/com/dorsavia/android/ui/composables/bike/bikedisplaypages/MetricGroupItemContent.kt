/*
 * Renders one metric group as a lazy-list item, given the item scope and the group's index into
 * items: a title, then one row per metric holding the metric name and a radio button. A button
 * shows as selected when its metric equals selectedMetric, and its click goes through a
 * MetricToggleAction that sends a BikeMetricSelection for bikeScreen to processUiAction.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.foundation.layout.e1_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.m1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeMetricSelection
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.text.Text
import app.bike.DisplayScreen
import app.bike.Metric2
import app.bike.MetricGroup
import runtimesupport.ComposeRuntimeHelpers
import uisupport.ComposeUiHelpers
import uisupport.ModifierHelpers

class MetricGroupItemContent(
    private val items: List<MetricGroup>,
    private val selectedMetric: Metric2,
    private val processUiAction: (BikeMetricSelection) -> Unit,
    private val bikeScreen: DisplayScreen,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Bits 0xe of the flags describe itemScope and bits 0x70 describe index; a zero slot means
        // the caller did not know, so the composer is asked instead.
        var dirty = changed
        if ((changed and 0xe) == 0) {
            // The composer reports whether itemScope differs from the last composition: 4 when it
            // does, 2 when it is the same.
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        // Skip when neither the item scope nor the index changed
        if (((if ((changed and 0x70) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x2db) == 146 &&
            composer.skipping
        ) {
            // Worked case: changed 128 with scope and index both unchanged gives 2 | 128 = 130,
            // plus 16 for the index, and 146 masked by 0x2db stays 146, so the item is skipped.
            // Bit 0 lies inside the mask, so flags with it set never match and always recompose.
            composer.skipToGroupEnd()
        } else {
            // An index outside items throws here.
            val group = items[index]
            val spacing = 16f
            // The second value is 32 for every group after the first and 0 for the group at index
            // 0; 16 fills the first and third places.
            val titleModifier = ModifierHelpers.padding(Modifier, spacing, if (index != 0) 32f else 0f, spacing, 8)
            val title = group.name
            val titleStyle = composer.consume(LocalTypography).subtitle
            Text(
                title, titleModifier, BikePageMetricScreen.screenNameWithSuffix("metric_group_name"), null, titleStyle,
                0L, null, 0, 0, false, null, composer, 0, 0, 2024,
            )
            group.metrics.forEachIndexed { metricIndex, metric ->
                composer.startReplaceableGroup(-978906175)
                // A divider goes above every metric but the first, so three metrics get two
                // dividers; the replaceable group around it keeps later slots aligned whether or
                // not the divider was emitted.
                if (metricIndex != 0) {
                    Divider(null, 0L, composer, 0, 3)
                }
                composer.endReplaceableGroup()
                val rowModifier = m1_2.i(ModifierHelpers.paddingSymmetric(Modifier, spacing, 0.0f, 2))
                val arrangement = e_2.g
                composer.startReplaceableGroup(693286680)
                val measurePolicy = e1_2.a(arrangement, androidx.compose.ui.a_2.a_3.j, composer)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val factory = ComposeUiNode.Constructor
                val content = androidx.compose.ui.layout.s_2.b(rowModifier)
                // Emits the row as a reusable layout node
                if (composer.applier !is Applier<*>) {
                    // This check runs before any node is created or reused and is reached only
                    // when the applier is not an Applier.
                    ComposeRuntimeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                // While inserting, this row has no node yet, so one is built from
                // ComposeUiNode.Constructor; otherwise the node already recorded here is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                ComposeUiHelpers.setNodeProperty(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                ComposeUiHelpers.setNodeProperty(composer, density, ComposeUiNode.SetDensity)
                ComposeUiHelpers.setNodeProperty(composer, layoutDirection, ComposeUiNode.SetLayoutDirection)
                androidx.compose.animation.b_2.m(
                    0,
                    content,
                    androidx.appcompat.widget.l0_2.g(
                        composer,
                        viewConfiguration,
                        ComposeUiNode.SetViewConfiguration,
                        composer,
                    ),
                    composer,
                    2058660585,
                )
                val selected = selectedMetric == metric
                val nameModifier = ModifierHelpers.paddingSymmetric(Modifier, 0.0f, spacing, 1)
                Text(
                    metric.name, nameModifier, BikePageMetricScreen.screenNameWithSuffix("metric_name"), null, null,
                    0L, null, 0, 0, false, null, composer, 48, 0, 2040,
                )
                // The handler captures selected as of this composition: clicking a selected metric
                // sends NoMetricSelected, clicking any other sends MetricSelected.
                val onClick = MetricToggleAction(selected, processUiAction, bikeScreen, metric)
                // Default mask 28 leaves modifier, enabled and interaction source at their
                // defaults, so the false and nulls passed for them are not used; colors are the
                // theme primary twice, then its disabled color.
                RadioButton(
                    selected,
                    onClick,
                    null,
                    false,
                    null,
                    ComposeUiHelpers.radioButtonColors(
                        composer.consume(LocalColors).primary,
                        composer.consume(LocalColors).primary,
                        composer.consume(LocalColors).disabled,
                        composer,
                        0,
                    ),
                    composer,
                    0,
                    28,
                )
                androidx.activity.g_2.t(composer)
            }
        }
    }
}
