/*
 * Copies vertex floats once into a direct, native-order buffer and on request binds it as a
 * client-side GLES20 float attribute, then enables that attribute. offset counts floats because it
 * sets the FloatBuffer position, while stride is in bytes as GL expects.
 */
package render.gl

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class VertexBuffer(vertexData: FloatArray) {
    private val mBuffer: FloatBuffer =
        ByteBuffer
            .allocateDirect(vertexData.size * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexData)


    fun setAttributePointer(offset: Int, index: Int, size: Int, stride: Int) {
        mBuffer.position(offset)
        GLES20.glVertexAttribPointer(
            index, size, GLES20.GL_FLOAT, false, stride, mBuffer
        )
        GLES20.glEnableVertexAttribArray(index)
    }
}
