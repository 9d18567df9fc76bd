package app.chart.axis;

import chart.render.TextStyle;

/**
 * Text layer for rotated drawing; swaps the start and end padding after each layout.
 */
public abstract class MirroredLayoutBase extends TextLayer {
    @Override
    public final void createLayout(CharSequence text, TextStyle textStyle) {
        super.createLayout(text, textStyle);
        // The swap runs after the base layout, so the base layout works with the padding as it was
        // set.
        int i = paddingEnd;
        paddingEnd = paddingStart;
        paddingStart = i;
    }
}
