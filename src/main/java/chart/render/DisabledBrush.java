/*
 * A stroke style built with visibility off and zero width, whose isVisible returns false. Because
 * of that, GridLineBase.drawValues skips any values paired with it.
 */
package chart.render;

public final class DisabledBrush extends StrokeStyle {
    /**
     * Only code in chart.render can construct it, since the class is final and this constructor is
     * protected.
     */
    protected DisabledBrush() {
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
