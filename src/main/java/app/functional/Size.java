/*
 * An immutable width and height pair that is compared by value; equal sizes share a hash code.
 */
package app.functional;

public final class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width  = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        Size other = (Size)o;

        return height == other.height && width == other.width;
    }

    @Override
    public final int hashCode() {
        // A width of 2 and a height of 3 hash to 2*31+3 = 65.
        return width*31+height;
    }

    @Override
    public final String toString() {
        return "Size{width="+width+", height="+height+'}';
    }

    /**
     * A shared instance of 0 by 0.
     */
    public static final Size ZERO = new Size(0, 0);

}
