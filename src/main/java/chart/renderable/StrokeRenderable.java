/*
 * A SelectableRenderable that also carries a stroke width as a plain public float.
 */
package chart.renderable;

public final class StrokeRenderable extends SelectableRenderable {

    public float strokeWidth;
}
