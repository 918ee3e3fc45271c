package listener

import app.common.Analytics

/** Reports taps on the icons of the own-font board (design, send). */
object IconGroupListener {

    @JvmStatic
    fun onDesign() {
        Analytics.getInstance().logEvent("own_font_design_click", 2)
    }

    @JvmStatic
    fun onSend() {
        Analytics.getInstance().logEvent("own_font_send_click", 2)
    }
}
