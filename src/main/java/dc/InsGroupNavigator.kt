package dc

import android.app.Activity
import app.util.ActivityLauncher
import app.util.putPageName
import com.bralerix.app.main.MainActivity

/**
 * Opens the Ins home page (the highlight tab of the main screen) from the Ins banner of a list,
 * carrying the page the tap came from.
 */
object InsGroupNavigator {
    private const val TAB_INS = 5

    fun navigate(activity: Activity, pageName: String) {
        val intent = MainActivity.newIntent(activity, TAB_INS).apply {
            putPageName(pageName)
        }
        ActivityLauncher.startActivity(activity, intent)
    }
}
