/*
 * Builds a shader that paints flat vColor and scales its alpha by a dash pattern repeating along
 * v_TexCoordinate.y and by u_Texture sampled along v_TexCoordinate.x. For example, an alpha of 1
 * with a dash of 0.5 and a u_Texture value of 0.5 gives 0.25. The vertex stage transforms, flips y
 * and forwards texture coordinates.
 */
package app.render;

import static android.opengl.GLES20.glGetUniformLocation;

public final class DashShaderProgram extends ShaderProgram {
    /**
     * Filled in by lookupLocations. GL reports -1 when the program has no active uniform of that
     * name.
     */
    public int dashTextureLocation;

    public DashShaderProgram() {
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
            "precision mediump float;" +
                "uniform vec4 vColor;" +
                "varying vec2 v_TexCoordinate;" +
                "uniform sampler2D u_Texture;" +
                "uniform sampler2D u_DashTexture;" +
                "void main() { " +
                "gl_FragColor = vColor; " +
                "gl_FragColor.a = vColor.a * texture2D( u_DashTexture, vec2(fract( v_TexCoordinate.y ), 0.0)).r * texture2D(u_Texture, vec2(v_TexCoordinate.x, 0.0)).r;" +
                "}");
    }

    @Override
    public void lookupLocations() {
        // The base lookups run first, so programId and the inherited locations are ready before
        // the dash uniform is queried.
        super.lookupLocations();
        dashTextureLocation = glGetUniformLocation(programId, "u_DashTexture");
    }
}
