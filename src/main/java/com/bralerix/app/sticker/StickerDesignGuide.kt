/*
 * Decides whether the font, background and color design hints may show by pairing an in-memory
 * flag per hint with one persisted preference. The flags start true and last only for the process;
 * the preference reads true until markStickerDesignShown writes false, after which every enabled
 * getter returns false whatever the flags hold.
 */
package com.bralerix.app.sticker

import app.graphics.PrefsStore
import base.AppContextHolder

/**
 * 贴纸设计引导的开关。
 * - 内部使用偏好存储持久化是否已展示过设计引导。
 */
object StickerDesignGuide {

    private var fontDesignFlag = true
    private var backgroundFlag = true
    private var colorFlag = true

    /**
     * 是否仍可展示设计引导。默认为 true，标记已展示后为 false。
     */
    private val hasShownStickerDesign: Boolean
        get() {
            val context = AppContextHolder.get().getContext()
            // The preference is read on every access, so a write by markStickerDesignShown takes
            // effect at once, and the default of true means a fresh install counts as not yet
            // shown.
            return PrefsStore.getBooleanOrDefault(context, "pref_has_show_sticker_design", true)
        }

    /**
     * 字体设计引导是否启用。
     */
    val fontDesignEnabled: Boolean
        get() = fontDesignFlag && hasShownStickerDesign

    /**
     * 背景设计引导是否启用。
     */
    val backgroundEnabled: Boolean
        get() = backgroundFlag && hasShownStickerDesign

    /**
     * 颜色设计引导是否启用。
     */
    val colorEnabled: Boolean
        get() = colorFlag && hasShownStickerDesign

    /**
     * 设置字体设计相关引导是否启用。
     */
    fun setFontDesignEnabled(flag: Boolean) {
        fontDesignFlag = flag
    }

    /**
     * 设置背景设计相关引导是否启用。
     */
    fun setBackgroundEnabled(flag: Boolean) {
        backgroundFlag = flag
    }

    /**
     * 设置颜色设计相关引导是否启用。
     */
    fun setColorEnabled(flag: Boolean) {
        colorFlag = flag
    }

    /**
     * 标记设计引导已展示过，并写入偏好。
     */
    fun markStickerDesignShown() {
        val context = AppContextHolder.get().getContext()
        PrefsStore.putBoolean(context, "pref_has_show_sticker_design", false)
    }

    /**
     * Resets only the in-memory flags and does not undo markStickerDesignShown, so the getters
     * stay false once that preference is written.
     */
    fun enableAll() {
        setFontDesignEnabled(true)
        setBackgroundEnabled(true)
        setColorEnabled(true)
    }
}
