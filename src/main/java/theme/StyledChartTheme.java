/*
 * Resolves a chart style resource into fixed drawing settings once, at construction. The
 * constructor converts sp and dp defaults to pixels from the display metrics and reads each styled
 * attribute with one of those fallbacks. It then wraps the colors and sizes in SolidBrush,
 * SolidStroke and TextStyle objects held in final fields, and releases the TypedArray in a finally
 * block. Each ChartTheme getter returns its field unchanged, so reading the theme again never
 * touches resources.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import chart.render.SolidBrush;
import chart.render.SolidStroke;
import chart.render.TextStyle;

import com.ixvevio.charting.R;

public final class StyledChartTheme implements ChartTheme {

    /**
     * Tick lengths are floats because they come from getDimension rather than
     * getDimensionPixelSize.
     */
    public final float majorTickLineLength;
    public final float minorTickLineLength;
    public final SolidBrush renderableSeriesAreaFillStyle;
    public final SolidStroke renderableSeriesAreaBorderStyle;
    public final TextStyle tickTextStyle;
    public final TextStyle titleTextStyle;
    public final SolidStroke majorGridLineStyle;
    public final SolidStroke minorGridLineStyle;
    public final SolidBrush axisBandsFillStyle;
    public final int backgroundResId;
    public final int labelBackgroundResId;
    /**
     * The style id passed to the constructor, kept so the theme can report which style it was
     * built from.
     */
    public final int styleResId;
    public final SolidStroke rolloverLineStyle;
    public final SolidStroke cursorLineStyle;
    public final TextStyle axisTooltipTextStyle;
    public final int axisTooltipBackgroundResId;
    public final SolidBrush mountainAreaFillStyle;
    public final SolidStroke mountainLineStyle;
    public final SolidBrush columnFillStyle;
    public final SolidStroke columnLineStyle;
    public final TextStyle defaultPieSegmentTitleTextStyle;

    /**
     * styleId must name a style resource; its attributes are read through the context's theme, and
     * any attribute the style leaves unset takes the default given at its read below.
     */
    public StyledChartTheme(Context context, int styleId) {

        styleResId = styleId;
        // Display metrics supply the density and font scale used to convert the sp and dp defaults
        // below.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // SP sizes scale with density and the user's font scale; with a scaled density of 3.0,
        // 18sp gives 54.0 and rounds to 54 pixels, 12sp gives 36 and 16sp gives 48.
        int defaultTitleTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18.0f, displayMetrics));
        int defaultTickTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, displayMetrics));
        int defaultTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, displayMetrics));

        // DIP sizes scale with density only; at density 2.625, 2dp gives 5.25 and rounds to 5
        // pixels, while 1dp gives 2.625 and rounds to 3.
        int defaultLineSeriesThickness = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics));
        // This one-dp thickness is the default for the area border and the width of the grid,
        // mountain and column lines.
        int defaultLineAnnotationThickness = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, displayMetrics));
        // Computed but not used by this theme.
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics));
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, displayMetrics));

        // Every read sits inside the try so the finally recycles the TypedArray even when a read
        // throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(styleId, R.styleable.ThemeProvider);
        try {

        // With no background set by the style, the dark drawable is used; the tooltip and label
        // backgrounds share one dark label drawable as their fallback.
        backgroundResId = a.getResourceId(R.styleable.ThemeProvider_ixveVioBackground, R.drawable.sci_chart_v4_dark_background);

        a.getResourceId(R.styleable.ThemeProvider_legendBackground, R.drawable.sci_chart_v4_dark_legend_background);

        axisTooltipBackgroundResId = a.getResourceId(R.styleable.ThemeProvider_axisTooltipBackground, R.drawable.sci_chart_v4_dark_label_background);

        labelBackgroundResId = a.getResourceId(R.styleable.ThemeProvider_labelBackground, R.drawable.sci_chart_v4_dark_label_background);

        // getDimensionPixelSize rounds the attribute to whole pixels, while the one-dp fallback is
        // already in pixels.
        int renderableSeriesAreaStrokeThickness = a.getDimensionPixelSize(R.styleable.ThemeProvider_renderableSeriesAreaStrokeThickness, defaultLineAnnotationThickness);

        // Area fill and border colors default to transparent, so a style that sets neither leaves
        // the series area invisible.
        int renderableSeriesAreaFillColor = a.getColor(R.styleable.ThemeProvider_renderableSeriesAreaFillColor, Color.TRANSPARENT);

        int renderableSeriesAreaBorderColor = a.getColor(R.styleable.ThemeProvider_renderableSeriesAreaBorderColor, Color.TRANSPARENT);

        int tickTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_tickTextSize, defaultTickTextSize);

        int titleTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_titleTextSize, defaultTitleTextSize);

        // The tick text color also colors the title text, since no separate title color is read.
        int tickTextColor = a.getColor(R.styleable.ThemeProvider_tickTextColor, Color.BLACK);

        // Two attribute spellings are accepted: the singular name wins, the plural one is its
        // fallback, and black is used when neither is set; the minor grid color and both tick
        // lengths follow the same pattern.
        int majorGridLineColor = a.getColor(R.styleable.ThemeProvider_majorGridLineColor, a.getColor(R.styleable.ThemeProvider_majorGridLinesColor, Color.BLACK));

        int minorGridLineColor = a.getColor(R.styleable.ThemeProvider_minorGridLineColor, a.getColor(R.styleable.ThemeProvider_minorGridLinesColor, Color.BLACK));

        int axisBandsColor = a.getColor(R.styleable.ThemeProvider_axisBandsColor, Color.TRANSPARENT);

        int rolloverLineColor = a.getColor(R.styleable.ThemeProvider_rolloverLineColor, Color.BLACK);

        int cursorLineColor = a.getColor(R.styleable.ThemeProvider_cursorLineColor, Color.BLACK);

        a.getColor(R.styleable.ThemeProvider_rubberBandStrokeColor, Color.BLACK);

        int rubberBandFillColor = a.getColor(R.styleable.ThemeProvider_rubberBandFillColor, Color.TRANSPARENT);

        // Axis tooltip text falls back to the 16sp size computed above.
        int axisTooltipTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_axisTooltipTextSize, defaultTextSize);

        int axisTooltipTextColor = a.getColor(R.styleable.ThemeProvider_axisTooltipTextColor, Color.BLACK);

        int defaultTextSize1 = a.getDimensionPixelSize(R.styleable.ThemeProvider_defaultTextSize, defaultTextSize);

        // The default text color is also the fallback for the pie segment title color further
        // down.
        int defaultTextColor = a.getColor(R.styleable.ThemeProvider_defaultTextColor, Color.BLACK);

        int mountainLineColor = a.getColor(R.styleable.ThemeProvider_mountainLineColor, Color.BLACK);

        int mountainAreaColor = a.getColor(R.styleable.ThemeProvider_mountainAreaColor, Color.TRANSPARENT);

        a.getColor(R.styleable.ThemeProvider_lineSeriesColor, Color.BLACK);

        int columnLineColor = a.getColor(R.styleable.ThemeProvider_columnLineColor, Color.BLACK);

        int columnFillColor = a.getColor(R.styleable.ThemeProvider_columnFillColor, Color.BLACK);

        a.getColor(R.styleable.ThemeProvider_candleStickStrokeUpColor, 0xFF008000);

        a.getColor(R.styleable.ThemeProvider_candleStickStrokeDownColor, Color.RED);

        int candleStickFillUpColor = a.getColor(R.styleable.ThemeProvider_candleStickFillUpColor, Color.TRANSPARENT);

        int candleStickFillDownColor = a.getColor(R.styleable.ThemeProvider_candleStickFillDownColor, Color.TRANSPARENT);

        a.getColor(R.styleable.ThemeProvider_bandStrokeUpColor, 0xFF008000);

        a.getColor(R.styleable.ThemeProvider_bandStrokeDownColor, Color.RED);

        int bandFillUpColor = a.getColor(R.styleable.ThemeProvider_bandFillUpColor, androidx.core.graphics.ColorUtils.setAlphaComponent(0xFF008000, (int) (0.8f * 255)));

        int bandFillDownColor = a.getColor(R.styleable.ThemeProvider_bandFillDownColor, androidx.core.graphics.ColorUtils.setAlphaComponent(Color.RED, (int) (0.8f * 255)));

        a.getColor(R.styleable.ThemeProvider_lineAnnotationLineColor, Color.WHITE);

        a.getDimensionPixelSize(R.styleable.ThemeProvider_lineAnnotationLineThickness, defaultLineAnnotationThickness);

        int textAnnotationTextColor = a.getColor(R.styleable.ThemeProvider_textAnnotationTextColor, Color.WHITE);

        int textAnnotationBackgroundColor = a.getColor(R.styleable.ThemeProvider_textAnnotationBackgroundColor, Color.BLACK);

        int textAnnotationTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_textAnnotationTextSize, defaultTextSize1);

        int defaultAnnotationGripsBackgroundColor = a.getColor(R.styleable.ThemeProvider_defaultAnnotationGripsBackgroundColor, 0xFF008000);
        int defaultAnnotationGripsStrokeColor = a.getColor(R.styleable.ThemeProvider_defaultAnnotationGripsStrokeColor, Color.WHITE);

        // Pie segment titles fall back to the computed 16sp size, not to the defaultTextSize
        // attribute, so setting only that attribute leaves this size unchanged.
        int defaultPieSegmentTitleTextSize = a.getDimensionPixelSize(R.styleable.ThemeProvider_defaultPieSegmentTitleTextSize, defaultTextSize);

        int defaultPieSegmentTitleTextColor = a.getColor(R.styleable.ThemeProvider_defaultPieSegmentTitleTextColor, defaultTextColor);

        // getDimension converts the attribute from its unit to pixels, but the fallbacks 20 and 10
        // are taken as pixels already and do not grow with screen density.
        majorTickLineLength = a.getDimension(R.styleable.ThemeProvider_majorTickLineLength,
                a.getDimension(R.styleable.ThemeProvider_majorTickLinesLength, 20.0f));

        minorTickLineLength = a.getDimension(R.styleable.ThemeProvider_minorTickLineLength,
                a.getDimension(R.styleable.ThemeProvider_minorTickLinesLength, 10.0f));

        renderableSeriesAreaFillStyle = new SolidBrush(renderableSeriesAreaFillColor);

        // Area border width comes from the style attribute, unlike the grid lines, which use the
        // fixed one-dp thickness.
        renderableSeriesAreaBorderStyle = new SolidStroke(renderableSeriesAreaBorderColor, false, renderableSeriesAreaStrokeThickness);

        tickTextStyle = new TextStyle(tickTextSize, tickTextColor);

        titleTextStyle = new TextStyle(titleTextSize, tickTextColor);

        majorGridLineStyle = new SolidStroke(majorGridLineColor, false, defaultLineAnnotationThickness);

        minorGridLineStyle = new SolidStroke(minorGridLineColor, false, defaultLineAnnotationThickness);

        axisBandsFillStyle = new SolidBrush(axisBandsColor);

        // Rollover and cursor lines use the two-dp series thickness.
        rolloverLineStyle = new SolidStroke(rolloverLineColor, false, defaultLineSeriesThickness);

        cursorLineStyle = new SolidStroke(cursorLineColor, false, defaultLineSeriesThickness);

        new SolidBrush(rubberBandFillColor);

        new TextStyle(1.0f, Color.TRANSPARENT);

        axisTooltipTextStyle = new TextStyle(axisTooltipTextSize, axisTooltipTextColor);

        new TextStyle(defaultTextSize1, defaultTextColor);

        mountainAreaFillStyle = new SolidBrush(mountainAreaColor);

        // Only the mountain line stroke passes true as the boolean argument; every other stroke
        // here passes false.
        mountainLineStyle = new SolidStroke(mountainLineColor, true, defaultLineAnnotationThickness);

        columnFillStyle = new SolidBrush(columnFillColor);

        columnLineStyle = new SolidStroke(columnLineColor, false, defaultLineAnnotationThickness);

        new SolidBrush(candleStickFillUpColor);

        new SolidBrush(candleStickFillDownColor);

        new SolidBrush(bandFillUpColor);

        new SolidBrush(bandFillDownColor);

        new TextStyle(textAnnotationTextSize, textAnnotationTextColor);

        new SolidBrush(textAnnotationBackgroundColor);

        Paint paint = new Paint();
        Paint paint2 = new Paint();

        paint.setColor(defaultAnnotationGripsStrokeColor);
        paint.setStrokeWidth(defaultLineAnnotationThickness);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        paint2.setColor(defaultAnnotationGripsBackgroundColor);
        paint2.setStyle(Paint.Style.FILL);

        // All final fields are assigned inside the try, so a failing read throws from the
        // constructor and no partly built theme reaches callers.
        defaultPieSegmentTitleTextStyle = new TextStyle(defaultPieSegmentTitleTextSize, defaultPieSegmentTitleTextColor);
        } finally {
            a.recycle();
        }
    }

    /**
     * Each getter returns the object fixed at construction; the fields are final, so repeated
     * calls yield the same instance.
     */
    @Override
    public final float getMajorTickLineLength() {
        return majorTickLineLength;
    }

    @Override
    public final float getMinorTickLineLength() {
        return minorTickLineLength;
    }

    @Override
    public final SolidBrush getRenderableSeriesAreaFillStyle() {
        return renderableSeriesAreaFillStyle;
    }

    @Override
    public final SolidStroke getRenderableSeriesAreaBorderStyle() {
        return renderableSeriesAreaBorderStyle;
    }

    @Override
    public final TextStyle getTickTextStyle() {
        return tickTextStyle;
    }

    @Override
    public final TextStyle getTitleTextStyle() {
        return titleTextStyle;
    }

    @Override
    public final SolidStroke getMajorGridLineStyle() {
        return majorGridLineStyle;
    }

    @Override
    public final SolidStroke getMinorGridLineStyle() {
        return minorGridLineStyle;
    }

    @Override
    public final SolidBrush getAxisBandsFillStyle() {
        return axisBandsFillStyle;
    }

    @Override
    public final int getBackgroundResId() {
        return backgroundResId;
    }

    @Override
    public final int getLabelBackgroundResId() {
        return labelBackgroundResId;
    }

    @Override
    public final SolidStroke getRolloverLineStyle() {
        return rolloverLineStyle;
    }

    @Override
    public final SolidStroke getCursorLineStyle() {
        return cursorLineStyle;
    }

    @Override
    public final TextStyle getAxisTooltipTextStyle() {
        return axisTooltipTextStyle;
    }

    @Override
    public final int getAxisTooltipBackgroundResId() {
        return axisTooltipBackgroundResId;
    }

    @Override
    public final SolidBrush getMountainAreaFillStyle() {
        return mountainAreaFillStyle;
    }

    @Override
    public final SolidStroke getMountainLineStyle() {
        return mountainLineStyle;
    }

    @Override
    public final SolidBrush getColumnFillStyle() {
        return columnFillStyle;
    }

    @Override
    public final SolidStroke getColumnLineStyle() {
        return columnLineStyle;
    }

    @Override
    public final TextStyle getDefaultPieSegmentTitleTextStyle() {
        return defaultPieSegmentTitleTextStyle;
    }

    /**
     * Returns the style id the theme was built from, which is also the key ThemeRegistry caches it
     * under.
     */
    @Override
    public final int getStyleResId() {
        return styleResId;
    }
}
