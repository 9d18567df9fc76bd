/*
 * Wraps a value by passing it directly to the LayoutStage constructor.
 */
package chart.render2;

import stage.LayoutStage;

public final class ObjectHolder extends LayoutStage {
    public ObjectHolder(Object value) {
        super(value);
    }
}
