/*
 * Connectivity checks built on ConnectivityManager.activeNetworkInfo: one reports whether the
 * active network is connected, the other returns its type or -1. Exceptions while reading the
 * network info are swallowed and treated as no network.
 */
package app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkUtils {

    companion object {
        fun isNetworkConnected(context: Context): Boolean {
            // Unlike the safe cast in getNetworkType, this cast throws if the service isn't a
            // ConnectivityManager.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            var networkInfo: NetworkInfo ? = null
            try {
                networkInfo = connectivityManager.activeNetworkInfo
            } catch (e: Exception) {
            }
            // A network that exists but is still connecting counts as not connected.
            return networkInfo != null && networkInfo.isConnected
        }

        /** The active network's ConnectivityManager type, or -1 when there is none. */
        @JvmStatic
        fun getNetworkType(context: Context): Int {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = try {
                connectivityManager?.activeNetworkInfo
            } catch (e: Exception) {
                null
            }
            // -1 covers a missing service, no active network, a lookup exception, or a network not
            // yet connected.
            return if (networkInfo != null && networkInfo.isConnected) networkInfo.type else -1
        }
    }
}
