/*
 * Extension helpers read and write extras on Intent and Bundle under fixed keys, so the sending
 * and receiving screens agree on names. Getters on nullable receivers return the default both when
 * the receiver is null and when the key is absent. Bundle putters return the Bundle for chaining,
 * while Intent putters return the Intent from putExtra. The Compat readers use the class-taking
 * API on TIRAMISU (API 33) and newer and the deprecated untyped call below it.
 */
package app.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun Intent?.getOpenType(defText: String = "icon") = this?.getStringExtra("open_type") ?: defText

fun Intent?.getPageName(defText: String = "0") = this?.getStringExtra("key_page_name") ?: defText

fun Intent.putPageName(pageName: String) = putExtra("key_page_name", pageName)

/**
 * getString with a default already covers a missing key; the trailing elvis covers only a null
 * Bundle.
 */
fun Bundle?.getPageName(defText: String = "0") = this?.getString("key_page_name", defText) ?: defText

fun Bundle.putPageName(pageName: String) = apply { putString("key_page_name", pageName) }

fun Intent?.getSource(defText: String = "0") = this?.getStringExtra("key_source") ?: defText

fun Intent.putSource(source: String) = putExtra("key_source", source)

fun Bundle?.getSource(defText: String = "0") = this?.getString("key_source", defText) ?: defText

fun Bundle.putSource(source: String) = apply { putString("key_source", source) }

fun Bundle.putRequestKey(requestKey: String) = apply { putString("request_key", requestKey) }

fun Bundle?.getRequestKey(defText: String = "") = this?.getString("request_key", defText) ?: defText

fun Bundle.putName(name: String) = apply { putString("key_name", name) }

fun Bundle?.getName(defText: String = "") = this?.getString("key_name", defText) ?: defText

fun Intent.putSubscribeSource(subscribeEntrance: Int) = putExtra("subscribe_source", subscribeEntrance)

fun Intent?.getSubscribeSource(defVal: Int = 0) = this?.getIntExtra("subscribe_source", defVal) ?: defVal

fun Bundle?.getSubscribeSource(defVal: Int = 0) = this?.getInt("subscribe_source", defVal) ?: defVal

fun Intent?.hasShownSplashAd(): Boolean {
    // False when the intent is null or the extra was never set.
    return this?.getBooleanExtra("has_show_splash_ad", false) ?: false
}

fun <T : Parcelable> Bundle.getParcelableArrayListCompat(name: String, clazz: Class<T>): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(name, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayList(name)
    }
}

fun <T : Parcelable> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(name, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(name)
    }
}

fun <T : Parcelable> Bundle.getParcelableCompat(name: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(name, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(name)
    }
}

fun <T : Serializable> Intent.getSerializableExtraCompat(name: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(name, clazz)
    } else {
        // Below API 33 the value is cast with as?, so a stored object of another type yields null
        // rather than a ClassCastException.
        getSerializableExtra(name) as? T
    }
}
