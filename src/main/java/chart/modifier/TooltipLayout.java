/*
 * Vertical linear layout used as a tooltip container, padded by 4 dp on each side.
 */
package chart.modifier;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.layout.TrackedLinearLayout;

public abstract class TooltipLayout
		extends TrackedLinearLayout
		implements TooltipContainer {
	public TooltipLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// Converts 4 dp to pixels for this display and rounds; for example, a density of 2.0 gives
		// 8 px.
		final int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4.0F, context.getResources().getDisplayMetrics()));
		setPadding(padding, padding, padding, padding);
	}

	@Override
	public abstract int getTooltipContainerBackgroundColor();
}
