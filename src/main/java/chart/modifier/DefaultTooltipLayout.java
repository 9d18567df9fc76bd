package chart.modifier;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import theme.ChartTheme;

/**
 * The cursor modifier's tooltip container (the root of its layout): the theme's tooltip
 * background, whose colour the series' tooltips read for their text.
 */
public final class DefaultTooltipLayout extends TooltipLayout {

	public DefaultTooltipLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void apply(final ChartTheme theme) {
		setBackgroundResource(theme.getAxisTooltipBackgroundResId());
	}

	@Override
	public int getTooltipContainerBackgroundColor() {
		final Drawable background = getBackground();
		if (background instanceof ColorDrawable) return ((ColorDrawable) background).getColor();
		if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null)
			return ((GradientDrawable) background).getColor().getDefaultColor();
		return Color.TRANSPARENT;
	}
}
