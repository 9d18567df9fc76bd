/*
 * Connects a TextureView's surface lifecycle and Choreographer vsync ticks to a GLRenderThread.
 * When a surface appears, the size is recorded, a frame is marked pending, a render thread is
 * started for the SurfaceTexture and frame callbacks begin. On each tick, under lock, a pending
 * frame becomes message 0 carrying width and height on the thread's handler. Size changes only
 * update the dimensions and mark a frame pending. Destruction stops the ticks, sends message 1 and
 * drops the thread. Returning false there leaves releasing the SurfaceTexture to the client, as
 * the TextureView contract states.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Choreographer;
import android.view.TextureView;

public final class RenderSurfaceListener implements
        TextureView.SurfaceTextureListener,
        Choreographer.FrameCallback {

    // Guards renderThread, which is used from the frame callback and the surface callbacks
    public final Object lock = new Object();

    public com.ixvevio.drawing.opengl.GLRenderThread renderThread;
    public final GlRenderer renderer;

    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Volatile because it is written by surface callbacks and read when frames are dispatched.
     */
    public volatile boolean frameReady;

    /**
     * Constructor.
     * @param renderer an instance of Renderer.
     */
    public RenderSurfaceListener(GlRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void doFrame(long frameTime) {
        synchronized (lock) {
            com.ixvevio.drawing.opengl.GLRenderThread thread = this.renderThread;
            if (thread != null) {
                int width = surfaceWidth;
                int height = surfaceHeight;
                // Ask the render thread to draw a frame when one is pending
                if (thread.listener.frameReady) {
                    Handler handler = thread.handler;
                    if (handler != null) {
                        // obtainMessage(what, arg1, arg2) puts the surface width in arg1 and the
                        // height in arg2.
                        handler.sendMessage(handler.obtainMessage(0, width, height));
                        // The flag is cleared only after a send, so a pending frame is retried on
                        // the next tick if the handler is not ready yet.
                        thread.listener.frameReady = false;
                    }
                }
            }
        }
        // Choreographer callbacks fire once, so reposting on every tick keeps the loop running
        // until onSurfaceTextureDestroyed removes it.
        Choreographer.getInstance().postFrameCallback( this );
    }

    // ---------------------------------------------------------------------
    // Surface lifecycle

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        frameReady = true;

        // Create and run render thread for the new Surface
        synchronized (lock) {
            // The thread is created and started under lock, so doFrame never sees a thread that is
            // only half set up.
            this.renderThread = new com.ixvevio.drawing.opengl.GLRenderThread(this, st);
            this.renderThread.start();
        }
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        frameReady = true;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        // Ticks are stopped before the detach message, so no draw request is sent after it.
        Choreographer.getInstance().removeFrameCallback(this);
        synchronized (lock) {
            // Ask the render thread to detach
            Handler handler = this.renderThread.handler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1));
            }
            this.renderThread = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {}
}
