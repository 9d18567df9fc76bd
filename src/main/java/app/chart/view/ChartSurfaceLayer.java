package app.chart.view;

import android.content.Context;

import app.chart.axis.AutoRangeMode;
import app.chart.axis.NumericAxis;
import app.chart.pass.RenderPass;
import app.chart.render.ValueConvertPass;
import attach.AttachHelper;
import data.ValueSource;

/**
 * Numeric axis whose label is hidden and whose range always auto-fits, fed by the given value
 * source.
 */
public final class ChartSurfaceLayer
extends NumericAxis {
    public ChartSurfaceLayer(Context context, ValueSource valueSource) {
        super(context);

        ValueConvertPass valueConvertPass = new ValueConvertPass();
        RenderPass tmpRenderPass = this.renderPass;
        if(tmpRenderPass != valueConvertPass) {
            AttachHelper.detach(this, tmpRenderPass);
            this.renderPass = valueConvertPass;
            AttachHelper.attach(this, valueConvertPass);
            invalidateAxis(true);
        }

        // 8 is View.GONE; the label view is hidden as well so it takes no space.
        if(this.labelVisibility != 8) {
            this.labelVisibility = 8;
            invalidateAxis(true);
            this.labelView.setVisibility(8);
        }
        this.autoRange.setValue(AutoRangeMode.Always);
        if (this.valueSource != valueSource) {
            this.valueSource = valueSource;
            this.invalidateAxis(true);
        }
    }
}
