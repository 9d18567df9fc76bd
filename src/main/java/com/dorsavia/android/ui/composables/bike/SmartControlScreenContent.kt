/*
 * Lays out the body of the smart control screen. An outer column holds a slider above a vertically
 * scrolling inner column. The inner column shows the control type list, then a settings section
 * chosen by the selected type, then action buttons when a status exists. Nothing below the slider
 * is drawn while viewState.selectedType is null. The dirty flags captured from the caller are
 * shifted and masked into each child's changed argument. The closing calls at the end must stay in
 * step with the groups and nodes opened above.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package com.dorsavia.android.ui.composables.bike

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import bike.SmartControlStatus
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlAction
import com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewState
import composeutil.ComposeRuntimeHelpers
import layoututil.LayoutNodeUpdater

class SmartControlScreenContent(
    private val processUiAction: (SmartControlAction) -> Unit,
    private val dirty: Int,
    private val viewState: SmartControlViewState,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // Skipping needs bit 4 set and bits 0 and 6 clear. For example, changed = 16 skips when
        // composer.skipping is true, while 17 or 80 never skips.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The outer column uses a plain Modifier, Top arrangement and Start alignment. Its measure
        // policy is computed before the layout node is opened.
        composer.startReplaceableGroup(-483455358)
        val modifier = Modifier
        val arrangement = Arrangement.Top
        val alignment = Alignment.Start
        val columnMeasurePolicy = columnMeasurePolicy(arrangement, alignment, composer)
        composer.startReplaceableGroup(-1323940314)
        // Density, layout direction and view configuration are read from composition locals, so
        // the layout node gets the values in effect at this point in the tree.
        val localDensity = composer.consume(LocalDensity)
        val localLayoutDirection = composer.consume(LocalLayoutDirection)
        val localViewConfiguration = composer.consume(LocalViewConfiguration)
        val constructor = ComposeUiNode.Constructor
        val materializer = materializerOf(modifier)
        if (composer.applier !is Applier<*>) {
            ComposeRuntimeHelpers.invalidApplier()
        }
        composer.startReusableNode()
        // On the first composition a new node is created from ComposeUiNode.Constructor. On later
        // recompositions the existing node is kept through useNode.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        // Applies the measure policy, density and layout direction to the node through their
        // ComposeUiNode setters.
        LayoutNodeUpdater.setLayoutNode(
            composer,
            columnMeasurePolicy,
            ComposeUiNode.SetMeasurePolicy
        )
        LayoutNodeUpdater.setLayoutNode(composer, localDensity, ComposeUiNode.SetDensity)
        LayoutNodeUpdater.setLayoutNode(
            composer,
            localLayoutDirection,
            ComposeUiNode.SetLayoutDirection
        )
        androidx.compose.animation.b_2.m(
            0,
            materializer,
            androidx.appcompat.widget.l0_2.g(
                composer,
                localViewConfiguration,
                ComposeUiNode.SetViewConfiguration,
                composer
            ),
            composer,
            2058660585
        )
        // Remembered slider callback, recreated only when processUiAction changes
        composer.startReplaceableGroup(1157296644)
        // composer.changed both compares and records processUiAction, so it has to run before
        // rememberedValue is read. While the handler stays the same, the stored invoker is reused
        // and the slider receives the same callback instance.
        val processUiActionChanged = composer.changed(processUiAction)
        var onSliderAction: Any? = composer.rememberedValue()
        // Composer.Empty marks a slot that has nothing stored yet, which covers the first
        // composition.
        if (processUiActionChanged || onSliderAction == Composer.Empty) {
            onSliderAction = SmartControlActionInvokerOne(processUiAction)
            composer.updateRememberedValue(onSliderAction)
        }
        composer.endReplaceableGroup()
        // This slot is written only with SmartControlActionInvokerOne, so the cast to () -> Unit
        // matches what updateRememberedValue stored. The slider gets 48 as its changed flags.
        SmartControlScreen.Slider(onSliderAction as () -> Unit, composer, 48)
        // The inner column scrolls vertically using a scroll state taken from the composer. The
        // slider stays above it and does not scroll.
        val scrollModifier =
            ComposeRuntimeHelpers.verticalScroll(modifier, ComposeRuntimeHelpers.rememberScrollState(composer), false, 14)
        // The inner column repeats the outer column's setup, with the same arrangement, alignment
        // and node constructor, but uses scrollModifier instead of the plain Modifier.
        composer.startReplaceableGroup(-483455358)
        val columnMeasurePolicy2 = columnMeasurePolicy(arrangement, alignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val localDensity2 = composer.consume(LocalDensity)
        val localLayoutDirection2 = composer.consume(LocalLayoutDirection)
        val localViewConfiguration2 = composer.consume(LocalViewConfiguration)
        val materializer2 = materializerOf(scrollModifier)
        if (composer.applier !is Applier<*>) {
            ComposeRuntimeHelpers.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        androidx.compose.animation.b_2.m(
            0,
            materializer2,
            androidx.activity.g_2.i(
                composer,
                composer,
                columnMeasurePolicy2,
                ComposeUiNode.SetMeasurePolicy,
                composer,
                localDensity2,
                ComposeUiNode.SetDensity,
                composer,
                localLayoutDirection2,
                ComposeUiNode.SetLayoutDirection,
                composer,
                localViewConfiguration2,
                ComposeUiNode.SetViewConfiguration,
                composer
            ),
            composer,
            2058660585
        )
        // With no selected type, the inner column stays empty, and the closing calls below still
        // run.
        viewState.selectedType?.let { selectedType ->
            val shiftedDirty = dirty shl 3 and 0x380
            SmartControlScreen.ControlTypeList(
                selectedType,
                viewState.smartControlTypes,
                processUiAction,
                composer,
                shiftedDirty or 0xC40
            )
            // The branch follows the ordinal of selectedType.first. Ordinal 0 shows distance
            // stats, ordinal 1 shows the ride time section, and any other value opens and closes
            // an empty group. Each branch has its own group key, so switching types replaces the
            // previous section instead of reusing its slots.
            when (selectedType.first.ordinal) {
                0 -> {
                    composer.startReplaceableGroup(-1261276571)
                    val distanceSmartControl = viewState.distanceSmartControl
                    // RideStats gets the distance control and its support level. Its flags keep
                    // bits 4–6 of dirty without shifting, so dirty = 0x30 gives 0xC38.
                    SmartControlScreen.RideStats(
                        distanceSmartControl,
                        processUiAction,
                        distanceSmartControl.distanceSupportLevel,
                        composer,
                        (dirty and 0x70) or 0xC08
                    )
                    composer.endReplaceableGroup()
                }
                1 -> {
                    composer.startReplaceableGroup(-1261276175)
                    val isSelectedTypeActive = viewState.isSelectedTypeActive
                    val durationSmartControl = viewState.durationSmartControl
                    // RideTimeSection also gets whether the selected type is active. Its flags are
                    // shiftedDirty or 0x6040, so shiftedDirty = 0x80 gives 0x60C0.
                    SmartControlScreen.RideTimeSection(
                        isSelectedTypeActive,
                        durationSmartControl,
                        processUiAction,
                        durationSmartControl.durationSupportLevel,
                        composer,
                        shiftedDirty or 0x6040
                    )
                    composer.endReplaceableGroup()
                }
                else -> {
                    // The empty group keeps the group structure the same shape as in the other
                    // branches when the ordinal matches neither case.
                    composer.startReplaceableGroup(-1261275734)
                    composer.endReplaceableGroup()
                }
            }

            // Action buttons appear only when smartControlStatus is non-null. The selected value
            // is passed as SmartControlSelectedValue, so the configuration is looked up when that
            // function runs, not now. The flags shift dirty left by 12 and keep bits 16–18; for
            // example, dirty = 0x30 gives 0x30000, which is then combined with 1572864.
            viewState.smartControlStatus?.let { smartControlStatus: SmartControlStatus ->
                SmartControlScreen.ActionButtons(
                    viewState.isUpdateButtonEnabled,
                    viewState.isUpdatingSmartControl,
                    viewState.isDeactivatingSmartControl,
                    smartControlStatus,
                    SmartControlSelectedValue(viewState),
                    processUiAction,
                    composer,
                    ((this.dirty shl 12) and 458752) or 1572864
                )
            }
        }
        // Closes the inner column's groups and node first, then the outer column's, in the reverse
        // of the order they were opened.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
