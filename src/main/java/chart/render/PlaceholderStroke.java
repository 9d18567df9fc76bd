/*
 * A stroke style fixed at width 0 without anti-aliasing, so it always reports itself invisible.
 */
package chart.render;

public final class PlaceholderStroke extends StrokeStyle {
    @Override
    public int getColor() {
        throw null;
    }

    protected PlaceholderStroke() {
        // Width 0 makes the inherited visibility check false, so isVisible returns false without reaching
        // the throw.
        super(false, 0);
    }

    @Override
    public boolean isVisible() {
        if (super.isVisible()) {
            throw null;
        }
        return false;
    }

    /**
     * The same instance gives true, and null or another class gives false before the inherited
     * field comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (super.equals(o)) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        super.hashCode();
        throw null;
    }
}
