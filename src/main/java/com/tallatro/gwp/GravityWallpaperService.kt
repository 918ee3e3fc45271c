/*
 * Runs a live wallpaper whose engine draws box elements from GravityWallpaperStore in a GL view
 * tied to the engine's own surface. A preview engine uses only the in-memory cached elements. The
 * real engine loads them (cache first, then stored JSON) and registers as the store's listener, so
 * later saves reach it. Visibility changes pause and resume the view, and destroy releases it.
 */
package com.tallatro.gwp

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.gl.GLGravityView

class GravityWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return GravityEngine(this)
    }

    inner class GravityEngine(private val context: Context) : Engine(), GravityWallpaperStore.ElementsListener {

        /**
         * Stays null when no elements were found at create time, and every later call on it then
         * does nothing.
         */
        private var glView: PreviewGLView? = null

        override fun onElementsChanged(elements: BoxElements) {
            glView?.setBoxElements(elements)
        }

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)

            val elements = if (isPreview) {
                GravityWallpaperStore.cachedElements
            } else {
                GravityWallpaperStore.loadElements(this@GravityWallpaperService)
            }
            if (elements != null) {
                glView = PreviewGLView(context).apply {
                    setBoxElements(elements)
                }
                // Only the real engine registers, so a preview engine never takes over the store's
                // single listener slot.
                if (!isPreview) {
                    GravityWallpaperStore.setListener(this@GravityEngine)
                }
            }
        }

        override fun onDestroy() {
            glView?.release()
            super.onDestroy()
        }

        override fun onVisibilityChanged(isVisible: Boolean) {
            super.onVisibilityChanged(isVisible)

            if (isVisible) {
                glView?.onResume()
            } else {
                glView?.onPause()
            }
        }

        inner class PreviewGLView(context: Context) : GLGravityView(context) {
            /**
             * Returns the engine's surface holder, so the view works on the wallpaper surface
             * rather than one of its own.
             */
            override fun getHolder(): SurfaceHolder {
                return this@GravityEngine.getSurfaceHolder()
            }

            override fun release() {
                super.release()
                super.onDetachedFromWindow()
            }
        }
    }
}
