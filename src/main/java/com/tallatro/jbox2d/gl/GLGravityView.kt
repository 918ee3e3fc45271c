/*
 * The view's GLES 2 renderer redraws without pause, and setBoxElements wires everything to it.
 * That method builds a PhysicsSimulation fed by the tilt sensor, gives it to the renderer and
 * starts an OnlineElementsProvider. The provider later adds a background and elements to that
 * simulation. One simulation object is shared by the view's methods, the loader callback and the
 * GL thread, and each of them works on it only while holding its monitor. The renderer's copy of
 * the reference is cleared before the simulation is destroyed. Pause and resume stop and start the
 * simulation around GLSurfaceView's own pause and resume.
 */
package com.tallatro.jbox2d.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import app.element.ElementListener
import app.element.OnlineElementsProvider
import app.element.PhysicsSimulation
import app.element.TiltSensor
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.DrawableElement
import parallax.gl.GlUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The gravity wallpaper on a GL surface: the box elements fall and tumble with the device's tilt
 * (a [PhysicsSimulation]); each frame the simulation draws into a bitmap that is shown as a
 * full-screen texture.
 */
open class GLGravityView(context: Context) : GLSurfaceView(context) {

    private var boxElements: BoxElements? = null

    private var simulation: PhysicsSimulation? = null

    private var elementLoader: OnlineElementsProvider? = null

    private val frameRenderer = FrameRenderer()

    init {
        // The client version must be chosen before setRenderer, and renderMode after it, because
        // setRenderer creates the render thread that the mode is applied to.
        setEGLContextClientVersion(2)
        setRenderer(frameRenderer)
        // Continuous mode is needed because the simulation moves every frame and nothing else asks
        // for a redraw.
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    /** Shows these elements; the same elements again change nothing. */
    fun setBoxElements(boxElements: BoxElements) {
        if (this.boxElements == boxElements) return
        // The old loader, renderer reference and simulation are torn down before the new set is
        // built.
        releaseSimulation()
        this.boxElements = boxElements

        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val simulation = PhysicsSimulation(TiltSensor(sensorManager))
        this.simulation = simulation
        frameRenderer.setSimulation(simulation)
        elementLoader = OnlineElementsProvider().apply {
            addElementListener(object : ElementListener {
                override fun onElementsReady(background: Drawable?, drawables: List<DrawableElement?>?) {
                    // This takes the same monitor that onDrawFrame holds while drawing, so new
                    // elements are never added in the middle of a draw.
                    synchronized(simulation) {
                        simulation.setBackground(background)
                        // A null list adds nothing, and null entries are dropped.
                        simulation.addElements(drawables.orEmpty().filterNotNull())
                    }
                }

                override fun onError(error: Throwable?) {
                }
            })
            start(context, boxElements)
        }
        // The simulation starts at once and runs with no elements until the loader delivers some.
        simulation.start()
    }

    override fun onResume() {
        super.onResume()
        simulation?.start()
    }

    override fun onPause() {
        // The simulation is stopped before super.onPause pauses the GL thread.
        simulation?.stop()
        super.onPause()
    }

    open fun release() {
        releaseSimulation()
        boxElements = null
    }

    private fun releaseSimulation() {
        elementLoader?.load()
        elementLoader = null
        // Clearing the renderer's reference first makes later frames skip drawing, and the destroy
        // runs under the lock so it does not overlap a draw.
        frameRenderer.setSimulation(null)
        simulation?.let { synchronized(it) { it.destroy() } }
        simulation = null
    }

    private class FrameRenderer : Renderer {
        companion object {
            /**
             * These are the full-screen quad corners in triangle-strip order: bottom-left,
             * bottom-right, top-left, top-right.
             */
            private val VERTEX_COORDS = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
            /**
             * The texture coordinates are flipped vertically because bitmap row 0 is the top. Clip
             * y = -1 (the bottom) therefore takes t = 1, the bitmap's last row.
             */
            private val TEXTURE_COORDS = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)

            private const val VERTEX_SHADER = "attribute vec4 position;" +
                    "attribute vec2 inputTextureCoordinate;" +
                    "varying vec2 textureCoordinate;" +
                    "void main() {" +
                    "    gl_Position = position;" +
                    "    textureCoordinate = inputTextureCoordinate;" +
                    "}"

            private const val FRAGMENT_SHADER = "precision mediump float;" +
                    "uniform sampler2D inputImageTexture;" +
                    "varying vec2 textureCoordinate;" +
                    "void main() {" +
                    "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);" +
                    "}"
        }

        /**
         * This is written through setSimulation by the view and read on the GL thread in
         * onSurfaceChanged and onDrawFrame.
         */
        @Volatile
        private var simulation: PhysicsSimulation? = null

        /**
         * Width and height stay 0 until the first onSurfaceChanged, and texture 0 means no texture
         * has been uploaded yet.
         */
        private var width = 0
        private var height = 0
        private var frame: Bitmap? = null
        private var texture = 0
        private var program = 0
        private var positionAttrib = 0
        private var texCoordAttrib = 0
        private var textureUniform = 0

        private val vertexBuffer = floatBuffer(VERTEX_COORDS)
        private val texCoordBuffer = floatBuffer(TEXTURE_COORDS)

        private fun floatBuffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }

        fun setSimulation(simulation: PhysicsSimulation?) {
            // The simulation is resized before it is published, so the GL thread never sees it
            // without the surface size. Width 0 means the surface has not been sized yet.
            simulation?.let { synchronized(it) { if (width > 0) it.resize(width, height) } }
            this.simulation = simulation
        }

        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
            positionAttrib = GLES20.glGetAttribLocation(program, "position")
            texCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate")
            textureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture")
            // A new surface brings a new GL context, where the old texture name is void, so 0
            // makes the next frame create a texture.
            texture = 0
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            GLES20.glViewport(0, 0, width, height)
            this.width = width
            this.height = height
            frame?.recycle()
            // The bitmap matches the surface exactly. For example, 1080×1920 at 4 bytes per pixel
            // is about 8.3 MB.
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The old texture is deleted because texSubImage2D cannot change a texture's size, so
            // the next frame creates one at the new size.
            if (texture != 0) {
                GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
                texture = 0
            }
            simulation?.let { synchronized(it) { it.resize(width, height) } }
        }

        override fun onDrawFrame(gl: GL10?) {
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            // Before the first onSurfaceChanged, or with no simulation set, only the black clear
            // is shown.
            val bitmap = frame ?: return
            val simulation = simulation ?: return
            synchronized(simulation) {
                simulation.draw(Canvas(bitmap))
            }
            // The first frame after a size change allocates the texture; later frames overwrite it
            // in place.
            if (texture == 0) {
                texture = GlUtil.createTexture(bitmap)
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
            }
            GLES20.glUseProgram(program)
            // Each vertex has two floats, and stride 0 means the values are tightly packed.
            GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
            GLES20.glEnableVertexAttribArray(positionAttrib)
            GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
            GLES20.glEnableVertexAttribArray(texCoordAttrib)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            // The sampler reads texture unit 0, the unit made active just above.
            GLES20.glUniform1i(textureUniform, 0)
            // Four strip vertices form two triangles that cover the viewport.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        }
    }
}
