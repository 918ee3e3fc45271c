/*
 * Shared rotation value and hooks that carry orientation angles to the renderer.
 */
package app.parallax2

import android.view.Surface

class OrientationCallbacks {
    var orientation: Int = Surface.ROTATION_90

    var orientationListener: ((FloatArray) -> Unit)? = null

    var readyCallback: (() -> Unit)? = null
}
