/*
 * Models one cell of a screen layout: its width, the metric groups it may offer, the metric
 * currently chosen (callers may reassign it) and a top-bar flag. By default the choice is the
 * first metric of the first group, so an empty group list, or an empty first group, makes first()
 * throw. It parcels its fields in a fixed order, and CREATOR reads them back field for field.
 */
package com.dorsavia.turboconnect.api.tune

import android.os.Parcel
import android.os.Parcelable
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetric
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetricGroup

class ScreenCell(
    val width: Double = 1.0,
    val selectableMetrics: List<ScreenMetricGroup<*>> = ScreenMetricGroup.LargeGroup.groups,
    var selectedMetric: ScreenMetric = selectableMetrics.first().metrics.first(),
    val isTopBar: Boolean = selectableMetrics.areTopBarGroups(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeDouble(width)
            // The count tells CREATOR how many groups to read back before the selected metric.
            writeInt(selectableMetrics.size)
            selectableMetrics.forEach { writeParcelable(it, flags) }
            writeParcelable(selectedMetric, flags)
            writeInt(if (isTopBar) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScreenCell> = object : Parcelable.Creator<ScreenCell> {
            override fun createFromParcel(parcel: Parcel): ScreenCell {
                val width = parcel.readDouble()
                val metricsSize = parcel.readInt()
                val metrics = mutableListOf<ScreenMetricGroup<*>?>()
                repeat(metricsSize) { metrics.add(parcel.readParcelable(ScreenCell::class.java.classLoader)) }
                // The !! throws NullPointerException if the selected metric was written as null.
                val selectedMetric = parcel.readParcelable<ScreenMetric>(ScreenCell::class.java.classLoader)!!
                val topBar = parcel.readInt() != 0
                @Suppress("UNCHECKED_CAST")
                return ScreenCell(width, metrics as List<ScreenMetricGroup<*>>, selectedMetric, topBar)
            }

            override fun newArray(size: Int): Array<ScreenCell?> = arrayOfNulls(size)
        }
    }
}
