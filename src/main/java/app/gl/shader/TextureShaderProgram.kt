/*
 * Builds a shader program that draws textured geometry. The vertex stage multiplies each position
 * by u_Matrix and passes the texture coordinates through unchanged. The fragment stage samples the
 * bound 2D texture at those coordinates. Callers activate the program with use(), feed vertex data
 * through the two exposed attribute locations, and then call draw.
 */
package app.gl.shader

import android.opengl.GLES20.*

class TextureShaderProgram : ShaderProgram(
    """
            uniform mat4 u_Matrix;
            
            attribute vec4 a_Position;
            attribute vec2 a_TextureCoordinates;
            
            varying vec2 v_TextureCoordinates;
            void main()
            {
                v_TextureCoordinates = a_TextureCoordinates;
                gl_Position = u_Matrix * a_Position;
            }
        """,
    """
            precision mediump float;
            
            uniform sampler2D u_TextureUnit;
            varying vec2 v_TextureCoordinates;
            
            void main()
            {
               gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);
            }
        """
) {
    private val matrixLocation: Int
    private val textureUnitLocation: Int
    private val positionLocation: Int
    private val textureCoordLocation: Int

    // The superclass constructor has already run at this point, so programId1 is valid. A name
    // that is not active in the shaders gives a location of -1.
    init {
        matrixLocation = glGetUniformLocation(programId1, "u_Matrix")
        textureUnitLocation = glGetUniformLocation(programId1, "u_TextureUnit")
        positionLocation = glGetAttribLocation(programId1, "a_Position")
        textureCoordLocation = glGetAttribLocation(programId1, "a_TextureCoordinates")
    }

    // The caller uses these locations to point vertex attribute arrays at position data and
    // texture-coordinate data.
    fun getPositionLocation(): Int {
        return positionLocation
    }

    fun getTextureCoordLocation(): Int {
        return textureCoordLocation
    }

    // This method only sets uniforms and binds the texture. The caller still has to issue the GL
    // draw call.
    fun draw(matrix: FloatArray?, textureId: Int) {
        // Uniform calls apply to the program currently in use, so use() must come first. The
        // matrix is read as 16 column-major floats starting at offset 0.
        glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0)

        // 设置当前纹理(激活GL_TEXTURE0)
        glActiveTexture(GL_TEXTURE0)
        //设置GL_TEXTURE0表示的是纹理textureId，GL_TEXTURE_2D代表的是二维纹理
        glBindTexture(GL_TEXTURE_2D, textureId)

        // 将设置的纹理(GL_TEXTURE0)传递给程序中的u_TextureUnit这个着色器中的变量
        glUniform1i(textureUnitLocation, 0)
    }

    companion object
}
