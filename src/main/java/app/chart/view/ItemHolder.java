package app.chart.view;

import stage.LayoutStage;

/**
 * Final LayoutStage subclass that only passes its value to the base constructor.
 */
public final class ItemHolder extends LayoutStage {
    public ItemHolder(Object value) { super(value); }
}
