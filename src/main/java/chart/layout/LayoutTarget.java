/*
 * Contract for an element that reports its layout size and takes bounds.
 */
package chart.layout;

import android.graphics.Rect;

public interface LayoutTarget {

    int getLayoutWidth();

    int getLayoutHeight();

    void setBounds(int left, int top, int right, int bottom);

    Rect getLayoutRect();
}
