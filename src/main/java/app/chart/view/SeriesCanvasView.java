/*
 * Draws the surface's series on a plain view. onDraw paints them from last to first, then hands
 * its ItemHolder to the surface's selectSeries, which ChartSurface2 publishes on its event bus.
 * The three background setters have empty bodies, so background calls on this view change nothing.
 */
package app.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class SeriesCanvasView
extends View {

    public final SelectableSurface surface;
    public final ItemHolder layerDrawer;

    public SeriesCanvasView(Context context, SelectableSurface selectableSurface) {
        super(context);

        this.surface = selectableSurface;
        this.layerDrawer = new ItemHolder(this);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(canvas == null) {
            return;
        }

        SelectableSurface surface = this.surface;
        com.ixvevio.charting.model.RadialSeriesCollection iRenderableSeries = surface.getRenderableSeries();
        int seriesCount = iRenderableSeries.size();

        // The first series draws last and so ends up on top.
        for (int i = seriesCount - 1; i >= 0; i--) {
            iRenderableSeries.get(i).onDraw(canvas);
        }

        ItemHolder holder = this.layerDrawer;
        surface.selectSeries(holder);
    }

    @Override
    public final void setBackgroundColor(int backgroundRes) {
    }

    @Override
    public final void setBackgroundResource(int backgroundRes) {
    }

    @Override
    public final void setBackground(Drawable drawable) {
    }
}
