package com.dorsavia.android.ui.viewmodels

/**
 * Represents the state of data item for grid cell
 *
 *
 * @param titleId The title resource for this data grid cell
 * @param formattedValue The formatted value for this data grid cell
 * @param unitId The resource id for unit label of this  data grid cell
 *
 */
data class DataGridItem(val titleId: Int, val formattedValue: String, val unitId: Int?)
