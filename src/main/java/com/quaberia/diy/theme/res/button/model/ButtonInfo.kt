package com.quaberia.diy.theme.res.button.model

import android.graphics.drawable.Drawable
import java.io.File

/**
 * A DIY key style. The two built-in styles, flat and normal, are drawn from the theme's colours
 * (the old style); a downloaded style is the folder its zip was unpacked into, holding one image
 * per key kind (key, function, space, popup), named by kind with any image extension.
 */
class ButtonInfo private constructor(val id: String, val directory: File?) {

    /** Throws when the folder does not exist, so a style that was never unpacked gives no info. */
    constructor(directory: File) : this(directory.name, directory) {
        require(directory.isDirectory) { "No button style folder: $directory" }
    }

    fun isFlat(): Boolean = id == FLAT_ID

    val isOldStyle: Boolean
        get() = directory == null

    /** The image of this kind in the style folder, or null for the built-in styles. */
    fun getDrawable(kind: String): Drawable? {
        val file = directory?.listFiles()?.firstOrNull { it.nameWithoutExtension == kind } ?: return null
        return Drawable.createFromPath(file.absolutePath)
    }

    companion object {
        private const val FLAT_ID = "0"
        private const val NORMAL_ID = "1"

        @JvmStatic
        val flat = ButtonInfo(FLAT_ID, null)

        @JvmStatic
        val normal = ButtonInfo(NORMAL_ID, null)

        @JvmStatic
        val default: ButtonInfo
            get() = flat

        /** The info of a saved style: a built-in id or the path of a style folder. */
        @JvmStatic
        fun fromId(id: String?): ButtonInfo? = when (id) {
            null -> null
            FLAT_ID -> flat
            NORMAL_ID -> normal
            else -> runCatching { ButtonInfo(File(id)) }.getOrNull()
        }
    }
}
