/*
 * Float array whose backing storage grows on demand. Callers keep size themselves: ensureCapacity
 * only reallocates, and it copies just the first size elements.
 */
package app.render;

/**
 * Growable array.
 */
public final class GrowableFloatArray {
    public float data[];   // growable array
    public int size;       // number of elements in the array

    public GrowableFloatArray(int capacity) {
        // A capacity of 0 is allowed. The first growth then jumps to 4 slots.
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity < 0");
        }
        this.data = new float[capacity];
    }

    public void ensureCapacity(int requiredCapacity) {
        if (data.length < requiredCapacity) {
            // Growth doubles the current length, or picks 4 if the length is 0, and takes the
            // request instead when that is larger. For example, length 5 with a request of 7 gives
            // 10, and a request of 20 gives 20. If doubling overflows to a negative number, the
            // request wins.
            int preferredCapacity = data.length != 0 ? data.length << 1 : 4;
            int capacity = requiredCapacity > preferredCapacity ? requiredCapacity : preferredCapacity;
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    float[] array = new float[capacity];
                    if (size > 0) {
                        System.arraycopy(data, 0, array, 0, size);
                    }
                    data = array;
                } else {
                    data = new float[0];
                }
            }
        }
    }
}
