/*
 * A bike display screen that the Android framework can pass as a Parcelable; it is written field
 * by field in a fixed order and rebuilt by the companion creator. The layout-only copy swaps the
 * screen layout while keeping earlier metric choices where the new layout allows them.
 */
package com.dorsavia.turboconnect.api.tune

import android.os.Parcel
import android.os.Parcelable

data class BikeScreen(
        internal val id: Int = 0,
        val name: String = "",
        val isPausedScreen: Boolean = false,
        val layout: ScreenLayout,

) : Parcelable {

    /**
     * Returns this same instance when the layouts are equal; otherwise it writes old selections
     * into the cells of the passed layout, so that layout object is changed in place.
     */
    fun copy(layout: ScreenLayout): BikeScreen {
        if (layout == this.layout) return this

        val oldCells = this.layout.sections.flatMap { it.cells }
        val newCells = layout.sections.flatMap { it.cells }

//        fill new layout with old selected metrics
        (oldCells zip newCells).forEach { (oldC, newC) ->
            if (newC.selectableMetrics.flatMap { it.metrics }.contains(oldC.selectedMetric)) {
                newC.selectedMetric = oldC.selectedMetric
            }
        }

        // Calls the generated data-class copy, so name and isPausedScreen carry over unchanged.
        return copy(id = this.id, layout = layout)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel; the boolean goes out as
     * an int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeInt(if (this.isPausedScreen) 1 else 0)
        dest.writeParcelable(this.layout, flags)

    }

    companion object CREATOR : Parcelable.Creator<BikeScreen> {
        override fun createFromParcel(parcel: Parcel): BikeScreen {
            return BikeScreen(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable(BikeScreen::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<BikeScreen?> {
            return arrayOfNulls(size)
        }
    }
}
