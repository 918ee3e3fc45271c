package ins

import android.app.Activity
import app.util.putSource
import com.bralerix.app.main.MainActivity

object InsNavigator {

    /** Main tab number of the Ins page (see MainActivity.handleTargetIntent). */
    private const val TAB_INS = 5

    /**
     * Opens the main screen on the Ins tab; [source] is the page the user came from.
     */
    fun openInsPage(activity: Activity, source: String) {
        val intent = MainActivity.newIntent(activity, TAB_INS)
        intent.putSource(source)
        activity.startActivity(intent)
    }
}
