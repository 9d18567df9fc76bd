/*
 * Brush that also reports a fractional thickness beside its integer stroke width.
 */
package chart.render;

public interface Stroke extends Brush {

    float getThickness();

}
