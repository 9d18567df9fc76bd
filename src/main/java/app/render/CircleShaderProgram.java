/*
 * Builds a shader program that masks color with the red channel of u_CircleTexture, replicated to
 * all four components. Variant 1 multiplies vColor by that mask. Every other variant also
 * multiplies by a u_Texture sample. The vertex stage transforms vPosition, flips y and forwards
 * vTexCoord.
 */
package app.render;

import static android.opengl.GLES20.glGetUniformLocation;

public final class CircleShaderProgram extends ShaderProgram {

    /**
     * Kept after construction so that lookupLocations can branch on it.
     */
    public final int variant;

    public CircleShaderProgram(int variant) {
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
                    fragmentSource(variant));
        // The field is assigned only after super returns, because Java runs the superclass
        // constructor first.
        this.variant = variant;
    }

    /**
     * The method is static so it can build super's argument from the constructor parameter. With
     * .rrrr, a red of 0.5 and a vColor of (1, 0, 0, 1) give (0.5, 0, 0, 0.5), so the mask scales
     * both color and alpha.
     */
    private static String fragmentSource(int variant) {
        switch (variant) {
            case 1:
                return  "precision mediump float;" +
                        "uniform vec4 vColor;" +
                        "uniform vec4 vRadius;" +
                        "uniform sampler2D u_CircleTexture;" +
                        "varying vec2 v_TexCoordinate;" +
                        "void main() {" +
                        "gl_FragColor = vColor * texture2D(u_CircleTexture, v_TexCoordinate ).rrrr;" +
                        "}";

            default:
                return "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "uniform vec4 vRadius;" +
                    "uniform sampler2D u_Texture;" +
                    "uniform sampler2D u_CircleTexture;" +
                    "varying vec2 v_TexCoordinate;" +
                    "void main() {" +
                    "gl_FragColor = texture2D(u_CircleTexture, v_TexCoordinate ).rrrr;" +
                    "gl_FragColor *= texture2D(u_Texture, v_TexCoordinate ) * vColor;" +
                    "}";
        }
    }

    @Override
    public void lookupLocations() {
        // Both branches query the base program's locations first and then u_CircleTexture.
        switch (variant) {
            case 0:
                super.lookupLocations();
                glGetUniformLocation(programId, "u_CircleTexture");
                break;

            default:
                super.lookupLocations();
                glGetUniformLocation(programId, "u_CircleTexture");
                break;
        }
    }
}
