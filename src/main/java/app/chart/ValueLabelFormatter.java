/*
 * Declares two ways to turn a double into text, one for the cursor readout and one for axis tick
 * labels.
 */
package app.chart;

public interface ValueLabelFormatter {
    CharSequence formatCursorValue(double value);

    CharSequence formatTickLabel(double value);
}
