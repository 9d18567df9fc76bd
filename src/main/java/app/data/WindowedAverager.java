/*
 * Keeps running averages of timestamped values over one or more sliding windows, each keyed by its
 * length in seconds. Timestamps are compared against window length × 1000, so they are
 * milliseconds. All windows share one singly linked chain of samples. Each window tracks its own
 * oldest sample, count, running mean, mean absolute step between consecutive samples, and the
 * highest mean seen once full. addSample appends a sample and then, for every window, evicts
 * expired samples and updates these figures incrementally, without rescanning the chain.
 */
package app.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class WindowedAverager {

    /**
     * Keys are window sizes in seconds, and values are Window objects. Duplicate sizes collapse
     * into one window.
     */
    public final HashMap windows = new HashMap();

    public Sample lastSample = null;

    public WindowedAverager(int... windowSizes) {
        int length = windowSizes.length;
        int index = 0;

        while (index < length) {
            int windowSize = windowSizes[index];
            windows.put(windowSize, new Window(windowSize));
            ++index;
        }

    }

    public WindowedAverager(Set<Integer> windowSizeSet) {
        if (windowSizeSet != null) {
            for (Integer windowSize : windowSizeSet) {
                if (windowSize != null) {
                    this.windows.put(windowSize, new WindowedAverager.Window(windowSize));
                }
            }
        }
    }

    public final void addSample(long timestamp, double value) {
        WindowedAverager.Sample sample = this.lastSample;
        // A sample not newer than the last accepted one is silently dropped.
        if (sample == null || timestamp > sample.timestamp) {
            sample = new WindowedAverager.Sample(timestamp, value);
            Sample last = this.lastSample;
            if (last != null) {
                // The new sample is linked before the window loop, so eviction can walk next
                // pointers from any window's oldest sample all the way to it.
                last.next = sample;
            }

            Iterator windows = this.windows.values().iterator();

            while (windows.hasNext()) {
                WindowedAverager.Window window = (WindowedAverager.Window) windows.next();
                // This still holds the previous sample, because lastSample is replaced only after
                // all windows are updated.
                Sample oldLastSample = this.lastSample;
                // For example, a 30 s window at timestamp 100000 gives cutOff 70000. A sample at
                // 70000 is evicted, and one at 70001 stays.
                long cutOff = timestamp - window.windowSeconds * 1000;

                WindowedAverager.Sample oldestSample;
                WindowedAverager.Sample nextSample;
                // Set once the window is full, i.e. samples had to be dropped or it spans exactly its size
                boolean targetReached = false;

                oldestSample = window.oldest;
                // Remove expired samples
                for (;
                     oldestSample != null && oldestSample.timestamp <= cutOff;
                     oldestSample = nextSample) {

                    if (window.count > 1) {
                        // This removes the value from the mean without a rescan. A mean of 4 over
                        // 3 samples (sum 12) minus an evicted 6 gives (12 − 6) / 2 = 3.
                        window.average = (window.average * (double) window.count - (double) oldestSample.value) / (double) (window.count - 1);
                    } else {
                        window.average = 0.0D;
                    }

                    --window.count;
                    nextSample = oldestSample.next;
                    window.oldest = nextSample;
                    if (window.count > 1) {
                        // The new oldest sample's delta measured its step from the evicted sample.
                        // That pair has left the window, so its step is removed from the mean.
                        window.deviation = (window.deviation * (double) window.count - (double) nextSample.delta) / (double) (window.count - 1);
                    } else {
                        window.deviation = 0.0D;
                    }
                    targetReached = true;
                }

                double newValue = sample.value;
                if (window.count > 0 && oldLastSample != null) {
                    double newDiff = Math.abs(newValue - oldLastSample.value);
                    double deviation = window.deviation;
                    int previousCount = window.count;
                    // The deviation averages the previousCount − 1 existing steps with the new
                    // one. Starting from count 1, deviation 0 and a step of 4, it becomes (0 + 4)
                    // / 1 = 4.
                    window.deviation = (deviation * (double) (previousCount - 1) + newDiff) / (double) previousCount;
                    sample.delta = newDiff;
                }

                // An empty window starts at the new sample.
                if (window.oldest == null) {
                    window.oldest = sample;
                }

                double average = window.average;
                int count = window.count;
                // This adds the value to the running mean. A mean of 3 over 2 samples plus a 6
                // gives (6 + 6) / 3 = 4.
                window.average = (average * (double) count + newValue) / (double) (count + 1);
                window.count = count + 1;

                oldestSample = window.oldest;
                // The window also counts as full when the oldest sample lies exactly one window
                // length minus one second back. For a 5 s window with the oldest sample at 1000,
                // this is true at timestamp 5000, since 5000 − (1000 − 1000) = 5000.
                if (oldestSample != null && timestamp - (oldestSample.timestamp - 1000L) == window.windowSeconds * 1000) {
                    targetReached = true;
                }

                // Record max average
                if (window.average > window.maxAverage && targetReached) {
                    window.maxAverage = window.average;
                }
            }

            this.lastSample = sample;
        }

    }

    /**
     * This returns null for a size that was never configured, and 0 for a configured window with
     * no samples.
     */
    public final Float average(int windowSeconds) {
        Window window = (Window) this.windows.get(windowSeconds);
        return (window != null ? (float) window.average : null);
    }

    public boolean isEmpty() {
        return this.lastSample == null;
    }

    public final Float maximum(int windowSize) {
        Window window = (Window) this.windows.get(windowSize);
        return window != null ? Float.valueOf((float) window.maxAverage) : null;
    }

    /**
     * Clears counts, means, maxima and the sample chain, so the next sample is accepted whatever
     * its timestamp.
     */
    public final void reset() {
        Iterator iterator = this.windows.values().iterator();

        while (iterator.hasNext()) {
            Window window = (Window) iterator.next();
            window.maxAverage = 0.0D;
            window.count = 0;
            window.average = 0.0D;
            window.oldest = null;
        }

        this.lastSample = null;
    }

    public static final class Window {

        public double maxAverage = 0.0d;
        public int count = 0;
        public double average = 0.0d;
        public Sample oldest = null;
        public double deviation = 0.0d;
        public int windowSeconds;

        public Window(int windowSizeSeconds) {
            this.windowSeconds = windowSizeSeconds;
        }
    }

    public static final class Sample {

        public WindowedAverager.Sample next = null;
        public final long timestamp;
        public final double value;
        /**
         * This is the absolute difference from the previous sample's value, used when the sample
         * is later evicted as the oldest's successor.
         */
        public double delta;

        public Sample(long timestamp, double value) {
            this.timestamp = timestamp;
            this.value = value;
            this.delta = 0.0D;
        }
    }
}
