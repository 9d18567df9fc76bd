package app.chart.axis;

import chart.render.TextStyle;

/**
 * Text layer for rotated drawing; swaps the measured width (tickLength) and height (tickGap) after
 * each layout.
 */
public abstract class MirroredLayoutBase extends TextLayer {
    @Override
    public final void createLayout(CharSequence text, TextStyle textStyle) {
        super.createLayout(text, textStyle);
        // The swap runs after the base layout, which measures the text unrotated.
        int i = tickGap;
        tickGap = tickLength;
        tickLength = i;
    }
}
