/*
 * Cursor modifier that forwards each start, move and end of a drag to its superclass and then to a
 * CrosshairModifier helper, flagged true for primary and false for secondary, with secondary
 * points first shifted down by the modifier surface's height. hitTest places the touch at the
 * midpoint of two pointers, or at one pointer moved by a scaled offset chosen by tooltipPosition,
 * then dispatches it to the receiver and asks the surface for the hit. The helper is attached in
 * setListener once the surface is bound and is reset by reset and onDragMissed; themes style
 * tooltipPaint.
 */
package app.chart.modifier;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.services.ServiceLocator;
import chart.modifier.AxisDragModifier;
import chart.modifier.BaseModifier;
import chart.modifier.ConditionalDragModifier;
import chart.modifier.CrosshairModifier;
import com.ixvevio.charting.R;
import core.observable.TouchTarget;
import touch.SeriesData;
import theme.ChartTheme;
import messages.ContextService;

public final class CursorModifier extends AxisModifier {

	public final Paint tooltipPaint;
	public final CrosshairModifier dragHelper;
	/**
	 * Fixed at 2, so hitTest always takes the branch that moves a single touch up by the offset.
	 */
	public final int tooltipPosition = 2;
	public final float tooltipOffset = 50f;

	public CursorModifier() {
		// The double cast through raw Class lets CursorModifier.class pass as a
		// Class<ModifierSurfaceListener>; the conversion is unchecked.
		super(
				new ConditionalDragModifier<>(
						R.layout.ixvevio_default_cursor_modifier_tooltip_container
				),
				new AxisDragModifier((Class<ModifierSurfaceListener>) (Class) CursorModifier.class)
		);
		tooltipPaint = new Paint();
		dragHelper = new CrosshairModifier();
	}

	@Override
	public void reset() {
		// The helper is reset while the surface and services are still set, before super clears
		// them.
		dragHelper.reset();
		super.reset();
	}

	@Override
	public void onDragPrimary(PointF point) {
		super.onDragPrimary(point);
		dragHelper.startDrag(point, true);
	}

	@Override
	public void onMovePrimary(PointF point) {
		super.onMovePrimary(point);
		dragHelper.moveDrag(point, true);
	}

	@Override
	public void onEndPrimary(PointF point) {
		super.onEndPrimary(point);
		dragHelper.endDrag(point, true);
	}

	@Override
	public void onDragSecondary(PointF point) {
		super.onDragSecondary(point);
		// Shifts the caller's point in place after super has seen it unshifted: with surface
		// height 400, (30, 20) becomes (30, 420). Throws NullPointerException when detached, since
		// getModifierSurface is then null.
		point.offset(0.0F, getModifierSurface().getHeight());
		dragHelper.startDrag(point, false);
	}

	@Override
	public void onMoveSecondary(PointF point) {
		super.onMoveSecondary(point);
		point.offset(0.0F, getModifierSurface().getHeight());
		dragHelper.moveDrag(point, false);
	}

	@Override
	public void onEndSecondary(PointF point) {
		super.onEndSecondary(point);
		point.offset(0.0F, getModifierSurface().getHeight());
		dragHelper.endDrag(point, false);
	}

	@Override
	public void setListener(ServiceLocator surface) {
		super.setListener(surface);
		// Runs after super.setListener so the surface is bound before the helper is attached.
		BaseModifier.attachModifier(dragHelper, this, true);
	}

	@Override
	public void apply(ChartTheme theme) {
		super.apply(theme);
		theme.getCursorLineStyle().applyToPaint(tooltipPaint, 1f);
	}

	@Override
	public boolean hitTest(PointF point, SeriesData args) {
		PointF test;
		// Exactly two pointers use their midpoint with no offset: (100, 200) and (300, 400) give
		// (200, 300). Any other pointer count uses the first pointer.
		if (((MotionEvent) args.event).getPointerCount() == 2) {
			float x1 = ((MotionEvent) args.event).getX(0);
			float y1 = ((MotionEvent) args.event).getY(0);
			float x2 = ((MotionEvent) args.event).getX(1);
			float y2 = ((MotionEvent) args.event).getY(1);
			test = new PointF((x1 + x2) / 2.0F, (y1 + y2) / 2.0F);
		} else {
			test = new PointF(((MotionEvent) args.event).getX(), ((MotionEvent) args.event).getY());
			// Scaled on each call; if toScale gives 100, a touch at (150, 300) with position 2
			// becomes (150, 200).
			float offset = services.getService(ContextService.class).toScale(tooltipOffset);
			float deltaX = 0.0F;
			float deltaY = 0.0F;
			// Shift the touch point away from the finger depending on the tooltip position
			// The position's code is its enum ordinal + 1.
			switch (tooltipPosition) {
				case 1:
					deltaX = -offset;
					break;
				case 2:
					deltaY = -offset;
					break;
				case 4:
					deltaY = offset;
					break;
				case 3:
					deltaX = offset;
					break;
				case 5:
					deltaX = -offset;
					deltaY = -offset;
					break;
				case 7:
					deltaX = offset;
					deltaY = offset;
					break;
				case 6:
					deltaX = offset;
					deltaY = -offset;
					break;
				case 8:
					deltaY = offset;
					deltaX = -offset;
					break;
			}
			test.x += deltaX;
			test.y += deltaY;
		}

		point.set(test.x, test.y);
		TouchTarget surface = getModifierSurface();
		if (surface == null) {
			throw new UnsupportedOperationException("ModifierSurface should be not null");
		}
		((TouchTarget) args.receiver).dispatchTouch(point, surface);
		return surface.hitTest(point.x, point.y);
	}

	@Override
	public void onDragMissed() {
		super.onDragMissed();
		dragHelper.resetState();
	}
}
