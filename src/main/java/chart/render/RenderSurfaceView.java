/*
 * Surface view that can be refreshed, reports whether it is ready, and accepts the renderer it
 * draws with.
 */
package chart.render;

import core.observable.Refreshable;
import core.observable.SurfaceView;

public interface RenderSurfaceView extends SurfaceView, Refreshable {

    boolean isReady();

    void setRenderer(RendererBase renderer);

}
