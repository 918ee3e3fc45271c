/*
 * Copies a float array into a direct buffer and points an OpenGL ES 2.0 vertex attribute at it.
 * Several attributes can be bound from the same buffer by giving each its own offset and the
 * shared stride.
 */
package app.gl

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class VertexBuffer(
    vertexData: FloatArray
) {
    /**
     * Allocates four bytes per float in native byte order, because GL reads this client memory
     * directly.
     */
    private val buffer: FloatBuffer = ByteBuffer.allocateDirect(vertexData.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(vertexData)

    fun bindAttribute(
        attrOffset: Int,
        attrPosition: Int,
        size: Int,
        vertexStride: Int
    ) {
        buffer.apply {
            // attrOffset counts floats, not bytes, since it sets the FloatBuffer position where
            // glVertexAttribPointer starts reading.
            position(attrOffset)
            GLES20.glVertexAttribPointer(
                attrPosition,
                size,
                GLES20.GL_FLOAT,
                false,
                vertexStride,
                buffer
            )
            GLES20.glEnableVertexAttribArray(
                attrPosition
            )
            // Resets the position so the next bind starts from a known state.
            position(0)
        }
    }
}
