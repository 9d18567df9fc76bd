/*
 * A brush kind handed out by the RenderContext pen lookups, with no members of its own.
 */
package chart.render;

public interface Pen extends Brush {

}
