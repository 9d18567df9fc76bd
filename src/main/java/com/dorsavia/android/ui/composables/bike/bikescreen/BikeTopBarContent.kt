/*
 * Draws the bike page top bar inside a row scope. The bar is a box holding a vertically centred
 * row, made of the bike list button, a weighted bike-name text field and the connect actions, plus
 * a bottom divider. The title field and the divider each get a layer lambda built from
 * topBarTitleAlpha, cached in the composer and rebuilt only when that State object changes. The
 * click handlers derived from processUiAction are cached the same way. Every start call for a
 * group or node must be matched by an end call before invoke returns.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.dorsavia.android.ui.composables.shared.showBikeActions
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import com.dorsavia.bikes.database.Bike
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.text.TextField
import composesupport.invalidApplier
import kotlin.jvm.internal.Lambda
import uisupport.setNodeValue
import uisupport.withPadding

/**
 * dirty carries packed change flags for this content. The body shifts and masks it to hand the
 * relevant bits to each child call.
 */
@OptIn(InternalComposeApi::class)
public class BikeTopBarContent(
  private val topBarTitleAlpha: State<Float>,
  private val isDifferentBikeConnected: Boolean,
  private val processUiAction: (BikePageAction) -> Unit,
  private val dirty: Int,
  private val bikeName: String,
  private val isConnected: Boolean,
  private val isConnecting: Boolean,
  private val bike: Bike,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
  /**
   * Either skips the whole body or emits the box, the row and the divider in a fixed order that
   * the composer's slot positions depend on.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
    // The mask 0x51 keeps bits 0, 4 and 6 of p3. When only bit 4 remains (value 16) and the
    // composer is skipping, nothing is re-emitted. For example, p3 = 0x12 gives 16 and may skip,
    // while p3 = 0x13 gives 0x11 and recomposes.
    if ((p3 and 0x51) == 16 && p2.skipping) {
      p2.skipToGroupEnd()
    } else {
      val modifier = Modifier
      val boxModifier = androidx.compose.foundation.layout.m1_2.g(modifier)

      // Box holding the title row and the bottom divider
      p2.startReplaceableGroup(733328855)
      val boxMeasurePolicy = androidx.compose.foundation.layout.k_2.c(androidx.compose.ui.a_2.a_3.a, false, p2)
      p2.startReplaceableGroup(-1323940314)
      // Density, layout direction and view configuration are read from composition locals here and
      // read again for the row, so each node gets the values current at its own position in the
      // tree.
      val localDensity = androidx.compose.ui.platform.n1_2.e_4
      val density = p2.consume(localDensity)
      val localLayoutDirection = androidx.compose.ui.platform.n1_2.k_3
      val layoutDirection = p2.consume(localLayoutDirection)
      val localViewConfiguration = androidx.compose.ui.platform.n1_2.p_3
      val viewConfiguration = p2.consume(localViewConfiguration)
      val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
      val boxContent = androidx.compose.ui.layout.s_2.b(boxModifier)
      if (p2.applier !is Applier<*>) {
        invalidApplier()
      }
      p2.startReusableNode()
      // A new node comes from nodeFactory only while inserting; on later compositions the existing
      // node is reused.
      if (p2.inserting) {
        p2.createNode(nodeFactory)
      } else {
        p2.useNode()
      }
      p2.disableReusing()
      val setMeasurePolicy = androidx.compose.ui.node.g_2.a_2.e_4
      // Each setNodeValue pairs a value with the setter that stores it on the current node.
      // Measure policy, density and layout direction are applied here, and view configuration in
      // the call just below, all before the box's children are emitted.
      setNodeValue(p2, boxMeasurePolicy, setMeasurePolicy)
      val setDensity = androidx.compose.ui.node.g_2.a_2.d_4
      setNodeValue(p2, density, setDensity)
      val setLayoutDirection = androidx.compose.ui.node.g_2.a_2.f
      setNodeValue(p2, layoutDirection, setLayoutDirection)
      val setViewConfiguration = androidx.compose.ui.node.g_2.a_2.g
      androidx.compose.animation.b_2.m(
        0,
        boxContent,
        androidx.appcompat.widget.l0_2.g(p2, viewConfiguration, setViewConfiguration, p2),
        p2,
        2058660585
      )

      // Row: bike selector, bike name and connection controls
      val centerVertically = androidx.compose.ui.a_2.a_3.k
      val horizontalArrangement = androidx.compose.foundation.layout.e_2.g
      p2.startReplaceableGroup(693286680)
      // The row gets its own measure policy from the horizontal arrangement and vertical centring
      // above, and reuses the box's nodeFactory and setters for its node.
      val rowMeasurePolicy = androidx.compose.foundation.layout.e1_2.a(horizontalArrangement, centerVertically, p2)
      p2.startReplaceableGroup(-1323940314)
      val rowDensity = p2.consume(localDensity)
      val rowLayoutDirection = p2.consume(localLayoutDirection)
      val rowViewConfiguration = p2.consume(localViewConfiguration)
      val rowContent = androidx.compose.ui.layout.s_2.b(modifier)
      if (p2.applier !is Applier<*>) {
        invalidApplier()
      }
      p2.startReusableNode()
      // This is the same create-or-reuse choice as for the box, applied to the row's node.
      if (p2.inserting) {
        p2.createNode(nodeFactory)
      } else {
        p2.useNode()
      }
      androidx.compose.animation.b_2.m(
        0,
        rowContent,
        androidx.activity.g_2.i(
          p2, p2, rowMeasurePolicy, setMeasurePolicy, p2, rowDensity, setDensity, p2,
          rowLayoutDirection, setLayoutDirection, p2, rowViewConfiguration, setViewConfiguration, p2
        ),
        p2,
        2058660585
      )
      // BikeListButton's flags are packed from dirty: bits from 12 up masked with 0xE, bits from
      // 15 up masked with 0x70, plus the constant 0xD80. For example, dirty = 0x2000 gives 2 from
      // the first part and 0 from the second, so the flags are 0xD82.
      BikeDetailsScreen.BikeListButton(
        isDifferentBikeConnected,
        processUiAction,
        BikeScreenSingletons.selectorContent,
        p2,
        (dirty shr 12 and 0x0000000E) or 0x00000d80 or (dirty shr 15 and 0x00000070),
        0
      )
      // The title uses the bodyStrong style from the current LocalTypography.
      val titleStyle = p2.consume(LocalTypography).bodyStrong
      if (!(1.0f > 0.0)) {
        val message = androidx.activity.g_2.j("invalid weight ", 1.0f, "; must be greater than zero").toString()
        throw IllegalArgumentException(message)
      }
      val weightModifier = androidx.compose.foundation.layout.s0_2(1.0f, true)
      modifier.then(weightModifier)
      // The title layer lambda is cached in this slot. It is rebuilt only when p2.changed reports
      // a different topBarTitleAlpha, or when the slot still holds Composer.Empty on first
      // composition.
      p2.startReplaceableGroup(1157296644)
      val titleAlphaChanged = p2.changed(topBarTitleAlpha)
      var titleLayer = p2.rememberedValue()
      val empty = Composer.Empty
      if (titleAlphaChanged || titleLayer === empty) {
        titleLayer = TitleAlphaLayer(topBarTitleAlpha)
        p2.updateRememberedValue(titleLayer)
      }
      p2.endReplaceableGroup()
      // The name field gets weightModifier combined with titleLayer. Its flags take bits from 3 up
      // of dirty masked with 0xE, plus the constant 0x06C00000. For example, dirty = 0x10 gives 2,
      // so the flags are 0x06C00002.
      TextField(
        bikeName,
        androidx.compose.ui.graphics.x_2.a(weightModifier, titleLayer as (GraphicsLayerScope) -> Unit),
        BikeDetailsScreen.tagOf("bike_name"),
        null,
        titleStyle,
        0L,
        null,
        2,
        1,
        false,
        null,
        p2,
        (dirty shr 3 and 0x0000000E) or 0x06c00000,
        0,
        1640
      )
      // The primary and secondary click handlers each use their own remembered slot keyed on
      // processUiAction. Slots are matched by position, so these groups must keep their order.
      p2.startReplaceableGroup(1157296644)
      val primaryChanged = p2.changed(processUiAction)
      var primaryAction = p2.rememberedValue()
      if (primaryChanged || primaryAction === empty) {
        primaryAction = TopBarPrimaryAction(processUiAction)
        p2.updateRememberedValue(primaryAction)
      }
      p2.endReplaceableGroup()
      val onPrimaryClick = primaryAction as () -> Unit
      p2.startReplaceableGroup(1157296644)
      val secondaryChanged = p2.changed(processUiAction)
      var secondaryAction = p2.rememberedValue()
      if (secondaryChanged || secondaryAction === empty) {
        secondaryAction = TopBarSecondaryAction(processUiAction)
        p2.updateRememberedValue(secondaryAction)
      }
      p2.endReplaceableGroup()
      val onSecondaryClick = secondaryAction as () -> Unit
      // bikeAction is not remembered, so a new instance is built on every execution of this body.
      // It captures both processUiAction and bike.
      val bikeAction = TopBarBikeAction(processUiAction, bike)
      // showBikeActions receives the bits of dirty from 6 up, masked with 0xE and 0x70. For
      // example, dirty = 0x480 gives shiftedDirty 0x12, so the flags are 0x2 or 0x10, which is
      // 0x12.
      val shiftedDirty = dirty shr 6
      showBikeActions(
        isConnected,
        isConnecting,
        null,
        onPrimaryClick,
        onSecondaryClick,
        bikeAction,
        p2,
        (shiftedDirty and 0x0000000E) or (shiftedDirty and 0x00000070),
        4
      )
      androidx.activity.g_2.t(p2)

      // Divider aligned to the bottom of the box
      val dividerBase = withPadding(modifier, 0)
      val bottomCenter = androidx.compose.ui.a_2.a_3.h
      val dividerModifier = dividerBase.then(androidx.compose.foundation.layout.j_2(bottomCenter))
      // The divider layer has its own slot with the same rebuild rule as the title layer, so both
      // are driven by the same topBarTitleAlpha.
      p2.startReplaceableGroup(1157296644)
      val dividerAlphaChanged = p2.changed(topBarTitleAlpha)
      var dividerLayer = p2.rememberedValue()
      if (dividerAlphaChanged || dividerLayer === empty) {
        dividerLayer = DividerAlphaLayer(topBarTitleAlpha)
        p2.updateRememberedValue(dividerLayer)
      }
      p2.endReplaceableGroup()
      Divider(
        androidx.compose.ui.graphics.x_2.a(dividerModifier, dividerLayer as (GraphicsLayerScope) -> Unit),
        0L,
        p2,
        0,
        2
      )
      // These calls close, innermost first, the groups and the node still open from the box setup.
      // Dropping or reordering any of them would leave the composer's group stack unbalanced.
      p2.endReplaceableGroup()
      p2.endNode()
      p2.endReplaceableGroup()
      p2.endReplaceableGroup()
    }
  }

}
