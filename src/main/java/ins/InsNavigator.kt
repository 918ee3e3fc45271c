package ins

import android.app.Activity
import android.content.Intent
import app.util.putPageName
import com.quaberia.diy.ins.activity.DiyInsActivity

object InsNavigator {

    /**
     * Opens the DIY Ins kit (DiyInsActivity); [source] is the page the user came from, reported as
     * the kit's page name.
     */
    fun openInsPage(activity: Activity, source: String) {
        val intent = Intent(activity, DiyInsActivity::class.java)
        intent.putPageName(source)
        activity.startActivity(intent)
    }
}
