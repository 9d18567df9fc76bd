/*
 * Builds a textured-quad shader program whose fragment stage is chosen by an integer mode. All
 * modes share one vertex stage that transforms vPosition by uMVPMatrix, flips y in clip space and
 * passes vTexCoord through. Modes 1 to 3 select their own formulas, and any other value, including
 * 0 or a negative one, uses the red-channel tint.
 */
package app.render;

public final class BrushShaderProgram extends ShaderProgram {
    public BrushShaderProgram(int mode) {
        // Negating gl_Position.y mirrors the output vertically, so a vertex at clip y 0.5 lands at
        // -0.5.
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
                fragmentSource(mode));
    }

    /**
     * The method is static because its result is passed to super, before any field could be read.
     * In mode 3, sampling at vec2(fract(y), 0.0) reads a one-row strip of the texture that repeats
     * every unit of y: y = 2.3 and y = 0.3 both read the texel at x = 0.3.
     */
    private static String fragmentSource(int mode) {
        if (mode == 1) {
            // texture with red and blue swapped, tinted by vColor
            return "precision mediump float;" +
                "uniform vec4 vColor;" +
                "varying vec2 v_TexCoordinate;" +
                "uniform sampler2D u_Texture;" +
                "void main() {" +
                "  gl_FragColor = texture2D(u_Texture, v_TexCoordinate).bgra * vColor;" +
                "}";
        } else if (mode == 2) {
            // vColor, alpha taken from the texture's red channel
             return "precision mediump float;" +
                "uniform vec4 vColor;" +
                "varying vec2 v_TexCoordinate;" +
                "uniform sampler2D u_Texture;" +
                "void main() { " +
                "gl_FragColor = vColor; " +
                "gl_FragColor.a = vColor.a * texture2D(u_Texture, v_TexCoordinate).r;" +
                "}";
        } else if (mode == 3) {
            // vColor, alpha taken from the texture's red channel repeated along y
            return "precision mediump float;" +
                "uniform vec4 vColor;" +
                "varying vec2 v_TexCoordinate;" +
                "uniform sampler2D u_Texture;" +
                "void main() { " +
                "gl_FragColor = vColor; " +
                "gl_FragColor.a = vColor.a * texture2D(u_Texture, vec2(fract( v_TexCoordinate.y ), 0.0)).r;" +
                "}";
        } else {
            // texture's red channel times vColor
            return "precision mediump float;" +
                "uniform vec4 vColor;" +
                "varying vec2 v_TexCoordinate;" +
                "uniform sampler2D u_Texture;" +
                "void main() {" +
                "  gl_FragColor = texture2D(u_Texture, v_TexCoordinate).r * vColor;" +
                "}";
        }
    }
}
