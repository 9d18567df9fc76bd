/*
 * Caches one ChartTheme per style id in a static map shared by all callers. applyTheme builds a
 * StyledChartTheme on first use of an id and reuses it after that. getTheme only reads the cache,
 * so it returns null for an id never applied.
 */
package theme;

import android.content.Context;

import com.ixvevio.charting.R;

import java.util.HashMap;

public final class ThemeRegistry {

    public static final HashMap themeCache = new HashMap();
    public static final int DEFAULT_STYLE = R.style.IxveVio_SciChartv4DarkStyle;

    public static void applyTheme(ThemeApplier themeApplier, int themeId, Context context) {
        ChartTheme theme;
        if (themeCache.containsKey(themeId)) {
            theme = (ChartTheme) themeCache.get(themeId);
        } else {
            theme = new StyledChartTheme(context, themeId);
            themeCache.put(themeId, theme);
        }
        themeApplier.apply(theme);
    }

    public static ChartTheme getTheme(int key) {
        return (ChartTheme) themeCache.get(key);
    }
}
