package chart.series;

import data.Bounded;
import data.DataSeries;

/**
 * Tracks whether the X values of a data series stay sorted and evenly spaced as data is appended.
 */
public abstract class SortTrackingSeries<TX extends Comparable<TX>> implements Bounded {
    public boolean evenlySpaced;
    public boolean sortedX;

    @Override
    public final boolean isEvenlySpaced() {
        return evenlySpaced;
    }

    @Override
    public final boolean isSortedX() {
        return sortedX;
    }

    public abstract void onAppend(DataSeries series, boolean acceptsUnsorted);
}
