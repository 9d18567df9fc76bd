/*
 * Owns an EGL display, config and context and tears them down in releaseEgl. The context is
 * destroyed first, then the display is terminated, then the config is dropped. Each field is
 * nulled once released, so a repeat call skips work already done. finalize calls releaseEgl when
 * the object is collected. The API level is fixed to OpenGLES20 at construction.
 */
package app.render;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import android.opengl.GLSurfaceView.EGLContextFactory;
import overrides.Holder;
import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;

/**
 * Holds the EGL display, config and context and releases them.
 */
public final class EglContextHolder {
    public final Holder settings;
    public final EGLContextFactory resolver;
    public final EGLWindowSurfaceFactory sink;

    public final AppComponent api;     // OpenGL ES version

    public EGLDisplay display = null;
    public EGLConfig config = null;
    public EGLContext context = null;

    public EglContextHolder(
            DefaultBrush s,
            EGLContextFactory r,
            EGLWindowSurfaceFactory sink) {
        this.api = AppComponent.OpenGLES20;
        this.settings = s;
        this.resolver = r;
        this.sink = sink;
    }

    public void releaseEgl() {
        final EGLContextFactory r = this.resolver;
        EGLContext c = this.context;
        // The context goes first because eglDestroyContext needs the display, which is still valid
        // at this point.
        if (c != null) {
            r.getClass();
            EGL14.eglDestroyContext(this.display, c);
            this.context = null;
        }

        EGLDisplay d = this.display;
        if (d != null) {
            EGL14.eglTerminate(d);
            this.display = null;
        }

        // The config is only a handle chosen on the display, so dropping the reference is enough
        // once the display is terminated.
        this.config = null;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            if (this.display != EGL14.EGL_NO_DISPLAY) {
                releaseEgl();
            }
        }
        finally {
            super.finalize();
        }
    }
}
