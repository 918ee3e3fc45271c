/*
 * Extension functions build ViewModelProvider factories from a Fragment or Activity and give
 * AndroidViewModel helpers for reading strings and drawables through its Application. Lookups that
 * may fail are wrapped in try/catch and fall back to an empty string, a second resource or null.
 * checkNetworkAvailable shows a short network_error toast and returns false when NetworkUtils
 * reports no connection.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import app.utils.NetworkUtils
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ext.AdViewModelFactory
import com.bralerix.app.ext.ApplicationViewModelFactory
import com.bralerix.app.ext.IntentViewModelFactory
import com.bralerix.application.IMEApplication
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * 广告的ViewModel工厂
 */
fun Fragment.adViewModelFactory(adKey: SubscriptionAwareAd?): ViewModelProvider.Factory = AdViewModelFactory(adKey)

/**
 * 保存应用程序时用到的ViewModel
 */
fun Activity.applicationViewModelFactory(): ViewModelProvider.Factory = ApplicationViewModelFactory(this.application)

/**
 * requireActivity throws when the fragment is not attached, so call this only after attachment.
 */
fun Fragment.applicationViewModelFactory(): ViewModelProvider.Factory = ApplicationViewModelFactory(this.requireActivity().application)

/**
 * 定义根据id获取资源文件的get方法
 */
fun <T : Application> AndroidViewModel.getStringFromRes(@StringRes id: Int): String = getApplication<T>().getString(id)

/**
 * 获取资源文件（若找不到则返回另一个资源文件）
 */
fun AndroidViewModel.getStringOrDefault(@StringRes id: Int, @StringRes default: Int = -1): String {
    return try {
        getStringFromRes<Application>(id)
    } catch (e: Exception) {
        // -1 means no fallback and yields an empty string; the fallback lookup runs outside the
        // try, so a bad default id still throws.
        if (default == -1) "" else getStringFromRes<Application>(default)
    }
}

/**
 * 根据 id 获取格式化后的文字
 */
fun AndroidViewModel.getFormattedString(@StringRes id: Int, vararg args: Any?): String =
    getApplication<IMEApplication>().getString(id, *args)

fun AndroidViewModel.getDrawableOrNull(@DrawableRes id: Int): Drawable? {
    return try {
        // Returns null both when the lookup throws and when ContextCompat gives no drawable.
        ContextCompat.getDrawable(getApplication(), id)
    } catch (e: Exception) {
        null
    }
}

/**
 * 根据 intent 创建出 IntentViewModelFactory
 */
fun Activity.intentViewModelFactory(): ViewModelProvider.Factory = IntentViewModelFactory(intent)

/**
 * 检查网络是否可用
 */
fun Activity.checkNetworkAvailable(): Boolean {
    if (NetworkUtils.isNetworkConnected(applicationContext).not()) {
        Toast.makeText(applicationContext, R.string.network_error, Toast.LENGTH_SHORT).show()
        return false
    }
    return true
}

/**
 * Factory for view models whose constructor takes the Application.
 */
fun viewModelFactory(activity: Activity): ViewModelProvider.Factory = ApplicationViewModelFactory(activity.application)
