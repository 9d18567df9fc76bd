package com.ixvevio.drawing.opengl;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.render.RenderSurfaceListener;

/**
 * Stand-in for the chart vendor's GL render thread (`opengl.b_2`; the renderer is not rebuilt): a
 * looper thread that takes the surface listener's messages and draws nothing. Message 0 asks for a
 * frame (arg1, arg2: the surface size), message 1 detaches: the surface texture, which the texture
 * view leaves to this thread, is released and the thread ends.
 */
public final class GLRenderThread extends Thread {

    public final RenderSurfaceListener listener;
    public final SurfaceTexture surfaceTexture;
    /** Null until the thread's looper runs. */
    public volatile Handler handler;

    public GLRenderThread(RenderSurfaceListener listener, SurfaceTexture surfaceTexture) {
        this.listener = listener;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    surfaceTexture.release();
                    Looper.myLooper().quit();
                }
            }
        };
        Looper.loop();
    }
}
