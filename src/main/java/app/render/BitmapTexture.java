/*
 * Uploads an Android Bitmap into a new GL 2D texture that uses nearest filtering and edge
 * clamping, and deletes the texture once nothing counts it. Users such as TextureBrush raise and
 * lower refCount. dispose does nothing while the count is above zero or after it has already run.
 * Construction and disposal issue GL calls, so both need a thread with a current GL context.
 */
package app.render;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.concurrent.atomic.AtomicInteger;

import chart.render.Texture;
import core.observable.Disposables;

public final class BitmapTexture extends Disposables implements Texture {
    public final int textureId;
    public final AtomicInteger refCount = new AtomicInteger(0);
    public final int width;
    public final int height;

    public volatile boolean disposed = false;

    public BitmapTexture(Bitmap bitmap) {
        int addr[] = new int[1];
        glGenTextures(1, addr, 0);
        // glGenTextures leaves 0 on failure, because 0 is never a valid texture name.
        if (addr[0] == 0) {
            throw new RuntimeException("Error loading texture.");
        }
        this.textureId = addr[0];
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();

        glBindTexture(GL_TEXTURE_2D, textureId);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        // The pixels are copied into GL here, so the caller may recycle the Bitmap afterwards, as
        // BrushRendererFactory does.
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, GL_RGBA, bitmap, 0);
    }

    @Override
    public void dispose() {
        if (disposed) return;
        // TextureBrush.dispose calls this after each decrement, so the texture is deleted only
        // when the last brush lets go.
        if (refCount.get() > 0) return; // still being used

        try {
            int addr[] = new int[1];
            addr[0] = textureId;
            glDeleteTextures(1, addr, 0);
        } finally {
            // The flag is set in finally, so even a failed delete is never retried by a later
            // dispose.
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
