package model;

/**
 * Makes the buffers of a series for one value type.
 */
public final class FifoBufferCreator {

    public <T extends Comparable<T>> FifoBuffer<T> create() {
        return new FifoBuffer<T>();
    }

    public <T extends Comparable<T>> SearchableFifoBuffer<T> createSearchable() {
        return new SearchableFifoBuffer<T>();
    }
}
