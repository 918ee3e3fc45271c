/*
 * Sets up a GLSurfaceView for OpenGL ES 2 with 8-bit RGBA channels and no depth or stencil buffer,
 * and keeps the EGL context across pauses. These overrides are final, so subclasses cannot change
 * the calls the constructor makes.
 */
package com.kk.parallax3d.gl.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

open class GL2SurfaceView : GLSurfaceView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        preserveEGLContextOnPause = true
    }

    final override fun setEGLConfigChooser(redSize: Int, greenSize: Int, blueSize: Int, alphaSize: Int, depthSize: Int, stencilSize: Int) {
        super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize)
    }

    final override fun setEGLContextClientVersion(version: Int) {
        super.setEGLContextClientVersion(version)
    }

    final override fun setRenderer(renderer: Renderer?) {
        super.setRenderer(renderer)
    }
}
