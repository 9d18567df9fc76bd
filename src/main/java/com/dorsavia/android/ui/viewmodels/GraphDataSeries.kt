package com.dorsavia.android.ui.viewmodels

import com.dorsavia.design.components.graphtags.GraphType
import series.FifoDataSeries

/** One graph of the ride: its values against distance, and what they measure. */
data class GraphDataSeries(val dataSeries: FifoDataSeries<Double, Double>, val graphType: GraphType)
