/*
 * Formats axis values with two DecimalFormat instances kept in Holder fields, one for tick labels
 * and one for the cursor readout. update reads the tick pattern from the config's units and the
 * cursor pattern from its title, falling back to defaults when either is empty. Both format
 * methods and update lock on the same DecimalFormat object, so a format call and a pattern change
 * on that instance never overlap.
 */
package app.chart;


import app.chart.axis.AxisConfig;

import overrides.Holder;

import util.ChartUtils;

import java.text.DecimalFormat;

public class DecimalLabelFormatter<T extends AxisConfig> extends LabelFormatter<T> {
    /**
     * Read back by casting data to DecimalFormat; formatTickLabel and the tick half of update use
     * this holder.
     */
    public final Holder tickFormat = new Holder(10, null);
    public final Holder cursorFormat = new Holder(10, null);

    @Override
    public CharSequence formatCursorValue(double value) {
        Holder holder = this.cursorFormat;
        // DecimalFormat keeps mutable state, so each format and applyPattern call holds that
        // instance's monitor.
        synchronized((DecimalFormat) holder.data) {
            return ((DecimalFormat) holder.data).format(value);
        }
    }

    @Override
    public final void update(T config) {
        String tickPattern = config.getUnits();
        String cursorPattern = config.getTitle();
        String defaultPattern = "0.###";
        // With null or empty units the pattern "0.###" applies, so 2.5 prints as "2.5" and 1.23456
        // as "1.235".
        if (ChartUtils.isNullOrEmpty(tickPattern)) {
            tickPattern = defaultPattern;
        }

        // An empty title makes the cursor copy the tick pattern (after its own fallback), so both
        // show values the same way.
        if (ChartUtils.isNullOrEmpty(cursorPattern)) {
            cursorPattern = tickPattern;
        }

        Holder holder = this.tickFormat;
        synchronized((DecimalFormat) holder.data) {
            ((DecimalFormat) holder.data).applyPattern(tickPattern);
        }

        holder = this.cursorFormat;
        synchronized((DecimalFormat) holder.data) {
            ((DecimalFormat) holder.data).applyPattern(cursorPattern);
        }
    }

    @Override
    public CharSequence formatTickLabel(double value) {
        Holder holder = this.tickFormat;
        synchronized((DecimalFormat) holder.data) {
            return ((DecimalFormat) holder.data).format(value);
        }
    }
}
