/*
 * Message type with no members of its own, extending LayoutStage.
 */
package chart.annotation;

import stage.LayoutStage;

public final class AnnotationsRefreshMessage extends LayoutStage
{
}
