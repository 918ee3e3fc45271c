package com.bralerix.zallerio

import android.content.Context
import com.bralerix.modularization.ZalleRio

object ZalleRioUtil {

    /**
     * Whether the keyboard shows the cool-font banner: cool fonts are supported and the user has
     * no style applied yet.
     */
    @JvmStatic
    fun isZalleRioEnabled(context: Context): Boolean {
        return ZalleRio.isSupport() && ZalleRioManager.getInstance().getAppliedZalleRio() == null
    }
}
