/*
 * Sets up a numeric axis as a hidden value layer. Its constructor swaps in a ValueConvertPass as
 * the data formatter, hides the labels and the axis view, sets auto-ranging to always, and binds
 * the given data source. Each step compares first and requests a redraw only when it changes
 * something.
 */
package app.chart.view;

import android.content.Context;

import app.chart.axis.AutoRangeMode;
import app.chart.axis.NumericAxis;
import app.chart.RenderPass;
import app.chart.render.ValueConvertPass;
import lifecycle.Attachables;
import data.DataSource;

public final class ChartSurfaceLayer
extends NumericAxis {
    public ChartSurfaceLayer(Context context, DataSource valueSource) {
        super(context);

        ValueConvertPass valueConvertPass = new ValueConvertPass();
        RenderPass tmpRenderPass = this.dataFormatter;
        if(tmpRenderPass != valueConvertPass) {
            // The old pass is detached from this axis before the new one is attached.
            Attachables.detach(this, tmpRenderPass);
            this.dataFormatter = valueConvertPass;
            Attachables.attach(this, valueConvertPass);
            requestRedraw(true);
        }

        if(this.labelVisibility != 8) {
            this.labelVisibility = 8;
            requestRedraw(true);
            this.getView().setVisibility(8);
        }
        this.autoRangeMode.setValue(AutoRangeMode.Always);
        if (this.dataSource != valueSource) {
            this.dataSource = valueSource;
            this.requestRedraw(true);
        }
    }
}
