/*
 * Declares the contract for a chart element drawn against an x and y ArrayConverter pair: it is
 * attached to axes and a Size, given flags, checked for validity, and exposes its RenderLock.
 */
package chart.renderable;

import app.functional.Size;
import app.chart.coordinates.ArrayConverter;
import core.observable.Clearable;
import core.observable.Disposable2;
import model.Bounded;
import series.DataSeries;
import lock.RenderLock;

public interface AxisRenderable extends Clearable, Bounded, Disposable2 {

    boolean canRender(DataSeries series, ArrayConverter axis);

    void attach(ArrayConverter xAxis, ArrayConverter yAxis, Size transform);

    void setFlags(boolean visible, boolean forced);

    Size getTransform();

    RenderLock getLock();

    ArrayConverter getPrimaryAxis();

    ArrayConverter getSecondaryAxis();

    boolean isValid();

    boolean isAxisValid();

}
