package app.render;

import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;

/**
 * A GL program's vertex and fragment sources and its id; subclasses look up the locations of their
 * own attributes and uniforms after the common ones.
 */
public abstract class ShaderProgram {
    public final String vertexShaderCode;
    public final String fragmentShaderCode;
    public int programId;
    public int mvpMatrixLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int colorLocation;

    public ShaderProgram(String vertexShaderCode, String fragmentShaderCode) {
        this.vertexShaderCode = vertexShaderCode;
        this.fragmentShaderCode = fragmentShaderCode;
    }

    public void lookupLocations() {
        mvpMatrixLocation = glGetUniformLocation(programId, "uMVPMatrix");
        positionLocation = glGetAttribLocation(programId, "vPosition");
        texCoordLocation = glGetAttribLocation(programId, "vTexCoord");
        colorLocation = glGetUniformLocation(programId, "vColor");
    }
}
