/*
 * Describes the full axis. It extends the axis configuration with rendering, touch, context,
 * layout and surface attachment contracts. It adds members for ticks, labels, orientation,
 * inversion, padding, and cache, tick and layout invalidation. AxisViewFactory looks it up as a
 * service and reads its context to build label views, and each CursorValueHolder it creates keeps
 * a reference to the axis.
 */
package app.chart.axis;

import java.util.Map;

import app.chart.view.SurfaceAttachable;
import chart.layout.LayoutTarget;
import chart.render.Renderable;
import chart.render2.Drawable;
import core.observable.ContextProvider;
import core.observable.TouchTarget;
import ranges.Range;
import app.chart.coordinates.ArrayConverter;

public interface AxisModel extends
        AxisConfig,
        Renderable,
        AxisRenderer,
        TouchTarget,
        ContextProvider,
        chart.renderable.Renderable,
        LayoutTarget,
        Drawable,
        SurfaceAttachable {

    boolean isLabelsVisible();

    boolean isTickVisible();

    int getTickCount();

    void invalidateLayout();

    int getLabelOffset();

    TickProvider getTickProvider();

    boolean isInverted();

    LabelPlacement getLabelPosition();

    void updateLayout();

    AxisOrientation getOrientation();

    void resetState();

    int getPadding();

    LabelStyle getLayoutStrategy();

    ValueState getTickStyle();

    chart.render.TextStyle getLabelStyle();

    Range createLabelFormatter(Map<String, ArrayConverter> host);

    void clearCache();

    void setVisible(boolean visible);

    boolean isAutoTicks();

    void setInverted(boolean inverted);

    boolean isFlipped();

    chart.render.TextStyle getTextStyle();

    AxisViewProvider getAxisBinding();

    void setOrientation(int orientation);

    void refresh2();

    boolean isAnimated();

    void invalidateTicks();

    boolean isEnabled();

}
