package flow;

import axis.QueueOwner;

import java.io.Serializable;
import java.util.LinkedList;

import kotlin.coroutines.f_2;

import kotlinx.coroutines.channels.e_2;
import kotlinx.coroutines.flow.h_2;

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
    public FlowBuffer(QueueOwner axisTextSize) {
        this.lock = new Object();
        this.owner = axisTextSize;
        this.queue = new LinkedList();
    }

    /**
     * Here the channel takes the queue slot and the mutex serves as the lock.
     */
    public FlowBuffer(int i, f_2 suspend, e_2 channel, h_2 mutex) {
        this.lock = mutex;
        this.count = i;
        this.queue = channel;
        this.owner = suspend;
    }
}
