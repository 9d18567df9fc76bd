/*
 * Creates an external-OES GL texture and wraps it in a SurfaceTexture and a Surface sized
 * width×height, so that a producer can draw frames into it. refCount holds off disposal while
 * users still count it. dispose releases the Surface, then the SurfaceTexture, then deletes the
 * texture name. Construction and disposal issue GL calls and need a current GL context.
 */
package app.render;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicInteger;

import chart.render.Fillable;
import core.observable.Disposables;

public final class SurfaceBackedTexture extends Disposables implements Fillable {

    public final SurfaceTexture surfaceTexture;
    public final Surface surface;
    public final AtomicInteger refCount = new AtomicInteger(0);

    public final int textureId;

    public final int width;
    public final int height;

    public volatile boolean disposed = false;

    public SurfaceBackedTexture(int width, int height) {
        int addr[] = new int[1];
        glGenTextures(1, addr, 0);
        // glGenTextures leaves 0 on failure, because 0 is never a valid texture name.
        if (addr[0] == 0) {
            throw new RuntimeException("Error loading texture.");
        }
        this.textureId = addr[0];
        this.width = width;
        this.height = height;

        // External textures take the GL_TEXTURE_EXTERNAL_OES target rather than GL_TEXTURE_2D, so
        // samplers must use samplerExternalOES.
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, this.textureId);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

        // The SurfaceTexture is attached to the texture name configured above.
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        // Sets the size of the buffers the Surface hands to producers, so drawing gets
        // width×height rather than a default size.
        this.surfaceTexture.setDefaultBufferSize(width, height);
        this.surface = new Surface(surfaceTexture);
    }

    @Override
    public void dispose() {
        if (disposed) return;
        if (refCount.get() > 0) return; // still used

        try {
            // The Surface is released before the SurfaceTexture it was made from, and the GL name
            // is deleted last.
            surface.release();
            surfaceTexture.release();
            int addr[] = new int[1];
            addr[0] = textureId;
            glDeleteTextures(1, addr, 0);
        } finally {
            // The flag is set in finally, so a failed release is not attempted twice.
            disposed = true;
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
