package com.bralerix.ui

import android.content.Context
import com.bralerix.app.main.mine.rate.RateUsActivity

/**
 * The rating screen shown after a DIY theme is made: the app's rating flow, opened with the
 * source "diy".
 */
class RateDiyActivity private constructor() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            RateUsActivity.launch(context, "diy")
        }
    }
}
