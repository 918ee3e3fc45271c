package com.kk.widget.notification

import app.image.ReceiverManager
import base.AppContextHolder

object IdleWidgetCheck {

    /**
     * 如果有需要每次 runIdleCheck() 中执行 返回 true。 否则返回 false
     */
    fun runIdleCheck(): Boolean {
        ReceiverManager.registerWidgetReceiver()
        NotificationHelper.startServiceSafely(AppContextHolder.appContext)
        // Returning false unregisters the idle handler, so this runs once for each addIdleHandler
        // call.
        return false
    }
}
