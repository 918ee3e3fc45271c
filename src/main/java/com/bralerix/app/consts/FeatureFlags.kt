package com.bralerix.app.consts

import android.content.Context
import android.view.inputmethod.EditorInfo
import app.graphics.DensityUtils
import app.graphics.RemoteConfig
import base.AppContextHolder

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

    /**
     * The unlock sheet shows its progress only when remote config "unlock_progress_visible" says
     * "1"; without a value the caller's default applies.
     */
    @JvmStatic
    fun isUnlockProgressVisible(default: Boolean): Boolean {
        val value = RemoteConfig.getInstance().getString("unlock_progress_visible")
        return if (value.isNullOrEmpty()) default else value == "1"
    }

    // ---- keyboard switches (remote config, "1" turns a switch on) ----

    /** Same as isFloatingMode: the keyboard parts that change while floating ask this. */
    @JvmStatic
    fun isEnabled(): Boolean = isFloatingMode()

    @JvmStatic
    fun isEntryEnabled(): Boolean = RemoteConfig.getInstance().getString("kb_entry_enabled") != "0"

    @JvmStatic
    fun isVoiceAvailable(): Boolean = RemoteConfig.getInstance().getString("kb_voice_entry") == "1"

    fun isDisabled(): Boolean = RemoteConfig.getInstance().getString("kb_gif_suggest_disabled") == "1"

    fun isLocationDisabled(): Boolean = RemoteConfig.getInstance().getString("kb_location_disabled") == "1"

    fun isNotchAdaptEnabled(): Boolean = RemoteConfig.getInstance().getString("kb_notch_adapt") != "0"

    // ---- floating keyboard ----

    private const val PREFS = "floating_keyboard"
    private const val KEY_FLOAT = "float_enabled"
    private const val KEY_FLOAT_MARGIN = "float_margin"

    private val prefs by lazy {
        AppContextHolder.getInstance().context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    private var floatEnabled: Boolean? = null
    private var fullEditor = false

    @JvmStatic
    fun getInstance(): FeatureFlags = this

    /** The user's choice, whatever the current editor. */
    fun isFloatEnabled(): Boolean =
        floatEnabled ?: prefs.getBoolean(KEY_FLOAT, false).also { floatEnabled = it }

    /** Held in memory until commitChanges. */
    fun setFloatEnabled(enabled: Boolean) {
        floatEnabled = enabled
    }

    fun commitChanges() {
        prefs.edit().putBoolean(KEY_FLOAT, isFloatEnabled()).apply()
    }

    /** Floating is chosen and the current editor is not a full-screen one. */
    fun isFloatingMode(): Boolean = isFloatEnabled() && !fullEditor

    fun onRestartInput(editorInfo: EditorInfo?, isFullEditor: Boolean) {
        fullEditor = isFullEditor
    }

    fun getFloatMargin(): Int = prefs.getInt(KEY_FLOAT_MARGIN, getMinBottomMargin())

    /** The floating keyboard keeps at least 48dp above the screen bottom. */
    fun getMinBottomMargin(): Int = DensityUtils.dp2px(AppContextHolder.getInstance().context, 48f)
}
