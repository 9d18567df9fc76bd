/*
 * Builds a shader program in which one parameter picks a matching vertex and fragment pair.
 * Backend 1 draws flat vColor from positions alone. Any other value also forwards vTexCoord and
 * tints a u_Texture sample by vColor. Both stages flip y in clip space.
 */
package app.render;

public final class SolidColorShaderProgram extends ShaderProgram {
    public SolidColorShaderProgram(int backend) {
        // Both stages come from the same backend value. The textured fragment stage reads
        // v_TexCoordinate, so pairing it with the position-only vertex stage would fail to link.
        super(vertexSource(backend), fragmentSource(backend));
    }

    /**
     * The method is static because it runs inside the super call, before the instance exists.
     */
    private static String vertexSource(int backend) {
        if (backend == 1) {
            // without texture coordinates
            return "uniform mat4 uMVPMatrix;" +
                "attribute vec4 vPosition;" +
                "void main() {" +
                "  gl_Position = uMVPMatrix * vPosition;" +
                "gl_Position.y = -gl_Position.y;" +
                "}";
        } else {
            // with texture coordinates
            return "uniform mat4 uMVPMatrix;" +
                "attribute vec4 vPosition;" +
                "attribute vec2 vTexCoord;" +
                "varying vec2 v_TexCoordinate;" +
                "void main() {" +
                "gl_Position = uMVPMatrix * vPosition;" +
                "gl_Position.y = -gl_Position.y;" +
                "v_TexCoordinate = vTexCoord;" +
                "}";
        }
    }

    private static String fragmentSource(int backend) {
        if (backend == 1) {
            // plain vColor
            return  "precision mediump float;" +
                "uniform vec4 vColor;" +
                "void main() {" +
                "  gl_FragColor = vColor;" +
                "}";
        } else {
            // texture tinted by vColor
            return  "precision mediump float;" +
                "uniform vec4 vColor;" +
                "varying vec2 v_TexCoordinate;" +
                "uniform sampler2D u_Texture;" +
                "void main() {" +
                    "  gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor;" +
                "}";
        }
    }
}
