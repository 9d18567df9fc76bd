package core.observable;

import android.graphics.drawable.Drawable;

/**
 * A chart surface that takes touches and reports its size and background; views implement it
 * with their own getters.
 */
public interface SurfaceView extends TouchTarget {

    Drawable getBackground();

    int getWidth();

    int getHeight();
}
