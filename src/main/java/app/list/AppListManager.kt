/*
 * Keeps an in-memory list of every launchable activity on the device, each paired with its loaded
 * label, and reuses it for up to ten minutes. findByPackage searches only what the last getAppList
 * load stored, so it finds nothing until getAppList has run once.
 */
package app.list

import android.content.Context
import android.content.Intent
import com.bralerix.app.data.model.icon.AppInfo
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

object AppListManager {

    // 应用列表
    private var appList: List<AppInfo> = emptyList()

    // 应用列表加载时间
    private var lastLoadTime: Long = 0

    // 获取应用列表
    suspend fun getAppList(context: Context): List<AppInfo> {
        // 10 * 60 * 1000 ms is ten minutes; an empty list always triggers a reload, however recent
        // the last load.
        if (appList.isNotEmpty() && System.currentTimeMillis() - lastLoadTime < 10 * 60 * 1000) {
            return appList
        }
        // The timestamp is set before the query, so the ten minutes count from the start of the
        // load.
        lastLoadTime = System.currentTimeMillis()
        appList = loadAppList(context)
        return appList
    }

    // 加载应用列表
    private suspend fun loadAppList(context: Context): List<AppInfo> {
        // The package query and label loading run on the IO dispatcher, keeping the caller's
        // thread free.
        return withContext(Dispatchers.IO) {
            val mainIntent = Intent(Intent.ACTION_MAIN)
                .apply { addCategory(Intent.CATEGORY_LAUNCHER) }

            val resolveInfoList = context.packageManager
                .queryIntentActivities(mainIntent, 0)

            resolveInfoList.map { info ->
                AppInfo(
                    info.activityInfo.loadLabel(context.packageManager).toString(),
                    info.activityInfo
                )
            }
        }
    }

    // 查找应用
    fun findByPackage(packageName: String): AppInfo? {
        // One package can expose several launcher activities; the first match wins.
        return appList.firstOrNull { it.activityInfo.packageName == packageName }
    }
}
