/*
 * Pairs a minor and a major tick spacing into one value, with equality, hashing and text that
 * depend on both fields.
 */
package chart.axis;

public final class AxisDelta<T extends Comparable<T>> {
    public T minorDelta;
    public T majorDelta;

    /**
     * The casts are unchecked: the fields hold Doubles whatever T is declared as.
     */
    public AxisDelta(Double minorDelta, Double majorDelta) {
        this.minorDelta = (T) minorDelta;
        this.majorDelta = (T) majorDelta;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AxisDelta.class != obj.getClass()) {
            return false;
        }
        AxisDelta<?> delta = (AxisDelta<?>) obj;
        // Both fields are compared with equals, so a null field throws NullPointerException here
        // and in hashCode.
        return minorDelta.equals(delta.minorDelta) && majorDelta.equals(delta.majorDelta);
    }

    @Override
    public int hashCode() {
        int result = minorDelta.hashCode();
        // Multiplying by 31 makes swapped minor and major values hash differently.
        result = 31 * result + majorDelta.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AxisDelta{" +
                "minorDelta=" + minorDelta +
                ", majorDelta=" + majorDelta +
                '}';
    }
}
