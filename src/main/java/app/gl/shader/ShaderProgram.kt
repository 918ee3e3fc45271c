package app.gl.shader

import parallax.gl.GlUtil
import android.opengl.GLES20

abstract class ShaderProgram(vertexShader: String, fragmentShader: String) {
    /**
     * The program is built in the constructor, before any subclass init block runs.
     */
    private val programId: Int = GlUtil.createProgram(vertexShader, fragmentShader)
    /**
     * After this, use() and any locations a subclass cached refer to a deleted program.
     */
    fun delete() {
        GLES20.glDeleteProgram(programId)
    }

    protected val programId1: Int
        protected get() = programId

    /**
     * GLES20.glUseProgram(programId)
     * 这行代码将 programId 指定为 OpenGL ES 的当前着色器程序。
     * 在 OpenGL ES 中，着色器程序是用于处理几何数据和图像渲染的关键组件。
     * 当调用 GLES20.glUseProgram() 方法并传递相应的着色器程序 ID 时，
     * OpenGL ES 将切换到该着色器程序，并在后续的绘制操作中使用它
     */
    open fun use() {
        // Must run on the thread whose GL context owns this program.
        GLES20.glUseProgram(programId)
    }

    companion object
}
