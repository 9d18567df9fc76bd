/*
 * Passes drag events to the tooltip handling only when z is true and ignores them otherwise. After
 * a forwarded end, the touch point is cleared, so a later setEnabled(true) does not replay that
 * drag.
 */
package chart.modifier;

import android.graphics.PointF;

import app.chart.modifier.CursorModifier;

public final class ConditionalDragModifier<T extends CursorModifier>
		extends RenderableSeriesModifier<T> {
	public ConditionalDragModifier(final int layoutId) {
		super(layoutId);
	}

	@Override
	public final void startDrag(final PointF touchPoint, final boolean z) {
		if (z) {
			super.startDrag(touchPoint, z);
		}
	}

	@Override
	public final void endDrag(final PointF touchPoint, final boolean z) {
		if (z) {
			super.endDrag(touchPoint, z);
			clearTouchPoint();
		}
	}

	@Override
	public final void moveDrag(final PointF touchPoint, final boolean z) {
		if (z) {
			super.moveDrag(touchPoint, z);
		}
	}
}
