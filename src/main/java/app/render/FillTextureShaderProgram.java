/*
 * Builds a fill shader that samples u_FillTexture at the fill coordinates and tints it by vColor.
 * Its alpha is then scaled by the red channel of u_Texture. Mode 1 reads u_Texture as a strip
 * repeating along y, and any other mode reads it at the plain texture coordinates.
 */
package app.render;

public final class FillTextureShaderProgram extends FillShaderProgram {
    public FillTextureShaderProgram(int mode) {
        super(fragmentSource(mode));
    }

    /**
     * The method is static because its result is super's argument. For example, a fill texel alpha
     * of 0.8 times a vColor alpha of 0.5 gives 0.4. A u_Texture red of 0.5 then leaves 0.2. In
     * mode 1, v_TexCoordinate.y = 3.25 reads the strip at 0.25.
     */
    private static String fragmentSource(int mode) {
        if (mode == 1) {
            // fill, alpha from u_Texture repeated along y
            return "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "varying vec2 v_TexCoordinate;" +
                    "varying vec2 v_FillTexCoordinate;" +
                    "uniform sampler2D u_Texture;" +
                    "uniform sampler2D u_FillTexture;" +
                    "void main() { " +
                     " vec4 vTexColor = texture2D(u_FillTexture, v_FillTexCoordinate) * vColor;" +
                     "  gl_FragColor = vTexColor;" +
                     "  gl_FragColor.a = vTexColor.a * texture2D(u_Texture, vec2(fract( v_TexCoordinate.y ), 0.0)).r;" +
                    "}";
        } else {
            // fill, alpha from u_Texture
            return "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "varying vec2 v_TexCoordinate;" +
                    "varying vec2 v_FillTexCoordinate;" +
                    "uniform sampler2D u_Texture;" +
                    "uniform sampler2D u_FillTexture;" +
                    "void main() { " +
                        " vec4 vTexColor = texture2D(u_FillTexture, v_FillTexCoordinate) * vColor;" +
                        "  gl_FragColor = vTexColor;" +
                        "  gl_FragColor.a = vTexColor.a * texture2D(u_Texture, v_TexCoordinate).r;" +
                    "}";
        }
    }
}
