/*
 * Base receiver that calls the subclass's onFinish only for the "action_finish_diy_event" action;
 * register it with the filter from createFinishFilter so the filter and the check share that
 * action.
 */
package com.quaberia.diy.theme.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

abstract class DiyFinishReceiver: BroadcastReceiver(){

    fun createFinishFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_finish_diy_event")
        return intentFilter
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "action_finish_diy_event") {
            onFinish()
        }
    }

    abstract fun onFinish()

}
