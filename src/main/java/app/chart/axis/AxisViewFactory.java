/*
 * Builds tooltip label views for one axis model, which is obtained from a service locator when
 * attached and dropped on reset. createView reads the axis's context, wraps the axis in a fresh
 * CursorValueHolder and delegates to buildView, which subclasses can override. isActive reports
 * whether an axis is attached.
 */
package app.chart.axis;

import android.content.Context;

import app.services.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;

public class AxisViewFactory implements AxisViewProvider {
    public AxisModel axis;

    @Override
    public final void reset() {
        this.axis = null;
    }

    @Override
    public final void setListener(ServiceLocator services) {
        this.axis = services.getService(AxisModel.class);
    }

    @Override
    public final AxisView createView(Class<?> layoutClass) {
        // Needs an attached axis; after reset this line throws a NullPointerException.
        Context context = this.axis.getContext();
        CursorValueHolder axisInfo = new CursorValueHolder(this.axis);

        Intrinsics.checkNotNullParameter(context, "context");
        return buildView(context, axisInfo, layoutClass);
    }

    public AxisLabelView buildView(Context context, CursorValueHolder holder, Class layoutClass) {
        return new AxisLabelView(context, holder);
    }

    @Override
    public final boolean isActive() {
        return this.axis != null;
    }
}
