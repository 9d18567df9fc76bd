/*
 * Two shared composable lambdas kept as JVM static fields. Given a lazy item scope,
 * RidesListItemLambda builds one layout node step by step and places a small progress indicator
 * inside it. RidesTopBarLambda draws a top app bar using R.string.rides and a name built by
 * RidesScreen.screenNameWithSuffix. Each lambda jumps to the end of its group when its flags and
 * the composer allow skipping.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier

object RidesComposables {
    @JvmField
    val RidesListItemLambda: a_2 =
        b_2.c(-2017805142, { itemScope: LazyItemScope,
                             composer: Composer, changed: Int ->
            if (((changed.and(0x51) != 0x10) || !composer.skipping)) {
                val modifier: Modifier.Companion = Modifier
                val fillWidthModifier: Modifier = androidx.compose.foundation.layout.m1_2.h(
                    modifier,
                    1.0f,
                )
                val arrangement = androidx.compose.foundation.layout.e_2.e
                val alignment = androidx.compose.ui.a_2.a_3.j
                // Opens a replaceable group around the measure-policy computation; the composer
                // matches this group by its key across recompositions.
                composer.startReplaceableGroup(693286680)
                val measurePolicy = androidx.compose.foundation.layout.e1_2.a(
                    arrangement,
                    alignment,
                    composer,
                )
                composer.startReplaceableGroup(-1323940314)
                // The three composition locals are read before the node is started, so their
                // current values can be written onto the node below.
                val density = composer.consume(androidx.compose.ui.platform.n1_2.e_4)
                val layoutDirection = composer.consume(androidx.compose.ui.platform.n1_2.k_3)
                val viewConfiguration = composer.consume(androidx.compose.ui.platform.n1_2.p_3)
                val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_4
                val skippableUpdate = androidx.compose.ui.layout.s_2.b(
                    fillWidthModifier,
                )
                // Node creation depends on the composer's applier type, so any other applier is
                // rejected before a node is started.
                if (composer.applier !is androidx.compose.runtime.d_2<*>) {
                    // always throws
                    compose.ComposeRuntimeHelpers.invalidApplier()
                }
                // On first composition (inserting) a new node comes from nodeFactory; on
                // recomposition the existing node is used instead. Either way, the property writes
                // below go to whichever node is current.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                // Writes the measure policy, density and layout direction onto the current node,
                // each with its own second argument. These writes must follow the create-or-use
                // step above.
                utils.ChartUtils.setNodeProperty(
                    composer,
                    measurePolicy,
                    androidx.compose.ui.node.g_2.a_2.e_4,
                )
                utils.ChartUtils.setNodeProperty(
                    composer,
                    density,
                    androidx.compose.ui.node.g_2.a_2.d_4,
                )
                utils.ChartUtils.setNodeProperty(
                    composer,
                    layoutDirection,
                    androidx.compose.ui.node.g_2.a_2.f,
                )
                androidx.compose.animation.b_2.m(
                    0x0,
                    skippableUpdate,
                    androidx.appcompat.widget.l0_2.g(
                        composer,
                        viewConfiguration,
                        androidx.compose.ui.node.g_2.a_2.g,
                        composer,
                    ),
                    composer,
                    2058660585,
                )
                // A small indicator in the secondaryContainer colour, with a modifier that
                // ComparisonUtils.padding builds from the bare Modifier.
                com.dorsavia.design.components.progressindicator.ProgressIndicator(
                    com.dorsavia.design.components.progressindicator.IndicatorSize.Small,
                    composer.consume(com.dorsavia.design.color.LocalColors)
                        .secondaryContainer,
                    utils.ComparisonUtils.padding(
                        modifier,
                        0.0f,
                        0x10,
                        0x1,
                    ),
                    composer,
                    0x180,
                    0x0,
                )
                androidx.activity.g_2.t(
                    composer,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }, false)

    @JvmField
    val RidesTopBarLambda: a_2 =
        b_2.c(338115505, { composer: Composer, changed: Int ->

            if ((changed.and(0x0B) != 2) || !composer.skipping) {
                // Only the screen name and the title resource are given; the other object
                // arguments are null.
                com.dorsavia.design.components.topbar.TopAppBar(
                    null,
                    com.dorsavia.android.ui.composables.RidesScreen.screenNameWithSuffix(
                        ("top_bar"),
                    ),
                    com.dorsavia.android.R.string.rides,
                    null,
                    null,
                    composer,
                    0x0,
                    0x19,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }, false)
}
