/*
 * Builds consecutive, non-overlapping time ranges inside the open span after start and up to end.
 * Each range ends at a sample's timestamp and reaches back at most minGap (2000) from it, or to
 * the previous range's end if that is later. Each range carries the sample's value. Ranges are
 * appended in order, and compareTo orders them by end.
 */
package app.data;

import java.util.ArrayList;

public final class RangeBuffer {

    public final ArrayList<Range> ranges = new ArrayList<>();

    public final long start;

    public final long end;

    public final long minGap;

    public final void addRange(long timestamp, Number value) {
        // Timestamps at or before start are ignored.
        if (timestamp > this.start) {
            Range lastRange = this.ranges.isEmpty() ? (Range) null : (Range) this.ranges.get(this.ranges.size() - 1);
            long addRnageStart = lastRange != null ? lastRange.end : this.start;
            // For example, with start 0, end 10000 and a first sample at 5000, rangeStart is
            // max(0, 3000) = 3000, giving [3000, 5000]. A next sample at 6000 gives max(5000,
            // 4000) = 5000, so [5000, 6000].
            long rangeStart = Math.max(addRnageStart, timestamp - this.minGap);
            long rangeEnd = Math.min(timestamp, this.end);
            // This drops samples at or before the last range's end, and samples once the last
            // range already reaches end.
            if (rangeStart < rangeEnd) {
                this.ranges.add(new Range(rangeStart, rangeEnd, value));
            }
        }
    }

    public RangeBuffer(long start, long end) {
        this.start = start;
        this.end = end;
        this.minGap = 2000L;
    }

    public final class Range implements Comparable {

        public final long start;

        public final long end;

        public final Number value;

        @Override
        public final int compareTo(Object object) {
            Range o = (Range) object;
            // A null argument ranks below this range.
            return o != null ? Long.compare(this.end, o.end) : 1;
        }

        public Range(long start, long end, Number value) {
            super();
            this.start = start;
            this.end = end;
            this.value = value;
        }
    }
}
