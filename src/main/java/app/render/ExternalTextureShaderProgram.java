package app.render;

/**
 * {@link ExternalTextureShaderProgram} a shader for an external texture used by an Android
 * {@link android.view.Surface} that is presented by a {@link android.graphics.SurfaceTexture}.
 */
public final class ExternalTextureShaderProgram extends ShaderProgram {
    /**
     * The extension directive must precede all other statements in the fragment shader, hence the
     * newline; output is the sampled color tinted by vColor.
     */
    public ExternalTextureShaderProgram() {
        super(
            "uniform mat4 uMVPMatrix;" +
            "attribute vec4 vPosition;" +
            "attribute vec2 vTexCoord;" +
            "varying vec2 v_TexCoordinate;" +
            "void main() {" +
                "gl_Position = uMVPMatrix * vPosition;" +
                "gl_Position.y = -gl_Position.y;" +
                "v_TexCoordinate = vTexCoord;" +
            "}",
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;" +
            "uniform vec4 vColor;" +
            "varying vec2 v_TexCoordinate;" +
            "uniform samplerExternalOES u_Texture;" +
            "void main() {" +
                "  gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor;" +
            "}");
    }
}
