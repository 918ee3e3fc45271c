/*
 * Acts as single shared state for the recommend popup. show and hide post a one-shot
 * ConsumableValue, which observers read through getResult. openRecommendPage starts
 * RecommendActivity unless the user is subscribed or that activity was the last one paused.
 */
package com.bralerix.recommend

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.application.IMEApplication
import app.utils.ConsumableValue

object RecommendManager {
    /**
     * hide and openRecommendPage reset this to false; show leaves it unchanged.
     */
    var shown = false

    private val mutableResult = MutableLiveData<ConsumableValue<Boolean>>()
    private val result: LiveData<ConsumableValue<Boolean>> = mutableResult

    fun getResult(): LiveData<ConsumableValue<Boolean>> = result

    fun show() {
        // postValue delivers on the main thread, so any thread may call this. If several values
        // are posted before delivery, only the latest arrives.
        mutableResult.postValue(ConsumableValue(true))
    }

    fun hide() {
        shown = false
        mutableResult.postValue(ConsumableValue(false))
    }

    fun openRecommendPage(context: Context) {
        shown = false
        if (SubscribeManager.isSubscribed() ||
            IMEApplication.getInstance().lastPausedActivityComponentName?.className == RecommendActivity::class.java.name
        ) {
            return
        }
        val intent = RecommendActivity.newIntent(context, source = "rs_apply_page")
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        context.startActivity(intent)
    }
}
