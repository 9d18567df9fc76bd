/*
 * Five int counters for a range and a cached position; clear zeroes all of them.
 */
package app.chart.axis;

import core.observable.Clearable;

public final class ValueState implements Clearable {
    public int rangeStart;
    public int rangeEnd;
    public int rangeLength;
    public int cachedLength;
    public int cachedIndex;

    @Override
    public final void clear() {
        rangeStart= 0;
        rangeLength= 0;
        rangeEnd= 0;
        cachedIndex= 0;
        cachedLength= 0;
    }
}
