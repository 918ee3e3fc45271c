package router

import android.content.Context
import android.content.Intent
import app.util.ActivityLauncher
import app.util.putPageName
import com.quaberia.diy.ins.activity.DiyInsActivity

/**
 * Opens the Ins pack (the DIY Ins kit page) from a banner; the source page goes along as the page
 * name the kit page reports.
 */
object InsPackRouter {

    fun openPack(context: Context, sourcePage: String) {
        val intent = Intent(context, DiyInsActivity::class.java)
        intent.putPageName(sourcePage)
        ActivityLauncher.start(context, intent)
    }
}
