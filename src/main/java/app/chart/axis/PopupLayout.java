/*
 * View group that sizes itself from its AxisModel and shifts each child back inside its own edges.
 * setLayoutBounds stores the given rectangle and posts relayoutTask. onMeasure measures children
 * without constraints and takes its size from mode, which must be set before the first measure.
 * layoutChild moves a child along one axis, chosen by mode's label offset, and keeps the child's
 * size.
 */
package app.chart.axis;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.layout.ManagedLayout;
import app.nativelib.NativeLayoutHost;

import static app.chart.axis.LabelPosition.*;

public final class PopupLayout extends ManagedLayout implements TickProvider {

    public AxisModel mode;
    public final Rect layoutRect = new Rect();

    /**
     * The background setters are overridden to do nothing, so no background passed to them is
     * applied.
     */
    @Override
    public void setBackground(Drawable background) {
        // no-op
    }

    @Override
    public void setBackgroundResource(int resid) {
        // no-op
    }

    @Override
    public void setBackgroundColor(int color) {
        // no-op
    }

    public PopupLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public void setLayoutBounds(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        post(relayoutTask);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Zero specs are UNSPECIFIED with size 0, so children measure at their own desired size.
        measureChildren(
                0,
                0
        );

        setMeasuredDimension(
                mode.getLayoutWidth(),
                mode.getLayoutHeight()
        );
    }

    /**
     * Only overflow past the chosen side is corrected. For RIGHT with width 100, a child at l=70,
     * r=120 overflows by 20 and moves to 50..100. For LEFT, a child at l=-10, r=40 becomes 0..50.
     */
    @Override
    public void layoutChild(View child, int l, int t, int r, int b) {

        int w;

        switch (mode.getLabelOffset()) {

            case LEFT: {
                if (l < 0) {
                    r -= l;
                    l = 0;
                }
                break;
            }

            case RIGHT: {
                w = r - getWidth();

                if (w > 0) {
                    l -= w;
                    r -= w;
                }
                break;
            }

            case TOP: {
                if (t < 0) {
                    b -= t;
                    t = 0;
                }
                break;
            }

            case BOTTOM: {
                w = b - getHeight();

                if (w > 0) {
                    t -= w;
                    b -= w;
                }
                break;
            }

            // AUTO applies the BOTTOM rule when the axis is flipped and the RIGHT rule otherwise.
            case AUTO: {
                if (mode.isFlipped()) {
                    w = b - getHeight();

                    if (w > 0) {
                        t -= w;
                        b -= w;
                    }
                } else {
                    w = r - getWidth();

                    if (w > 0) {
                        l -= w;
                        r -= w;
                    }
                }
                break;
            }

            default:
                throw new IllegalArgumentException();
        }

        child.layout(l, t, r, b);
    }

    public final NativeLayoutHost.Relayout relayoutTask = new NativeLayoutHost.Relayout(this);
}
