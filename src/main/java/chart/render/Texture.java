/*
 * Sized resource returned by the RenderContext bitmap brush factories.
 */
package chart.render;

public interface Texture extends Sized {

}
