package flow;

import app.functional.Producer;
import core.observable.Clearable;

import java.io.Serializable;
import java.util.LinkedList;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Holds one of two layouts, depending on the constructor used. Callers must know which one they
 * built before casting owner, queue or lock.
 */
public final class FlowBuffer {
    public final Object owner;
    public final Serializable queue;
    public int count;
    public final Object lock;

    /**
     * Queue layout: a fresh private lock, an empty linked list, and a count of zero.
     */
    public FlowBuffer(Producer axisTextSize) {
        this.lock = new Object();
        this.owner = axisTextSize;
        this.queue = new LinkedList();
    }

    /**
     * Here the channel takes the queue slot and the mutex serves as the lock.
     */
    public FlowBuffer(int i, CoroutineContext suspend, BufferOverflow channel, StateFlow mutex) {
        this.lock = mutex;
        this.count = i;
        this.queue = channel;
        this.owner = suspend;
    }

    /**
     * Queue layout: the oldest returned item, or a new one from the owner when none is queued.
     */
    public Object acquire() {
        synchronized (lock) {
            LinkedList items = (LinkedList) queue;
            return items.isEmpty() ? ((Producer) owner).produce() : items.removeFirst();
        }
    }

    /**
     * Queue layout: the item is cleared and queued for the next acquire.
     */
    public void recycle(Clearable item) {
        item.clear();
        synchronized (lock) {
            ((LinkedList) queue).addLast(item);
        }
    }
}
