package lock;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The read/write lock that guards a series' or an axis' values while a frame is drawn: readers
 * (drawing, hit tests) share it, a writer (appending data) holds it alone.
 */
public final class RenderLock {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public void readLock() {
        lock.readLock().lock();
    }

    public void readUnlock() {
        lock.readLock().unlock();
    }

    public void writeLock() {
        lock.writeLock().lock();
    }

    public void writeUnlock() {
        lock.writeLock().unlock();
    }
}
