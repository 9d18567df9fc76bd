/*
 * A ValueRenderable with two public flags, dirty and selected, and no behavior of its own.
 */
package chart.renderable;

public class SelectableRenderable extends ValueRenderable {

    public boolean dirty;
    public boolean selected;

}
