// Stand-in for the surface view of the Kika parallax image library (com.kika.parallax.image), which
// no registry here serves: a plain GLSurfaceView; the app's own controller (GlParallaxController)
// gives it the renderer that draws the parallax layers.
package com.kika.parallax.image.feature.parallax.engine.gl

import android.content.Context
import android.opengl.GLSurfaceView

class ParallaxSurfaceView(context: Context) : GLSurfaceView(context)
