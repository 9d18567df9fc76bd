/*
 * Carries a screen section's height and ordered cells across an Android Parcel, so writeToParcel
 * and createFromParcel must keep the same field order: height, cell count, then the cells.
 */
package com.dorsavia.turboconnect.api.tune

import android.os.Parcel
import android.os.Parcelable

class ScreenSection(val height: Double, val cells: List<ScreenCell>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ScreenSection> {
        override fun createFromParcel(parcel: Parcel): ScreenSection {
            val height = parcel.readDouble()
            val length = parcel.readInt()
            val cells = ArrayList<ScreenCell>(length)
            // Cells follow one another with no marker between them, so the loop reads exactly the
            // count written just before; for example, a count of 3 reads three cells in a row.
            for (i in 0 until length) {
                cells.add(ScreenCell.CREATOR.createFromParcel(parcel))
            }
            return ScreenSection(height, cells)
        }

        override fun newArray(size: Int): Array<ScreenSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(height)
        parcel.writeInt(cells.size)
        cells.forEach { it.writeToParcel(parcel, flags) }
    }
}
