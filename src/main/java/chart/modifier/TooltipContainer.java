package chart.modifier;

import core.observable.ViewHost;
import theme.ThemeApplier;

public interface TooltipContainer
		extends ViewHost, ThemeApplier {
	/**
	 * Background colour of the tooltip container.
	 */
	int getTooltipContainerBackgroundColor();
}
