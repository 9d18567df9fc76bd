/*
 * Axis modifier that pairs a label stack with a grid-line layer and draws each into its own
 * rectangle. onAttachedToAxis must run first: it chooses a matched layer pair and GravityStrategy,
 * and until then labels, ticks and placement are null. A strategy fills primaryBounds and
 * secondaryBounds from an outer rectangle and the layers' tickLength and tickGap. draw then binds
 * one scratch canvas to primaryBounds for the ticks, then to secondaryBounds for the labels.
 */
package app.chart.axis;

import android.graphics.Rect;
import android.view.Gravity;

import chart.render.DelegatingCanvas;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import core.observable.Disposables;

import static app.chart.axis.LabelPosition.*;

public final class DualAnchorLayout extends AxisModifierBase implements Annotatable {

    public final Rect primaryBounds = new Rect();
    public final Rect secondaryBounds = new Rect();
    /**
     * Shared by both layers in draw, which releases it before rebinding it to the second
     * rectangle.
     */
    public final DelegatingCanvas scratchLayer = new DelegatingCanvas();

    public StackLayerBase labels;
    public GridLineBase ticks;
    public GravityStrategy placement;
    public int pendingLayout;
    public int layoutState;

    /**
     * Splits tickBounds into two rectangles, using a layer's tickLength as width and tickGap as
     * height and stretching the other dimension to fill tickBounds.
     */
    public interface GravityStrategy {

        void placeBoth(
                StackLayerBase delegate,
                GridLineBase primary,
                Rect primaryBounds,
                Rect secondaryBounds,
                Rect tickBounds
        );
    }

    /**
     * Full-height rectangles: secondaryBounds sits on the right edge with primary's width, and
     * primaryBounds on the left edge with delegate's width. For tickBounds 0,0,100,50 and widths
     * 20 and 30, they span 80..100 and 0..30 across.
     */
    public static final GravityStrategy TOP_END = new GravityStrategy() {
        @Override
        public void placeBoth(StackLayerBase delegate, GridLineBase primary, Rect primaryBounds, Rect secondaryBounds, Rect tickBounds) {
            Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, primary.tickLength, primary.tickGap, tickBounds, secondaryBounds);
            Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, delegate.tickLength, delegate.tickGap, tickBounds, primaryBounds);
        }
    };

    /**
     * Mirror of TOP_END, with secondaryBounds on the left edge and primaryBounds on the right.
     */
    public static final GravityStrategy TOP_START = new GravityStrategy() {
        @Override
        public void placeBoth(StackLayerBase delegate, GridLineBase primary, Rect primaryBounds, Rect secondaryBounds, Rect tickBounds) {
            Gravity.apply(Gravity.FILL_VERTICAL | Gravity.LEFT, primary.tickLength, primary.tickGap, tickBounds, secondaryBounds);
            Gravity.apply(Gravity.FILL_VERTICAL | Gravity.RIGHT, delegate.tickLength, delegate.tickGap, tickBounds, primaryBounds);
        }
    };

    /**
     * Full-width rectangles: secondaryBounds sits at the bottom with primary's tickGap as its
     * height, and primaryBounds at the top with delegate's tickGap.
     */
    public static final GravityStrategy BOTTOM_START = new GravityStrategy() {
        @Override
        public void placeBoth(StackLayerBase delegate, GridLineBase primary, Rect primaryBounds, Rect secondaryBounds, Rect tickBounds) {
            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, primary.tickLength, primary.tickGap, tickBounds, secondaryBounds);
            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, delegate.tickLength, delegate.tickGap, tickBounds, primaryBounds);
        }
    };

    /**
     * Vertical mirror of BOTTOM_START.
     */
    public static final GravityStrategy BOTTOM_END = new GravityStrategy() {
        @Override
        public void placeBoth(StackLayerBase delegate, GridLineBase primary, Rect primaryBounds, Rect secondaryBounds, Rect tickBounds) {
            Gravity.apply(Gravity.TOP | Gravity.FILL_HORIZONTAL, primary.tickLength, primary.tickGap, tickBounds, secondaryBounds);
            Gravity.apply(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, delegate.tickLength, delegate.tickGap, tickBounds, primaryBounds);
        }
    };

    /**
     * Each configure method replaces labels, ticks and placement together. Horizontal stacks pair
     * with horizontal grids, and the Start variants use reversed grids.
     */
    public void configureBottomEnd() {
        labels = new StackLayerBase.HorizontalStack();
        ticks = new GridLineBase.HorizontalGrid();

        placement = BOTTOM_END;
    }

    public void configureTopEnd() {
        labels = new StackLayerBase.VerticalStack();
        ticks = new GridLineBase.VerticalGrid();

        placement = TOP_END;
    }

    public void configureTopStart() {
        labels = new StackLayerBase.VerticalStack();
        ticks = new GridLineBase.ReversedVerticalGrid();

        placement = TOP_START;
    }

    public void configureBottomStart() {
        labels = new StackLayerBase.HorizontalStack();
        ticks = new GridLineBase.ReversedHorizontalGrid();

        placement = BOTTOM_START;
    }

    /**
     * With auto ticks, LEFT, RIGHT, TOP and BOTTOM pick TopStart, TopEnd, BottomEnd and
     * BottomStart. Without auto ticks each choice is mirrored, so LEFT picks TopEnd. AUTO picks a
     * Bottom variant when the axis is flipped and a Top variant otherwise. Other offsets change
     * nothing.
     */
    @Override
    public void onAttachedToAxis(AxisModel axis) {
        int alignment = axis.getLabelOffset();

        if (axis.isAutoTicks()) {
            switch (alignment) {

                case LEFT:
                    configureTopStart();
                    break;

                case RIGHT:
                    configureTopEnd();
                    break;

                case TOP:
                    configureBottomEnd();
                    break;

                case BOTTOM:
                    configureBottomStart();
                    break;

                case AUTO:
                    if (axis.isFlipped()) {
                        configureBottomStart();
                    } else {
                        configureTopEnd();
                    }
                    break;
            }
        } else {
            switch (alignment) {

                case LEFT:
                    configureTopEnd();
                    break;

                case RIGHT:
                    configureTopStart();
                    break;

                case TOP:
                    configureBottomStart();
                    break;

                case BOTTOM:
                    configureBottomEnd();
                    break;

                case AUTO:
                    if (axis.isFlipped()) {
                        configureBottomEnd();
                    } else {
                        configureTopStart();
                    }
                    break;
            }
        }
    }

    /**
     * Once this runs, the layers are null, so draw and release need a new onAttachedToAxis first.
     */
    @Override
    public void releaseResources() {

        Disposables.disposeOne(labels);
        Disposables.disposeOne(ticks);

        labels = null;
        ticks = null;
        placement = null;
    }

    @Override
    public void draw(RenderSurface surface, RenderContext context) {

        DelegatingCanvas scratch = scratchLayer;
        scratch.bindTo(surface, primaryBounds, false);

        ticks.draw(scratch, context);

        scratch.release();
        scratch.bindTo(surface, secondaryBounds, false);

        labels.draw(scratch, context);

        scratch.release();
    }

    /**
     * Disposes both layers but keeps the references, unlike releaseResources.
     */
    @Override
    public void release() {
        labels.dispose();
        ticks.dispose();
    }
}
