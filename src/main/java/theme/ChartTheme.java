/*
 * Read-only contract for the drawing settings a chart takes from its theme: tick lengths, brushes,
 * strokes, text styles and resource ids. StyledChartTheme fills it from a style resource, and
 * ThemeRegistry hands instances to ThemeApplier callbacks.
 */
package theme;

import chart.render.SolidBrush;
import chart.render.SolidStroke;
import chart.render.TextStyle;

public interface ChartTheme {

    float getMajorTickLineLength();

    float getMinorTickLineLength();

    SolidBrush getRenderableSeriesAreaFillStyle();

    SolidStroke getRenderableSeriesAreaBorderStyle();

    TextStyle getTickTextStyle();

    TextStyle getTitleTextStyle();

    SolidStroke getMajorGridLineStyle();

    SolidStroke getMinorGridLineStyle();

    SolidBrush getAxisBandsFillStyle();

    /**
     * Backgrounds are returned as resource ids, not loaded objects.
     */
    int getBackgroundResId();

    int getLabelBackgroundResId();

    SolidStroke getRolloverLineStyle();

    SolidStroke getCursorLineStyle();

    TextStyle getAxisTooltipTextStyle();

    int getAxisTooltipBackgroundResId();

    SolidBrush getMountainAreaFillStyle();

    SolidStroke getMountainLineStyle();

    SolidBrush getColumnFillStyle();

    SolidStroke getColumnLineStyle();

    TextStyle getDefaultPieSegmentTitleTextStyle();

    int getStyleResId();
}
