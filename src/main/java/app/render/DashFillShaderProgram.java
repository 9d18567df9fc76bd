/*
 * Builds a fill shader whose color comes from u_FillTexture tinted by vColor, with alpha scaled by
 * two masks. One mask is u_DashTexture sampled at fract(v_TexCoordinate.y), which repeats along y.
 * The other is u_Texture sampled at v_TexCoordinate.x on row 0. For example, a fill alpha of 1
 * times a dash of 0.5 times a u_Texture value of 0.8 gives 0.4. The vertex stage comes from
 * FillShaderProgram.
 */
package app.render;

import static android.opengl.GLES20.glGetUniformLocation;

public final class DashFillShaderProgram extends FillShaderProgram {
    public DashFillShaderProgram() {
        super(
                "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "varying vec2 v_TexCoordinate;" +
                    "varying vec2 v_FillTexCoordinate;" +
                    "uniform sampler2D u_Texture;" +
                    "uniform sampler2D u_DashTexture;" +
                    "uniform sampler2D u_FillTexture;" +
                    "void main() {" +
                    "  vec4 vTexColor = texture2D(u_FillTexture, v_FillTexCoordinate) * vColor;" +
                    "  gl_FragColor = vTexColor;" +
                    "  gl_FragColor.a = vTexColor.a * texture2D( u_DashTexture, vec2(fract( v_TexCoordinate.y ), 0.0)).r * texture2D(u_Texture, vec2(v_TexCoordinate.x, 0.0)).r;" +
                    "}");
    }

    @Override
    public void lookupLocations() {
        // The base locations are looked up first, then the dash texture uniform that only this
        // shader declares.
        super.lookupLocations();
        glGetUniformLocation(programId, "u_DashTexture");
    }
}
