/*
 * Shared base for fill shaders. Its vertex stage transforms vPosition, flips y and forwards two
 * coordinate sets: vTexCoord for masks and vFillTexCoord for the fill texture. Subclasses pass in
 * only the fragment source, which must declare the matching v_TexCoordinate and
 * v_FillTexCoordinate varyings.
 */
package app.render;

import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;

public abstract class FillShaderProgram extends ShaderProgram {

    public FillShaderProgram(String fragmentShader) {
        super(
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 vPosition;" +
                    "attribute vec2 vTexCoord;" +
                    "attribute vec2 vFillTexCoord;" +
                    "varying vec2 v_TexCoordinate;" +
                    "varying vec2 v_FillTexCoordinate;" +
                    "void main() {" +
                    "gl_Position = uMVPMatrix * vPosition;" +
                    "gl_Position.y = -gl_Position.y;" +
                    "v_TexCoordinate = vTexCoord;" +
                    "v_FillTexCoordinate = vFillTexCoord;" +
                    "}",
                    fragmentShader);
    }

    @Override
    public void lookupLocations() {
        // The base lookups run first, so programId is set before the extra fill attribute and
        // sampler are queried.
        super.lookupLocations();
        glGetAttribLocation(programId, "vFillTexCoord");
        glGetUniformLocation(programId, "u_FillTexture");
    }
}
