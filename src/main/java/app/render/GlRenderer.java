package app.render;

import android.opengl.GLSurfaceView;

/**
 * An OpenGL renderer.
 */
public interface GlRenderer extends GLSurfaceView.Renderer {

}
