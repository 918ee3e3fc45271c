package com.bralerix.app.consts

import app.graphics.RemoteConfig

object FeatureFlags {
    /**
     * "1" enables only the page-bottom case, "2" only the other, "3" both, and any other value
     * neither.
     */
    fun isAdLayoutPlan(pageBottom: Boolean): Boolean {
        val value = RemoteConfig.getInstance().getString("ad_layout_plan")
        return (if (pageBottom) {
            value == "1"
        } else {
            value == "2"
        }) || value == "3"
    }

    fun isDiyThemePreview(): Boolean {
        return RemoteConfig.getInstance().getString("diy_theme_preview") == "1"
    }

    fun isThemePackStylePlan(): Boolean {
        return RemoteConfig.getInstance().getString("theme_pack_style_plan") == "1"
    }

    fun isMineVip(): Boolean {
        return RemoteConfig.getInstance().getString("mine_vip") == "1"
    }
}
