/*
 * Positions each child at an anchor point taken from its OrderedLayoutParams and controls the
 * order children are drawn in. onMeasure sizes children without constraint. onLayout turns each
 * visible child's anchor, anchorMode flags and gravity bits into a rectangle, collecting its index
 * into groupOrders as it goes. It then merges the groups into childOrder, which
 * getChildDrawingOrder reads when drawing. Subclasses can adjust final placement by overriding
 * layoutChild.
 */
package app.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.model.IntegerValues;

public class OrderedLayout extends ViewGroup {
    /**
     * Rebuilt by every onLayout and used only when its size equals the child count.
     */
    public final IntegerValues childOrder = new IntegerValues();
    public final SparseArray<IntegerValues> groupOrders = new SparseArray<>();

    public OrderedLayout(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    public OrderedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * onLayout casts every child's params, so any other params type is replaced through
     * generateLayoutParams when the child is added.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof OrderedLayoutParams;
    }

    /**
     * Inflated params keep anchors 0 and anchorMode 0, so both axes count from the right and
     * bottom edges until a setter runs.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attr) {
        return new OrderedLayoutParams(getContext(), attr);
    }

    /**
     * This constructor calls both anchor setters, giving a top-left anchor at the origin.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new OrderedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new OrderedLayoutParams(p);
    }

    @Override
    public final boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Children get mode UNSPECIFIED with the parent's size only as a hint, so they report their
     * preferred size. The layout's own size ignores them: it is the exact size under EXACTLY, and
     * otherwise the suggested minimum, capped at the limit under AT_MOST.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int boundedWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);
        final int boundedHeight = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        measureChildren(boundedWidth, boundedHeight);

        setMeasuredDimension(
                resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0),
                resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0)
        );
    }

    @Override
    public final int getChildDrawingOrder(int childCount, int i) {
        final IntegerValues childOrder = this.childOrder;
        return childOrder.size() == childCount ? childOrder.get(i) : i;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        final int width = r - l, height = b - t;

        final SparseArray<IntegerValues> groupOrders = this.groupOrders;
        IntegerValues childOrderGroup;
        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            final OrderedLayoutParams params = (OrderedLayoutParams) child.getLayoutParams();
            final int anchorMode = params.anchorMode;
            final int gravity = params.gravity;

            final int childWidth = params.width != ViewGroup.LayoutParams.MATCH_PARENT
                    ? child.getMeasuredWidth()
                    : width;
            final int horizontalGravity = gravity & OrderedLayoutParams.HORIZONTAL_GRAVITY_MASK;
            // With FLAG_LEFT set, anchorX counts from the left edge; with it clear, from the right
            // edge. Gravity then puts the child's left edge, centre or right edge on that point,
            // and both horizontal bits set act as left. Example: width 100, child 30, anchorX 20,
            // centre gravity gives left 5 with FLAG_LEFT and 100-20-15 = 65 without it.
            // MATCH_PARENT children use the full width.
            final int left = (anchorMode & OrderedLayoutParams.FLAG_LEFT) != 0
                    ? horizontalGravity == OrderedLayoutParams.GRAVITY_CENTER_HORIZONTAL
                        ? params.anchorX - childWidth / 2
                        : horizontalGravity == OrderedLayoutParams.GRAVITY_RIGHT
                            ? params.anchorX - childWidth
                            : params.anchorX
                    : width - params.anchorX - (
                        horizontalGravity == OrderedLayoutParams.GRAVITY_CENTER_HORIZONTAL
                            ? childWidth / 2
                            : horizontalGravity == OrderedLayoutParams.GRAVITY_RIGHT
                                ? childWidth
                                : 0
                    );
            final int childHeight = params.height != ViewGroup.LayoutParams.MATCH_PARENT
                    ? child.getMeasuredHeight()
                    : height;
            final boolean isTop = (anchorMode & OrderedLayoutParams.FLAG_TOP) != 0;
            final int verticalGravity = gravity & OrderedLayoutParams.VERTICAL_GRAVITY_MASK;
            // The same rule applies vertically with FLAG_TOP and anchorY. For example, FLAG_TOP,
            // anchorY 0, bottom gravity and child height 10 give top -10, which places the child
            // above the layout.
            final int top = isTop
                    ? verticalGravity == OrderedLayoutParams.GRAVITY_CENTER_VERTICAL
                        ? params.anchorY - childHeight / 2
                        : verticalGravity == OrderedLayoutParams.GRAVITY_BOTTOM
                            ? params.anchorY - childHeight
                            : params.anchorY
                    : height - params.anchorY - (
                        verticalGravity == OrderedLayoutParams.GRAVITY_CENTER_VERTICAL
                            ? childHeight / 2
                            : verticalGravity == OrderedLayoutParams.GRAVITY_BOTTOM
                                ? childHeight
                                : 0
                    );

            // all children are collected in a single group
            childOrderGroup = groupOrders.get(0);
            // Created on the first visible child and kept for later passes.
            if (childOrderGroup == null) {
                groupOrders.append(0, (childOrderGroup = new IntegerValues()));
            }
            childOrderGroup.add(i);

            layoutChild(child, left, top, left + childWidth, top + childHeight);
        }

        // SparseArray iterates keys in ascending order, so lower group ids are drawn first.
        // Clearing each group after adding it stops indices piling up across layout passes.
        final IntegerValues childOrder = this.childOrder;
        childOrder.clear();

        final int size = groupOrders.size();
        for (int i = 0; i < size; ++i) {
            final IntegerValues groupOrder = groupOrders.valueAt(i);
            childOrder.add(groupOrder.getItemsArray(), 0, groupOrder.size());
            groupOrder.clear();
        }
    }

    public void layoutChild(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    /**
     * Gravity bits 0-1 are horizontal and bits 2-3 are vertical. FLAG_LEFT and FLAG_TOP choose
     * counting from the left or top edge instead of the right or bottom edge.
     */
    public static class OrderedLayoutParams extends ViewGroup.LayoutParams {
        public static final int FLAG_TOP = 0x2;
        public static final int FLAG_LEFT = 0x1;

        public static final int HORIZONTAL_GRAVITY_MASK = 0x3;
        public static final int GRAVITY_CENTER_HORIZONTAL = 0x1;
        public static final int GRAVITY_RIGHT = 0x2;
        public static final int VERTICAL_GRAVITY_MASK = 0xc;
        public static final int GRAVITY_CENTER_VERTICAL = 0x4;
        public static final int GRAVITY_BOTTOM = 0x8;

        public int anchorX;
        public int anchorY;
        public int anchorMode;
        public int gravity;

        public OrderedLayoutParams(int width, int height) {
            super(width,height);

            setHorizontalAnchor(0);
            setVerticalAnchor(0);
        }

        public OrderedLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public OrderedLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        /**
         * Because & binds tighter than |, only FLAG_TOP survives and FLAG_LEFT is set, so
         * anchorMode 0x2 becomes 0x3. Horizontal gravity is reset here, so set gravity after
         * calling this.
         */
        public final void setHorizontalAnchor(int width) {
            anchorX = width;
            anchorMode = anchorMode & FLAG_TOP | FLAG_LEFT;
            gravity = gravity & VERTICAL_GRAVITY_MASK; // remove x gravity
        }

        public final void setVerticalAnchor(int height) {
            anchorY = height;
            anchorMode = anchorMode & FLAG_LEFT | FLAG_TOP;
            gravity = gravity & HORIZONTAL_GRAVITY_MASK; // remove y gravity
        }
    }
}
