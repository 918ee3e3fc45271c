/*
 * Shows a toast for a string resource id through the application context, ignoring any exception
 * from building or showing it.
 */
package app.image

import android.widget.Toast
import base.AppContextHolder

object ToastUtil {
    fun showToast(
        msg: Int,
        toastLength: Int = Toast.LENGTH_SHORT
    ) {
        try {
            Toast.makeText(
                AppContextHolder.getAppContext(),
                msg, toastLength
            ).show()
        } catch (ignored: Exception) {
        }
    }
}
