/*
 * Renderable subtype accepted by RenderSurfaceView.setRenderer; it adds no members.
 */
package chart.render;

public interface RendererBase extends Renderable {

}
