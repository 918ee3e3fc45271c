package parallax.render

import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.kk.parallax3d.model.BitmapElement
import com.kk.parallax3d.model.TextureElement
import parallax.gl.GlUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the elements of a 3D parallax wallpaper as full-screen quads, back to front. Each element
 * is shifted by the tilt offset times its own tx/ty, so elements with more power move further.
 * Bitmaps handed in are uploaded (and recycled) on the GL thread.
 */
class ParallaxRenderer : GLSurfaceView.Renderer {
    companion object {
        private val VERTEX_COORDS = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        private val TEXTURE_COORDS = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)

        private const val VERTEX_SHADER = "attribute vec4 position;" +
                "attribute vec2 inputTextureCoordinate;" +
                "uniform vec2 offset;" +
                "varying vec2 textureCoordinate;" +
                "void main() {" +
                "    gl_Position = position + vec4(offset, 0.0, 0.0);" +
                "    textureCoordinate = inputTextureCoordinate;" +
                "}"

        private const val FRAGMENT_SHADER = "precision mediump float;" +
                "uniform sampler2D inputImageTexture;" +
                "varying vec2 textureCoordinate;" +
                "void main() {" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);" +
                "}"
    }

    private val lock = Any()

    /** Elements waiting for upload; null when nothing new came. */
    private var pendingElements: List<BitmapElement>? = null

    private var clearTextures = false

    private val textures = ArrayList<TextureElement>()

    @Volatile
    private var background = floatArrayOf(0f, 0f, 0f)

    @Volatile
    private var offsetX = 0f

    @Volatile
    private var offsetY = 0f

    private var program = 0
    private var positionAttrib = 0
    private var texCoordAttrib = 0
    private var textureUniform = 0
    private var offsetUniform = 0

    private val vertexBuffer: FloatBuffer = floatBuffer(VERTEX_COORDS)
    private val texCoordBuffer: FloatBuffer = floatBuffer(TEXTURE_COORDS)

    private fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            position(0)
        }

    /** A colour string as Color.parseColor reads it; an unreadable one leaves the colour as it is. */
    fun setBackgroundColor(color: String?) {
        if (color.isNullOrEmpty()) return
        val parsed = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            return
        }
        background = floatArrayOf(Color.red(parsed) / 255f, Color.green(parsed) / 255f, Color.blue(parsed) / 255f)
    }

    /** Replaces the drawn elements, from the next frame on. */
    fun setElements(elements: List<BitmapElement>) {
        synchronized(lock) {
            pendingElements?.forEach { it.bitmap.recycle() }
            pendingElements = elements
            clearTextures = true
        }
    }

    /** The tilt, each axis in [-1, 1]. */
    fun setOffset(x: Float, y: Float) {
        offsetX = x
        offsetY = y
    }

    fun resetOffset() {
        setOffset(0f, 0f)
    }

    /** Drops the elements: pending bitmaps are recycled, textures deleted on the next frame. */
    fun release() {
        synchronized(lock) {
            pendingElements?.forEach { it.bitmap.recycle() }
            pendingElements = null
            clearTextures = true
        }
        resetOffset()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        positionAttrib = GLES20.glGetAttribLocation(program, "position")
        texCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate")
        textureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture")
        offsetUniform = GLES20.glGetUniformLocation(program, "offset")
        // A new context has none of the old textures: upload the elements again when they come.
        textures.clear()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        uploadPending()
        GLES20.glClearColor(background[0], background[1], background[2], 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        if (textures.isEmpty()) return

        GLES20.glUseProgram(program)
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(positionAttrib)
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
        GLES20.glEnableVertexAttribArray(texCoordAttrib)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glUniform1i(textureUniform, 0)
        for (element in textures) {
            GLES20.glUniform2f(offsetUniform, offsetX * element.tx, -offsetY * element.ty)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, element.texture)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        }
    }

    /** Runs on the GL thread: deletes the old textures and uploads new elements. */
    private fun uploadPending() {
        val elements: List<BitmapElement>?
        synchronized(lock) {
            if (!clearTextures) return
            elements = pendingElements
            pendingElements = null
            clearTextures = false
        }
        if (textures.isNotEmpty()) {
            GLES20.glDeleteTextures(textures.size, textures.map { it.texture }.toIntArray(), 0)
            textures.clear()
        }
        elements?.forEach { element ->
            if (!element.bitmap.isRecycled) {
                textures.add(TextureElement(GlUtil.createTexture(element.bitmap), element.tx, element.ty))
                element.bitmap.recycle()
            }
        }
    }
}
