/*
 * Creates any ViewModel through its declared constructor that takes one SubscriptionAwareAd,
 * passing the held ad even when it is null; a class without that constructor throws
 * NoSuchMethodException.
 */
package com.bralerix.app.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bralerix.app.ad.SubscriptionAwareAd
import java.lang.reflect.Constructor

/**
 * 支持广告的ViewModel
 */
class AdViewModelFactory(private val ad: SubscriptionAwareAd?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor: Constructor<T> = modelClass.getDeclaredConstructor(SubscriptionAwareAd::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(ad)
    }
}
