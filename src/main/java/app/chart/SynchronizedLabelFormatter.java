/*
 * Wraps a LabelFormatterFactory behind a read-write lock. refresh updates the formatter from the
 * service under the write lock, then runs the base refresh. The formatting methods take the read
 * lock, so several labels can be formatted at once but never during an update. The no-argument
 * constructor puts the pass in mode 0, so the base refresh fills the label list from cursor
 * values.
 */
package app.chart;


import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

import util.ChartUtils;

public final class SynchronizedLabelFormatter extends RenderPass {
    public final ReentrantReadWriteLock lock;
    /**
     * Holds a LabelFormatterFactory, so the output style follows the service's scale type after
     * each refresh.
     */
    public final LabelFormatter formatter;

    public SynchronizedLabelFormatter() {
        this.lock = new ReentrantReadWriteLock();
        this.formatter = new LabelFormatterFactory();
    }

    @Override
    public void refresh() {
        WriteLock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            // update may replace the delegate and reapply patterns, so no label may be formatted
            // meanwhile.
            this.formatter.update(this.service);
        } finally {
            writeLock.unlock();
        }

        // Runs after the write lock is released; the base refresh then formats labels through
        // formatTickLabel, which takes the read lock for each value.
        super.refresh();
    }

    @Override
    public CharSequence formatComparable(Comparable value) {
        // Comparable input goes to the cursor format, while Double input in formatDouble goes to
        // the tick format.
        double number = ChartUtils.toDouble(value);
        return this.formatCursorValue(number);
    }

    @Override
    public CharSequence formatDouble(Double value) {
        double number = ChartUtils.toDouble(value);
        return this.formatTickLabel(number);
    }

    @Override
    public CharSequence formatCursorValue(double value) {
        // The read lock only keeps out updates; each underlying DecimalFormat still serializes
        // concurrent calls through its own monitor.
        ReadLock readLock = this.lock.readLock();
        readLock.lock();

        CharSequence label;
        try {
            label = this.formatter.formatCursorValue(value);
        } finally {
            readLock.unlock();
        }

        return label;
    }

    @Override
    public CharSequence formatTickLabel(double value) {
        ReadLock readLock = this.lock.readLock();
        readLock.lock();

        CharSequence label;
        try {
            label = this.formatter.formatTickLabel(value);
        } finally {
            readLock.unlock();
        }

        return label;
    }

    @Override
    public void addLabels(ArrayList labels, DoubleValues values) {
        ReadLock readLock = this.lock.readLock();
        readLock.lock();


        // The read lock is released before super.addLabels runs, and each formatTickLabel call
        // there takes it again, so an update can fall between two labels of one batch.
        try {
            // waits until a running formatter update has finished
        } finally {
            readLock.unlock();
        }

        super.addLabels(labels, values);
    }

    // this class always runs in mode 0, which never recomputes series data
    @Override
    public boolean isValid(DoubleValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void computeTicks(DoubleValues seriesYValues, DoubleValues seriesXValues) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void computeLabelIndices(IntegerValues seriesCursorIndexes, DoubleValues seriesXValues) {
        throw new UnsupportedOperationException();
    }
}
