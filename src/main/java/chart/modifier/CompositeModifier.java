/*
 * Combines a series drag state with a line cursor overlay. Drag events go to the inherited
 * handling first and then to the cursor, using a copy of the touch point held in
 * dragState.tempPoint. The cursor is attached alongside this modifier in setListener and reset
 * with it in reset and resetState.
 */
package chart.modifier;

import android.graphics.PointF;

import app.chart.modifier.ModifierSurfaceListener;
import app.chart.modifier.ModifierSurfaceProvider;
import app.services.ServiceLocator;

public final class CompositeModifier
		extends ChartModifierBase {
	public final SeriesDragState dragState;
	public final LineCursorModifier lineCursor;

	public CompositeModifier() {
		// This modifier is the mapper that builds the state's series views; the state is then
		// registered in the inherited seriesGroups.
		dragState = new SeriesDragState(this);
		lineCursor = new LineCursorModifier<>();
		seriesGroups.add(dragState);
	}

	@Override
	public final void reset() {
		super.reset();
		lineCursor.reset();
	}

	@Override
	public final void setListener(final ServiceLocator services) {
		final ModifierSurfaceProvider modifier = services.getService(ModifierSurfaceListener.class);
		// The cursor is attached enabled, before the inherited attachment runs, and only if the
		// listener provider is active.
		BaseModifier.attachModifier(lineCursor, modifier, true);
		super.setListener(services);
	}

	@Override
	public final void resetState() {
		clearTouchPoint();
		super.resetState();
		lineCursor.resetState();
	}

	@Override
	public final void startDrag(final PointF touchPoint, final boolean z) {
		// The cursor receives a copy of the point, so it is not affected if the inherited handling
		// changes the caller's point.
		final PointF p = dragState.tempPoint;
		p.set(touchPoint);
		super.startDrag(touchPoint, z);
		lineCursor.startDrag(p, z);
	}

	@Override
	public final void endDrag(final PointF touchPoint, final boolean z) {
		super.endDrag(touchPoint, z);
		lineCursor.endDrag(touchPoint, z);
	}

	@Override
	public final void moveDrag(final PointF touchPoint, final boolean z) {
		final PointF p = dragState.tempPoint;
		p.set(touchPoint);
		// Both receivers get the same copy on moves.
		super.moveDrag(p, z);
		lineCursor.moveDrag(p, z);
	}
}
