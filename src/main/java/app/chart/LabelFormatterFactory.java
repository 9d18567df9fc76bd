/*
 * Chooses the delegate by scale type: one kind gives a superscript formatter with the "x10"
 * marker, another a superscript formatter keeping the 'e'/'E' letter, and any other type a plain
 * decimal formatter.
 */
package app.chart;

import app.chart.axis.AxisScaleType;
import app.chart.axis.AxisWithLayout;

public final class LabelFormatterFactory extends DelegatingLabelFormatter<AxisWithLayout> {
    @Override
    public final DecimalLabelFormatter createFormatter(AxisScaleType scaleType) {
        DecimalLabelFormatter decimalLabelFormatter;
        // The switch uses ordinal(), so the choice depends on the declaration order of
        // AxisScaleType; reordering its constants changes which formatter each type gets.
        switch(scaleType.ordinal()) {

            case 1:
                decimalLabelFormatter = new SuperscriptLabelFormatter(true);
                return decimalLabelFormatter;
            case 2:
                decimalLabelFormatter = new SuperscriptLabelFormatter(false);
                return decimalLabelFormatter;
        }

        decimalLabelFormatter = new DecimalLabelFormatter<>();
        return decimalLabelFormatter;
    }


}
