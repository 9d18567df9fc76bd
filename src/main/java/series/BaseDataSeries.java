/*
 * Shared machinery for a chart series of double x and y values: a listener list with its own
 * monitor, an update-suspender count, a render lock for the data, and one reusable Values buffer
 * per axis. getXValues and getYValues refill and return those same buffer objects on every call
 * under the read lock, so each call overwrites what an earlier caller received. Change
 * notification is suppressed while any suspender exists and is sent when an active suspender is
 * released.
 */
package series;

import core.observable.UpdateSuspender;

import lock.RenderLock;

import model.Values;
import model.ValuesFactory;

import numeric.NumericMath;
import numeric.NumericMathManager;

import util.ChartUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> implements DataSeries<TX, TY>, SeriesState {

    /**
     * Monitor for the listener list only; the series data is guarded by readWriteLock instead.
     */
    public final Object lock;
    public boolean changed;
    public final ArrayList listeners;
    public final AtomicInteger updateSuspenderCount;
    public final RenderLock readWriteLock;
    public final Class<TX> xType;
    public final Class<TY> yType;
    public final NumericMath<TX> xRange;
    public final NumericMath<TY> yRange;
    public final Values<TX> xBuffer;
    public final Values<TY> yBuffer;
    public abstract void fillBuffer(Values<TX> xValues);

    public BaseDataSeries() {
        super();
        this.lock = new Object();
        this.changed = false;
        this.listeners = new ArrayList();
        this.updateSuspenderCount = new AtomicInteger();
        this.readWriteLock = new RenderLock();
        // Both axes are fixed to Double whatever TX and TY are, so these casts are unchecked.
        this.xType = (Class<TX>) (Class) Double.class;
        this.yType = (Class<TY>) (Class) Double.class;
        this.xRange = NumericMathManager.forType(Double.class);
        this.yRange = NumericMathManager.forType(Double.class);
        this.xBuffer = ValuesFactory.create(Double.class);
        this.yBuffer = ValuesFactory.create(Double.class);
    }


    @Override
    public final Class<TX> getXType() {
        return this.xType;
    }

    @Override
    public final Class<TY> getYType() {
        return this.yType;
    }

    @Override
    public final void onSuspenderReleased(UpdateSuspender suspender) {
        // Only an active suspender triggers a notification on release.
        if (suspender.active) {
            this.notifyListeners(-1);
        }

    }

    @Override
    public final void onReset() {
    }

    public final void addListener(UpdateListener listener) {
        synchronized (this.lock) {
            ChartUtils.addIfAbsent(listener, this.listeners);
        }
    }

    public final void notifyListeners(int deltaIndex) {
        // Nothing is sent while a suspender is held; otherwise listeners are called in insertion
        // order while holding lock, so a concurrent add or remove waits until all have been
        // called.
        if (!UpdateSuspender.hasSuspenders(this)) {
            synchronized (this.lock) {
                int i = 0;
                for (int j = this.listeners.size(); i < j; ++i) {
                    ((UpdateListener) this.listeners.get(i)).onChanged();
                }
            }
        }
    }

    @Override
    public final RenderLock getLock() {
        return this.readWriteLock;
    }

    @Override
    public final UpdateSuspender getSuspender() {
        // Each call makes a new suspender bound to this series.
        return new UpdateSuspender(this);
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return this.updateSuspenderCount;
    }

    @Override
    public final void removeListener(UpdateListener listener) {
        synchronized (this.lock) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public final Values<TY> getYValues() {
        // Copies the y buffer of the FifoDataSeries subclass into the shared yBuffer while holding
        // the read lock.
        Values<TY> dest = this.yBuffer;
        RenderLock lock = this.readWriteLock;
        lock.readLock();
        try {
            ((FifoDataSeries) this).yValues.copyTo(dest);
        } finally {
            lock.readUnlock();
        }
        return dest;
    }

    @Override
    public final NumericMath<TX> getXRange() {
        return this.xRange;
    }

    @Override
    public final NumericMath<TY> getYRange() {
        return this.yRange;
    }

    @Override
    public final Values<TX> getXValues() {
        Values<TX> dest = this.xBuffer;
        RenderLock lock = this.readWriteLock;
        lock.readLock();
        try {
            // The subclass decides how much of x to write into the buffer; it runs while holding
            // the read lock.
            fillBuffer(dest);
        } finally {
            lock.readUnlock();
        }
        return dest;
    }
}
