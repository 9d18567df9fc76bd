/*
 * Immutable label style whose fields are all set by an instance initializer, so every instance has
 * centered gravity, normal alignment, padding 5 at start and end, and 0 at top and bottom. equals
 * and hashCode cover all six fields, so any two instances compare equal.
 */
package app.chart.axis;

import android.text.Layout;
import android.view.Gravity;

import java.util.Objects;

public final class LabelStyle {

    public final int gravity;
    public final int paddingStart;
    public final int paddingTop;
    public final int paddingEnd;

    public final int paddingBottom;
    public final Layout.Alignment alignment;
    {
        gravity = Gravity.CENTER;

        alignment = Layout.Alignment.ALIGN_NORMAL;

        paddingStart = paddingEnd = 5;
        paddingTop = paddingBottom = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LabelStyle that = (LabelStyle) obj;
        return gravity == that.gravity
                && paddingStart == that.paddingStart
                && paddingTop == that.paddingTop
                && paddingEnd == that.paddingEnd
                && paddingBottom == that.paddingBottom && alignment == that.alignment;
    }

    @Override
    public int hashCode() {
        return Objects.hash(gravity, alignment, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }
}
