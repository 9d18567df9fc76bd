/*
 * Draws itself onto a render surface using resources from a render context.
 */
package chart.render;

public interface Renderable {

    void draw(RenderSurface renderSurface, RenderContext renderContext);

}
