/*
 * Runs a live wallpaper whose engine renders a Parallax through a GL surface view that draws into
 * the engine's own surface. On create, the engine loads the saved Parallax and builds the view. A
 * non-preview engine also registers itself, so that later saves update it live. Visibility changes
 * resume or pause the view, and destroy releases it and clears the registration.
 */
package com.kk.parallax.wallpaper

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import com.kk.parallax3d.model.Parallax

class ParallaxWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return ParallaxEngine()
    }

    inner class ParallaxEngine : Engine(), ParallaxSettings.ParallaxListener {

        private var surfaceView: EngineSurfaceView? = null

        override fun onParallaxChanged(parallax: Parallax) {
            surfaceView?.setParallax(parallax)
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // With no saved Parallax no view is created, and every later view call becomes a no-op
            // through the null-safe calls.
            val parallax = ParallaxSettings.loadParallax(applicationContext) ?: return
            surfaceView = EngineSurfaceView(this@ParallaxWallpaperService)
            surfaceView?.setParallax(parallax)
            // Preview engines never register, so a preview cannot take the listener slot from the
            // running wallpaper.
            if (!isPreview) {
                ParallaxSettings.listener = this
            }
        }

        override fun onDestroy() {
            surfaceView?.release()
            runCatching {
                // Cleared only while it still points at this engine, so a newer engine's
                // registration survives.
                if (!isPreview && ParallaxSettings.listener === this) ParallaxSettings.listener = null
            }
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) surfaceView?.onResume() else surfaceView?.onPause()
        }

        inner class EngineSurfaceView(
            context: Context,
            attrs: AttributeSet? = null
        ) : ParallaxSurfaceView(context, attrs) {

            override fun release() {
                super.release()
                // The view is never attached to a window, so detach it by hand to stop the GL thread
                super.onDetachedFromWindow()
            }

            // Render into the wallpaper engine's surface instead of the view's own
            override fun getHolder(): SurfaceHolder {
                return this@ParallaxEngine.getSurfaceHolder()
            }
        }
    }
}
