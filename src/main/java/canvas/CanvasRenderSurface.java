package canvas;

import android.content.Context;

import com.ixvevio.drawing.opengl.GLRenderSurface;

/**
 * Stand-in for the chart library's canvas render surface (the layout editor's preview), a renderer,
 * which is not rebuilt: the GL surface's stand-in (it holds the chart's renderer and draws nothing), as a surface without GL.
 */
public final class CanvasRenderSurface extends GLRenderSurface {

    public CanvasRenderSurface(Context context) {
        super(context);
    }

    /** Not a GL surface: the chart renderer would keep a background bitmap for it. */
    @Override
    public boolean isReady() {
        return false;
    }
}
