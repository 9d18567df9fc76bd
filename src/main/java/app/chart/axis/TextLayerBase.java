/*
 * Abstract text layer that prepareText measures and applyGravity positions.
 */
package app.chart.axis;

import android.graphics.Rect;

public abstract class TextLayerBase extends AxisSizeBase {

    public abstract void prepareText(AxisModel axis);

    public abstract void applyGravity(Rect targetBounds, AxisModel axis);
}
