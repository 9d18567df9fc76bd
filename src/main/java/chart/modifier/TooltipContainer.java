package chart.modifier;

import android.view.ViewGroup;

import core.observable.ViewHost;
import theme.ThemeApplier;

public interface TooltipContainer
		extends ViewHost, ThemeApplier {
	/**
	 * Background colour of the tooltip container.
	 */
	int getTooltipContainerBackgroundColor();

	// The container is a view: these are its own.
	void requestLayout();

	void invalidate();

	void setLayoutParams(ViewGroup.LayoutParams params);
}
