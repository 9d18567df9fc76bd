package messages;

import stage.LayoutStage;

/**
 * Published on the chart's message bus when the visible ranges are to be worked out again.
 */
public final class ViewportChangedMessage extends LayoutStage {
}
