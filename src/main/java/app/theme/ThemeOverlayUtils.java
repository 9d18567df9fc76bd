/*
 * Wraps a Context in an OverlayContextWrapper when the styled attributes name a
 * materialThemeOverlay, and returns the original context otherwise. A theme set on the view
 * through android:theme or the app theme attribute is then applied on top of the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import themes.OverlayContextWrapper;

public final class ThemeOverlayUtils {
    public static final int[] themeAttrs = {
        android.R.attr.theme, R.attr.theme
    };
    public static final int[] overlayAttrs = {
        R.attr.materialThemeOverlay
    };

    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a= context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay was given, which leaves the context unwrapped.
        int materialThemeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        // Does not wrap again when the context is already a wrapper for this same overlay.
        boolean sameOverlayWrapper= context instanceof OverlayContextWrapper && ((OverlayContextWrapper) context).themeResId == materialThemeOverlayId;

        if (materialThemeOverlayId != 0 && !sameOverlayWrapper) {
            Context wrapper = new OverlayContextWrapper(context, materialThemeOverlayId);
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int list0Resource = themeArray.getResourceId(0, 0);
            int list1Resource = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // android:theme takes precedence over the app theme attribute. Either is applied to
            // the wrapper's theme with force set to true.
            int themeId = list0Resource != 0 ? list0Resource : list1Resource;
            if (themeId != 0) {
                wrapper.getTheme().applyStyle(themeId, true);
            }

            return wrapper;
        }
        return context;
    }
}
