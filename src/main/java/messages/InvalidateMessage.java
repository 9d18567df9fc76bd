package messages;

import stage.LayoutStage;

/**
 * Published on the chart's message bus to have the surface redraw.
 */
public final class InvalidateMessage extends LayoutStage {
}
