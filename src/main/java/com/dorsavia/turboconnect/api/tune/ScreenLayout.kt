/*
 * Defines fixed screen layouts as a sealed hierarchy in two families, TCU and TCDW. Each concrete
 * mode builds its own sections and cells in its constructor, so two instances of one mode differ
 * only in the fast-bike flag and the metric chosen in each cell. Parceling writes the flag as an
 * int, then one selected metric per cell, section by section and cell by cell. Each CREATOR
 * rebuilds the mode from the flag and reads the metrics back into the freshly built cells in that
 * same order. The sections getter gives a view in which, for fast bikes, the first cell of the
 * first section is swapped for a speed-only cell, while cleanCopy and the parcel helpers work on
 * the stored sections.
 */
package com.dorsavia.turboconnect.api.tune

import android.os.Parcel
import android.os.Parcelable
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetric
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenMetricGroup

/**
 * Holds the flag and the stored sections; subclasses fix the section list, and each concrete mode
 * carries the Parcelable contract itself.
 */
sealed class ScreenLayout(
    private val isFastBike: Boolean,
    private val layoutSections: List<ScreenSection>,
) : Parcelable {

    /**
     * Resets each cell's selection to the first metric of its first group, the same choice
     * ScreenCell makes by default. It returns this same instance, since apply yields its receiver
     * rather than a copy, so anyone else holding the layout sees the reset too. A cell with no
     * groups, or whose first group has no metrics, makes first() throw NoSuchElementException.
     */
    internal fun cleanCopy(): ScreenLayout = apply {
        layoutSections.forEach { section ->
            section.cells.forEach { cell ->
                cell.selectedMetric = cell.selectableMetrics.first().metrics.first()
            }
        }
    }

    /** Writes the metric selected in each cell, section by section, after a layout's own fields. */
    internal fun writeSelectedMetrics(out: Parcel, flags: Int) =
        layoutSections.forEach { section -> section.cells.forEach { out.writeParcelable(it.selectedMetric, flags) } }

    /** Reads into the cells, in the same order, the metrics that writeSelectedMetrics wrote. */
    internal fun readSelectedMetrics(parcel: Parcel) = layoutSections.forEach { section ->
        section.cells.forEach { it.selectedMetric = parcel.readParcelable<ScreenMetric>(ScreenCell::class.java.classLoader)!! }
    }

    /**
     * In the fast-bike case this is built anew on each read, so the replaced positions get fresh
     * ScreenSection and ScreenCell objects. A metric chosen on a substituted cell is not stored in
     * layoutSections, so it is neither parceled nor reset by cleanCopy.
     */
    val sections: List<ScreenSection>
        get() {
            // When the flag is false the stored list itself is returned, so selections made on its
            // cells do change the layout's state.
            return if (isFastBike) {
                // Only section 0 is rebuilt and only its cell 0 replaced; every other section and
                // cell is the stored object. Example: in TCDW Mode3.TopBar section 0 has no cells,
                // so mapping it yields an empty list, and the fast-bike view has the same cells as
                // the stored one.
                layoutSections.mapIndexed { sectionIndex, section ->
                    if (sectionIndex != 0) section
                    else {
                        // The height is copied unchanged and only the cell list is remapped.
                        ScreenSection(
                            height = section.height,
                            cells = section.cells.mapIndexed { cellIndex, cell ->
                                if (cellIndex != 0) cell
                                else {
                                    // The substitute keeps the old width and isTopBar but offers
                                    // only the FastBikes.Speed group, with CurrentSpeed selected.
                                    // isTopBar is passed in, so the default argument does not
                                    // recompute it from the new group list.
                                    ScreenCell(
                                        width = cell.width,
                                        selectableMetrics = listOf(ScreenMetricGroup.FastBikes.Speed),
                                        selectedMetric = ScreenMetric.SpeedMetric.CurrentSpeed,
                                        isTopBar = cell.isTopBar,
                                    )
                                }
                            }
                        )
                    }
                }
            } else layoutSections
        }

    /**
     * Family in which each section holds a single default-width cell; the modes differ only in
     * section count, heights and the groups of the first cell.
     */
    sealed class TCU(isFastBike: Boolean, sections: List<ScreenSection>) : ScreenLayout(isFastBike, sections) {

        /**
         * One section of height 1.0 with one default cell, which offers LargeGroup groups and
         * selects their first metric. The constructor parameter is redeclared as a private val so
         * that writeToParcel can read it; the superclass keeps its own private copy.
         */
        class Mode1(private val isFastBike: Boolean) : TCU(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 1.0,
                    cells = listOf(
                        ScreenCell()
                    )
                )
            )
        ) {
            /**
             * Reports no special contents such as file descriptors.
             */
            override fun describeContents(): Int = 0

            /**
             * The fast-bike flag is written, then the metric selected in each cell.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                // CREATOR reads the flag before any metric, so it must come first; otherwise the
                // reader would take a metric's bytes as the flag.
                out.writeInt(if (isFastBike) 1 else 0)
                // For Mode1 this appends exactly one metric, from the single cell.
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode1?> = object : Parcelable.Creator<Mode1?> {
                    override fun createFromParcel(parcel: Parcel): Mode1 {
                        // Any nonzero int counts as true, matching the 1 or 0 written by
                        // writeToParcel.
                        val isFastBike = parcel.readInt() != 0
                        // The constructor makes default selections first, and readSelectedMetrics
                        // then overwrites each cell in section and cell order. The parcel must
                        // therefore come from a writer with the same section and cell shape, or
                        // the reads go out of step.
                        return Mode1(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode1?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Two single-cell sections, each 0.5 high, so the parcel holds the flag and then two
         * metrics.
         */
        class Mode2(private val isFastBike: Boolean) : TCU(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 0.5,
                    cells = listOf(
                        ScreenCell()
                    )
                ),
                ScreenSection(
                    height = 0.5,
                    cells = listOf(
                        ScreenCell()
                    )
                )
            )
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isFastBike) 1 else 0)
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode2?> = object : Parcelable.Creator<Mode2?> {
                    override fun createFromParcel(parcel: Parcel): Mode2 {
                        val isFastBike = parcel.readInt() != 0
                        return Mode2(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode2?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Two sections: a 0.2-high one whose cell picks from SmallGroup rather than LargeGroup,
         * then a 0.8-high default cell. It parcels as the flag plus two metrics, the SmallGroup
         * cell's first.
         */
        class Mode2A(private val isFastBike: Boolean) : TCU(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 0.2,
                    cells = listOf(
                        ScreenCell(
                            selectableMetrics = ScreenMetricGroup.SmallGroup.groups
                        )
                    )
                ),
                ScreenSection(
                    height = 0.8,
                    cells = listOf(
                        ScreenCell()
                    )
                )
            )
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isFastBike) 1 else 0)
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode2A?> = object : Parcelable.Creator<Mode2A?> {
                    override fun createFromParcel(parcel: Parcel): Mode2A {
                        val isFastBike = parcel.readInt() != 0
                        return Mode2A(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode2A?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Two single-cell sections with heights 0.33 and 0.66, the 0.33 one first.
         */
        class Mode2B(private val isFastBike: Boolean) : TCU(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 0.33,
                    cells = listOf(
                        ScreenCell()
                    ),
                ),
                ScreenSection(
                    height = 0.66,
                    cells = listOf(
                        ScreenCell()
                    )
                )
            )
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isFastBike) 1 else 0)
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode2B?> = object : Parcelable.Creator<Mode2B?> {
                    override fun createFromParcel(parcel: Parcel): Mode2B {
                        val isFastBike = parcel.readInt() != 0
                        return Mode2B(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode2B?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Three single-cell sections, each 0.33 high, so the parcel carries the flag and then
         * three metrics in section order.
         */
        class Mode3(private val isFastBike: Boolean) : TCU(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 0.33,
                    cells = listOf(
                        ScreenCell()
                    )
                ),
                ScreenSection(
                    height = 0.33,
                    cells = listOf(
                        ScreenCell()
                    )
                ),
                ScreenSection(
                    height = 0.33,
                    cells = listOf(
                        ScreenCell()
                    )
                )
            )
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isFastBike) 1 else 0)
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode3?> = object : Parcelable.Creator<Mode3?> {
                    override fun createFromParcel(parcel: Parcel): Mode3 {
                        val isFastBike = parcel.readInt() != 0
                        return Mode3(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode3?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * As in Mode2A, a 0.2-high SmallGroup cell comes first, followed here by two 0.4-high
         * cells with default groups.
         */
        class Mode3A(private val isFastBike: Boolean) : TCU(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 0.2,
                    cells = listOf(
                        ScreenCell(
                            selectableMetrics = ScreenMetricGroup.SmallGroup.groups
                        )
                    )
                ),
                ScreenSection(
                    height = 0.4,
                    cells = listOf(
                        ScreenCell()
                    )
                ),
                ScreenSection(
                    height = 0.4,
                    cells = listOf(
                        ScreenCell()
                    )
                )
            )
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isFastBike) 1 else 0)
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode3A?> = object : Parcelable.Creator<Mode3A?> {
                    override fun createFromParcel(parcel: Parcel): Mode3A {
                        val isFastBike = parcel.readInt() != 0
                        return Mode3A(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode3A?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            /**
             * Builds a new list of fresh layouts, one per TCU mode in this order, all with the
             * given flag. Each call constructs new cells, so selections made on one returned list
             * do not reach another.
             */
            fun getLayouts(isFastBike: Boolean) = listOf(
                Mode1(isFastBike),
                Mode2(isFastBike),
                Mode2A(isFastBike),
                Mode2B(isFastBike),
                Mode3(isFastBike),
                Mode3A(isFastBike),
            )
        }
    }

    /**
     * Family whose layouts may split a section into several cells or leave a section with no cells
     * at all.
     */
    sealed class TCDW(isFastBike: Boolean, sections: List<ScreenSection>) : ScreenLayout(isFastBike, sections) {

        /**
         * Same shape as TCU.Mode1, one cell of height 1.0 and width 1.0, with its own CREATOR for
         * this type.
         */
        class Mode1(private val isFastBike: Boolean) : TCDW(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 1.0,
                    cells = listOf(
                        ScreenCell()
                    )
                )
            )
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isFastBike) 1 else 0)
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode1?> = object : Parcelable.Creator<Mode1?> {
                    override fun createFromParcel(parcel: Parcel): Mode1 {
                        val isFastBike = parcel.readInt() != 0
                        return Mode1(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode1?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Groups the two Mode3 variants, which pass their sections straight to TCDW and add
         * nothing of their own.
         */
        sealed class Mode3(isFastBike: Boolean, sections: List<ScreenSection>) : TCDW(
            isFastBike = isFastBike,
            sections = sections
        ) {

            /**
             * A 0.1-high section with no cells, a 0.45-high cell of width 1.0, then a 0.45-high
             * section of two 0.5-wide cells. The empty section writes nothing, so the parcel holds
             * the flag and three metrics: the wide cell's, then those of the two halves in order.
             */
            class TopBar(private val isFastBike: Boolean) : Mode3(
                isFastBike = isFastBike,
                sections = listOf(
                    ScreenSection(
                        height = 0.1,
                        cells = emptyList()
                    ),
                    ScreenSection(
                        height = 0.45,
                        cells = listOf(
                            ScreenCell()
                        )
                    ),
                    ScreenSection(
                        height = 0.45,
                        cells = listOf(
                            ScreenCell(width = 0.5),
                            ScreenCell(width = 0.5)
                        )
                    )
                )
            ) {
                override fun describeContents(): Int = 0

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeInt(if (isFastBike) 1 else 0)
                    writeSelectedMetrics(out, flags)
                }

                companion object {

                    @JvmField
                    val CREATOR: Parcelable.Creator<TopBar?> = object : Parcelable.Creator<TopBar?> {
                        override fun createFromParcel(parcel: Parcel): TopBar {
                            val isFastBike = parcel.readInt() != 0
                            return TopBar(isFastBike).apply { readSelectedMetrics(parcel) }
                        }

                        override fun newArray(size: Int): Array<TopBar?> = arrayOfNulls(size)
                    }
                }
            }

            /**
             * Like TopBar, but with a second empty 0.1-high section between the 0.4-high single
             * cell and the 0.4-high pair of halves, so the heights 0.1 + 0.4 + 0.1 + 0.4 give 1.0.
             * Empty sections add nothing to the parcel, so it again holds the flag and three
             * metrics.
             */
            class TopAndCadenceBar(private val isFastBike: Boolean) : Mode3(
                isFastBike = isFastBike,
                sections = listOf(
                    ScreenSection(
                        height = 0.1,
                        cells = emptyList()
                    ),
                    ScreenSection(
                        height = 0.4,
                        cells = listOf(
                            ScreenCell()
                        )
                    ),
                    ScreenSection(
                        height = 0.1,
                        cells = emptyList()
                    ),
                    ScreenSection(
                        height = 0.4,
                        cells = listOf(
                            ScreenCell(width = 0.5),
                            ScreenCell(width = 0.5)
                        )
                    )
                )
            ) {
                override fun describeContents(): Int = 0

                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeInt(if (isFastBike) 1 else 0)
                    writeSelectedMetrics(out, flags)
                }

                companion object {

                    @JvmField
                    val CREATOR: Parcelable.Creator<TopAndCadenceBar?> =
                        object : Parcelable.Creator<TopAndCadenceBar?> {
                            override fun createFromParcel(parcel: Parcel): TopAndCadenceBar {
                                val isFastBike = parcel.readInt() != 0
                                return TopAndCadenceBar(isFastBike).apply { readSelectedMetrics(parcel) }
                            }

                            override fun newArray(size: Int): Array<TopAndCadenceBar?> = arrayOfNulls(size)
                        }
                }
            }
        }

        /**
         * Two 0.5-high sections, each split into two 0.5-wide cells. Metrics are parceled section
         * by section and cell by cell, so four follow the flag.
         */
        class Mode4(private val isFastBike: Boolean) : TCDW(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 0.5,
                    cells = listOf(
                        ScreenCell(width = 0.5),
                        ScreenCell(width = 0.5)
                    )
                ),
                ScreenSection(
                    height = 0.5,
                    cells = listOf(
                        ScreenCell(width = 0.5),
                        ScreenCell(width = 0.5)
                    )
                )
            )
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isFastBike) 1 else 0)
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode4?> = object : Parcelable.Creator<Mode4?> {
                    override fun createFromParcel(parcel: Parcel): Mode4 {
                        val isFastBike = parcel.readInt() != 0
                        return Mode4(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode4?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Three 0.33-high sections, each with two half-width cells, so six metrics follow the flag
         * in section-then-cell order.
         */
        class Mode6(private val isFastBike: Boolean) : TCDW(
            isFastBike = isFastBike,
            sections = listOf(
                ScreenSection(
                    height = 0.33,
                    cells = listOf(
                        ScreenCell(width = 0.5),
                        ScreenCell(width = 0.5)
                    )
                ),
                ScreenSection(
                    height = 0.33,
                    cells = listOf(
                        ScreenCell(width = 0.5),
                        ScreenCell(width = 0.5)
                    )
                ),
                ScreenSection(
                    height = 0.33,
                    cells = listOf(
                        ScreenCell(width = 0.5),
                        ScreenCell(width = 0.5)
                    )
                )
            )
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (isFastBike) 1 else 0)
                writeSelectedMetrics(out, flags)
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Mode6?> = object : Parcelable.Creator<Mode6?> {
                    override fun createFromParcel(parcel: Parcel): Mode6 {
                        val isFastBike = parcel.readInt() != 0
                        return Mode6(isFastBike).apply { readSelectedMetrics(parcel) }
                    }

                    override fun newArray(size: Int): Array<Mode6?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            /**
             * Returns one new instance of each TCDW mode listed, including both Mode3 variants,
             * all with the given flag.
             */
            fun getLayouts(isFastBike: Boolean) = listOf(
                Mode1(isFastBike),
                Mode3.TopBar(isFastBike),
                Mode3.TopAndCadenceBar(isFastBike),
                Mode4(isFastBike),
                Mode6(isFastBike),
            )
        }
    }
}
