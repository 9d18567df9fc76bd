/*
 * Stroke style built invisible with zero width; isVisible returns false, so
 * GridLineBase.drawValues skips any values drawn with it.
 */
package chart.render;

public final class NullBrush extends StrokeStyle {
    /**
     * Only code in chart.render can construct it, since the class is final and the constructor is
     * protected.
     */
    protected NullBrush() {
        super(false, 0.0f);
    }

    @Override
    public final boolean isVisible() {
        if (super.isVisible()) {
            throw null;
        }
        return false;
    }

    // Unsupported for this brush: throws a NullPointerException.
    @Override
    public final int getColor() {
        throw null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        if (super.equals(other)) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        super.hashCode();
        throw null;
    }
}
