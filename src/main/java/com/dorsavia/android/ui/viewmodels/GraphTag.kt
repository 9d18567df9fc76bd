/*
 * Pairs a graph type with whether its tag is selected.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.design.components.graphtags.GraphType

data class GraphTag(
    val graphType: GraphType,
    val selected: Boolean
)
