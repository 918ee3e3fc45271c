/*
 * Draws a layered parallax image with OpenGL ES 2.0, one full-screen textured quad per layer.
 * Non-static layers get a translation scaled from the gyro values. A mask texture's green channel
 * shifts where a layer samples its own texture. Bitmaps from the base class's bitmaps map become
 * layer textures, and bitmaps in layerBitmaps become mask textures, all keyed by layer index.
 * Other threads only swap bitmaps and set texturesDirty; onDrawFrame, on the GL thread, then
 * deletes and re-uploads every texture before drawing.
 */
package parallax.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix

import app.parallax2.OrientationCallbacks

import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import com.kika.parallax.image.feature.parallax.model.Power
import com.kika.parallax.image.feature.parallax.model.Resolution

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import rendering.RendererBase

class ParallaxRenderer(context: Context, rotationAsker: OrientationCallbacks) :
    RendererBase(), GLSurfaceView.Renderer {
    companion object {
        /**
         * A full-screen quad in triangle-strip order (bottom-left, bottom-right, top-left,
         * top-right), with two floats per vertex.
         */
        private val VERTEX_COORDS = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

        // Texture coordinates for drawing image.
        private val TEXTURE_COORDS = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
    }

    init {
        // Seeds the callbacks with the current configuration orientation and sends later rotation
        // updates to applyRotation.
        rotationAsker.orientation = context.resources.configuration.orientation
        rotationAsker.orientationListener = { applyRotation(it) }
    }

    private var rotationAsker: OrientationCallbacks = rotationAsker

    private val vertexBuffer: FloatBuffer
    private val texCoordBuffer: FloatBuffer

    /**
     * Set by markTexturesDirty, releaseResources and onSurfaceCreated. onDrawFrame rebuilds the
     * textures on the GL thread while it is true.
     */
    @Volatile
    private var texturesDirty = false

    private var program: Int = 0

    /**
     * Filled by onSurfaceChanged and read by updateProjection, so it stays 0 by 0 until the first
     * surface size arrives.
     */
    private val screenSize = Resolution(0, 0)

    // Attributes location
    private var positionAttrib: Int = 0

    private var inputTextureUniform: Int = 0

    private var texCoordAttrib: Int = 0

    private var matrixUniform: Int = 0

    private var maskTextureUniform: Int = 0

    private var gyroUniform = 0

    private var backgroundColor = floatArrayOf(0f, 0f, 0f)

    private fun updateProjection() {
        // Example for a surface of 500 by 1000, taking max as 1000 and min as 500: maxSide is
        // 1280, camZ is 7680 and aspect is 0.390625, so both axes of scale become about 0.39.
        val maxSide = screenSize.max * 1.28f
        val minSide = screenSize.min
        val camZ = maxSide * 6f
        val aspect = minSide / maxSide

        scale.set(aspect, aspect)
        // For that 500 by 1000 surface, the frustum spans about ±0.065 by ±0.130 at near plane 1,
        // which keeps the surface's width-to-height ratio.
        extent.set(screenSize.width.toFloat() / camZ, screenSize.height.toFloat() / camZ)

        Matrix.frustumM(
            mProjMatrix,
            0,
            -extent.x,
            extent.x,
            -extent.y,
            extent.y,
            1f,
            6f
        )

        // The eye sits at z = 6 and looks at the origin with +y up; mVPMatrix is projection times
        // view, the base matrix for every layer.
        Matrix.setLookAtM(mVMatrix, 0, 0f, 0f, 6f, 0f, 0f, 0f, 0f, 1f, 0f)

        Matrix.multiplyMM(mVPMatrix, 0, mProjMatrix, 0, mVMatrix, 0)
    }

    /**
     * Scratch matrix reused on every computeLayerMatrix call, so no array is allocated per layer
     * per frame.
     */
    private val layerTransform = FloatArray(16)


    private fun computeLayerMatrix(
        matrix: FloatArray,
        gyro: FloatArray,
        power: Power
    ): FloatArray {
        // Writes into the shared mvp array, which the next call overwrites. Example: gyro (0.2,
        // 0.4), scale 0.5 and power (1, 1) give x 0.05 and y -0.1, since y is negated here but not
        // in the mask offset.
        Matrix.setIdentityM(layerTransform, 0)

        val x = gyro[0] * (1f - scale.x) * power.x * 0.5f
        val y = -gyro[1] * (1f - scale.y) * power.y * 0.5f

        Matrix.translateM(layerTransform, 0, x, y, 0f)

        Matrix.multiplyMM(mvp, 0, matrix, 0, layerTransform, 0)

        return mvp
    }


    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // onDrawFrame sets the clear color again each frame, so a background set by loadImage
        // shows without a new surface.
        GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], 0f)

        // Enable depth test
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)

        GLES20.glEnable(GLES20.GL_BLEND)
        // A source factor of one expects colors already multiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        val vs = "attribute vec4 position;" +
                "uniform mat4 locationMatrix;" +
                "attribute vec2 inputTextureCoordinate;" +
                "varying vec2 textureCoordinate;" +
                "void main() {" +
                "    gl_Position = locationMatrix * position;" +
                "    textureCoordinate = inputTextureCoordinate;" +
                "}"

        // A green value of 0 in the mask gives no shift and 1 gives the full gyro offset. Texels
        // with alpha exactly 0 are discarded.
        val fs = "precision mediump float;" +
                "uniform sampler2D inputImageTexture;" +
                "varying vec2 textureCoordinate;" +
                "uniform sampler2D maskTexture;" +
                "uniform vec2 gyro;" +
                "void main() {" +
                "    vec4 mapColor = texture2D(maskTexture, textureCoordinate);" +
                "    vec2 displacement = vec2(gyro * mapColor.g);" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate + displacement);" +
                "    if(gl_FragColor.a == 0.0) {" +
                "        discard;" +
                "    }" +
                "}"

        program = GlUtil.createProgram(vs, fs)

        positionAttrib = GLES20.glGetAttribLocation(program, "position")
        inputTextureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture")
        texCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate")
        matrixUniform = GLES20.glGetUniformLocation(program, "locationMatrix")
        maskTextureUniform = GLES20.glGetUniformLocation(program, "maskTexture")
        gyroUniform = GLES20.glGetUniformLocation(program, "gyro")

        // program for drawing image.
        GLES20.glUseProgram(program)

        // put in the init block left the position at the end, so each buffer is rewound before GL
        // reads it. These pointers then stay set for the life of this context.
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(positionAttrib)

        texCoordBuffer.position(0)
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
        GLES20.glEnableVertexAttribArray(texCoordAttrib)

        // A new context has none of the previous texture names, so upload them again.
        texturesDirty = true
    }

    /**
     * Keyed by layer index; these bitmaps become maskTextures, while the base class's bitmaps
     * become layerTextures.
     */
    private val layerBitmaps = HashMap<Int, Bitmap>()

    private val layerTextures = HashMap<Int, Int>()

    private val maskTextures = HashMap<Int, Int>()

    /**
     * Recycled bitmaps leave the maps, so uploadTextures has nothing to upload until new bitmaps
     * arrive.
     */
    private fun recycleBitmaps() {
        synchronized(bitmaps) {
            bitmaps.values.forEach { it.recycle() }
            bitmaps.clear()
        }
        synchronized(layerBitmaps) {
            layerBitmaps.values.forEach { it.recycle() }
            layerBitmaps.clear()
        }
    }

    /**
     * Locks each map alone. uploadTextures takes a texture lock before a bitmap lock, and
     * onDrawFrame takes layerTextures before maskTextures. New nesting should keep that order to
     * avoid deadlock.
     */
    private fun deleteTextures() {
        synchronized(layerTextures) {
            for (entry in layerTextures) {
                val textureHandle = entry.value
                GLES20.glDeleteTextures(1, intArrayOf(textureHandle), 0)
            }
            layerTextures.clear()
        }
        synchronized(maskTextures) {
            for (entry in maskTextures) {
                val textureHandle = entry.value
                GLES20.glDeleteTextures(1, intArrayOf(textureHandle), 0)
            }
            maskTextures.clear()
        }
    }

    /**
     * Unlike releaseResources, this does not set texturesDirty.
     */
    override fun release() {
        recycleBitmaps()
        GLES20.glDeleteProgram(program)
        deleteTextures()
    }

    /**
     * Recycled bitmaps are skipped, so that index gets no texture and onDrawFrame skips that layer
     * or its mask.
     */
    private fun uploadTextures() {
        synchronized(layerTextures) {
            synchronized(bitmaps) {
                for ((key, image) in bitmaps) {
                    if (image.isRecycled) continue
                    layerTextures[key] = GlUtil.createTexture(image)
                }
            }
        }
        synchronized(maskTextures) {
            synchronized(layerBitmaps) {
                for ((key, image) in layerBitmaps) {
                    if (image.isRecycled) continue
                    maskTextures[key] = GlUtil.createTexture(image)
                }
            }
        }
    }

    fun markTexturesDirty() {
        texturesDirty = true
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        screenSize.set(width, height)
        GLES20.glViewport(0, 0, width, height)
        updateProjection()
    }

    private val mVPMatrix = FloatArray(16)
    private val mVMatrix = FloatArray(16)
    private val mProjMatrix = FloatArray(16)
    private val mvp = FloatArray(16)

    override fun onDrawFrame(gl: GL10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        gl.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], 0f)

        rotationAsker.readyCallback?.invoke()

        if (texturesDirty) {
            // Cleared before the rebuild, so a markTexturesDirty call from another thread during
            // the upload triggers one more rebuild next frame instead of being lost.
            texturesDirty = false
            deleteTextures()
            uploadTextures()
        }

        for (layer in layers) {
            synchronized(layerTextures) {
                val textureHandle = layerTextures[layer.index]
                if (textureHandle != null) {
                    // Static layers use the view-projection matrix unchanged, and the others get
                    // the gyro-driven translation.
                    val matrix = if (layer.static) mVPMatrix else computeLayerMatrix(
                        mVPMatrix,
                        gyro,
                        layer.power
                    )

                    // Specify the texture to use for the filter
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle)
                    GLES20.glUniform1i(inputTextureUniform, 0)

                    synchronized(maskTextures) {
                        val maskTextureHandle = maskTextures[layer.index]
                        val mask = layer.mask

                        if (maskTextureHandle != null && mask != null) {
                            // Specify the texture to use for the filter
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)

                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureHandle)
                            GLES20.glUniform1i(maskTextureUniform, 1)

                            // Example: gyro (0.2, 0.4), scale 0.5 and mask power (1, 1) give
                            // (0.05, 0.1), with y not negated.
                            val uv0 = FloatArray(2)

                            uv0[0] = gyro[0] * (1f - scale.x) * mask.power.x * 0.5f
                            uv0[1] = gyro[1] * (1f - scale.y) * mask.power.y * 0.5f

                            val uvBuffer = FloatBuffer.wrap(uv0)

                            GLES20.glUniform2fv(gyroUniform, 1, uvBuffer)
                        } else {
                            // A zero offset makes the mask sample irrelevant, so the layer is
                            // drawn unshifted.
                            GLES20.glUniform2f(gyroUniform, 0f, 0f)
                        }
                    }

                    GLES20.glUniformMatrix4fv(matrixUniform, 1, false, matrix, 0)
                    // Draw the rectangle.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                }
            }
        }
    }


    /**
     * Clearing old bitmaps and textures first makes the next frame rebuild from the new image's
     * bitmaps, because releaseResources sets texturesDirty.
     */
    fun loadImage(image: ParallaxImage) {
        releaseResources()

        setBackgroundColor(image.backgroundColor)
        loadLayers(image.layers)
    }

    private fun setBackgroundColor(backgroundHex: String) {
        backgroundColor = colorToRgb(backgroundHex)
    }

    fun addLayerBitmap(index: Int, bitmap: Bitmap) {
        synchronized(layerBitmaps) {
            layerBitmaps[index] = bitmap
        }
    }

    private fun colorToRgb(backgroundHex: String): FloatArray {
        // parseColor throws IllegalArgumentException on unparseable text. For example, #FF8000
        // gives 1.0, about 0.502 and 0.0, and alpha is dropped.
        val color = Color.parseColor(backgroundHex)

        val r = Color.red(color) / 255f
        val g = Color.green(color) / 255f
        val b = Color.blue(color) / 255f

        return floatArrayOf(r, g, b)
    }

    override fun resetRotation() {
        // Takes the same path as the orientation listener, with a zero pair.
        applyRotation(floatArrayOf(0f, 0f))
    }

    override fun releaseResources() {
        recycleBitmaps()
        deleteTextures()
        texturesDirty = true
    }

    override fun onPause() {

    }

    init {
        // Direct, native-order buffers of four bytes per float (32 bytes for eight floats), as
        // glVertexAttribPointer reads them from outside the Java heap.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer()
        vertexBuffer.put(VERTEX_COORDS)

        texCoordBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer()
        texCoordBuffer.put(TEXTURE_COORDS)
    }

}
