/*
 * Drives axis views from a drag: each touch point is translated into the axis' own coordinates,
 * checked against the axis extent, and then either written to the axis as a data value or used to
 * restore the axis' normal observer. While the drag stays in bounds, the tick provider observer is
 * taken off the axis view and a shared AxisLayoutUpdater repositions the axis' child views at the
 * drag offset. The updater's axis and axisValue fields are only meaningful during applyModifier,
 * because dragAlongAxis sets them just before the call and clears the axis just after.
 */
package chart.modifier;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import app.chart.axis.AxisModel;
import app.chart.axis.AxisView;
import app.chart.modifier.ModifierSurfaceListener;
import core.observable.Disposables;
import app.functional.Callback;
import app.layout.OrderedLayout.OrderedLayoutParams;
import app.chart.coordinates.ArrayConverter;
import util.ChartUtils;

public final class AxisDragModifier
		extends SeriesDragModifier<ModifierSurfaceListener> {
	/**
	 * Scratch point reused by every call so a drag does not allocate per move event; its contents
	 * are overwritten on each call and must not be kept.
	 */
	public final PointF tempPoint = new PointF();
	/**
	 * One instance is shared across all axes and calls, so its fields hold whichever axis is being
	 * laid out at that moment.
	 */
	public final AxisLayoutUpdater axisLayoutUpdater = new AxisLayoutUpdater();

	public AxisDragModifier(final Class<ModifierSurfaceListener> targetClass) {
		super(targetClass);
	}

	public final void dragAlongAxis(final AxisView axisView, final PointF touchPoint) {
		final AxisModel axis = axisView.getAxis();

		// Translate the touch point into the axis' coordinates
		final PointF p = tempPoint;
		p.set(touchPoint);
		// Mutates p in place, mapping it from modifier-surface coordinates into the axis view's
		// coordinates.
		ChartUtils.translateViewPoint(axis.getView(), p, target.getModifierSurface());

		final ArrayConverter mapper = axis.getMarkerStyle();
		final boolean horizontal = mapper.horizontal;
		// A horizontal converter reads x and a vertical one reads y; for example, a horizontal
		// axis with p = (120, 40) gives 120.
		final float lifelineOffset = horizontal ? p.x : p.y;
		// The data value and the layout anchor both use the translated coordinate.
		final float labelSizeTarget = horizontal ? p.x : p.y;

		// Check bounds constraints
		final boolean inBounds = axis.isLabelsVisible()
				? lifelineOffset <= axis.getLayoutWidth() && lifelineOffset >= 0.0F
				: lifelineOffset <= axis.getLayoutHeight() && lifelineOffset >= 0.0F;
		// The range is [0, layout width] when labels are visible, else [0, layout height]; for
		// example, width 300 and offset 320 fails, so the tick provider observer is re-added
		// instead.
		if (inBounds) {
			axisView.updateValue(mapper.toDataValue(labelSizeTarget));
			// The tick provider stays detached for the rest of the drag; resetSeriesAxes or an
			// out-of-bounds move adds it back.
			axisView.removeObserver(axisView.getAxis().getTickProvider());
			final AxisLayoutUpdater axisLayoutUpdater = this.axisLayoutUpdater;
			try {
				axisLayoutUpdater.axis = axis;
				axisLayoutUpdater.axisValue = lifelineOffset;
				axisView.applyModifier(axisLayoutUpdater);
			} finally {
				// Cleared in finally so the shared updater never keeps the axis, even if
				// applyModifier throws.
				axisLayoutUpdater.axis = null;
			}
		} else {
			// Reset axis style/view, as the drag was out of bounds
			axisView.addObserver(axis.getTickProvider());
		}
	}

	public static final class AxisLayoutUpdater
			extends Disposables
			implements Callback {
		public AxisModel axis;
		public float axisValue;

		/**
		 * A child without OrderedLayoutParams gets new wrap-content params, and setLayoutParams
		 * itself triggers relayout. Existing params are changed in place, which the view does not
		 * notice, so layout and redraw are requested explicitly.
		 */
		@Override
		public final void onResult(final Object childView) {
			final Class<OrderedLayoutParams> paramsClass = OrderedLayoutParams.class;
			final View view = (View) childView;
			OrderedLayoutParams layoutParams =
					(OrderedLayoutParams) ChartUtils.asInstanceOrNull(paramsClass, view.getLayoutParams());
			if (layoutParams == null) {
				layoutParams =
						new OrderedLayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				applyAxisLayout(layoutParams);
				view.setLayoutParams(layoutParams);
			} else {
				applyAxisLayout(layoutParams);
				view.requestLayout();
				view.invalidate();
			}
		}

		/**
		 * In anchorMode, bit 1 turns the horizontal anchor on and bit 2 the vertical one. In
		 * gravity, the low two bits carry the horizontal part and bits 0xc the vertical part. With
		 * labels visible, anchorMode 2 becomes 3 and gravity 0x8 becomes 0x9.
		 */
		public final void applyAxisLayout(final OrderedLayoutParams lp) {
			final AxisModel horizontalAxis = axis;
			final float horizontalValue = axisValue;
			// Apply horizontal anchor
			if (horizontalAxis.isLabelsVisible()) {
				lp.anchorX = (int) horizontalValue;
				lp.anchorMode = lp.anchorMode & 2 | 1;
				lp.gravity = lp.gravity & 0xc | 1;
			} else {
				final int offset = horizontalAxis.getLabelOffset();
				// A label offset of 5 or 1 goes through setHorizontalAnchor(0). Any other value
				// zeroes anchorX, drops the horizontal anchor bit and sets horizontal gravity to
				// 2.
				if (offset != 5 && offset != 1) {
					lp.anchorX = 0;
					lp.anchorMode &= 2;
					lp.gravity = lp.gravity & 0xc | 2;
				} else {
					lp.setHorizontalAnchor(0);
				}
			}

			// Apply vertical anchor
			final AxisModel verticalAxis = axis;
			final float verticalValue = axisValue;
			if (verticalAxis.isLabelsVisible()) {
				final int offset = verticalAxis.getLabelOffset();
				// An offset of 5 or 4 uses setVerticalAnchor(0). Otherwise the vertical anchor bit
				// is dropped and vertical gravity becomes 8.
				if (offset != 5 && offset != 4) {
					lp.anchorY = 0;
					lp.anchorMode &= 1;
					lp.gravity = lp.gravity & 3 | 8;
				} else {
					lp.setVerticalAnchor(0);
				}
			} else {
				// The int cast truncates the offset, so 42.7 anchors at 42.
				lp.anchorY = (int) verticalValue;
				lp.anchorMode = lp.anchorMode & 1 | 2;
				lp.gravity = lp.gravity & 3 | 4;
			}
		}

		@Override
		public final void dispose() {
			// Only the axis reference is released; axisValue keeps its last value.
			axis = null;
		}
	}
}
