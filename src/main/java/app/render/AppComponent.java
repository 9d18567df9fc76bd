package app.render;

/**
 * The OpenGL ES version that an EGL context is made for: EglContextHolder asks for ES 2.0, the
 * version of the shader programs here.
 */
public enum AppComponent {
    OpenGLES20
}
