/*
 * Source-only marker annotation for DIY resource type codes. Its companion maps codes 1 to 4 to
 * names for types, random variants and tabs, and any other code, including 0 or a negative one,
 * falls to the image or background name.
 */
package com.quaberia.diy.theme.res

import com.quaberia.diy.theme.complete.model.DiyUnlockItem

@Target(
    AnnotationTarget.CLASS, AnnotationTarget.FUNCTION,
    AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER
)
@Retention(AnnotationRetention.SOURCE)
annotation class DiyResType {

    companion object {

        fun getTypeName(type: Int): String {
            return when (type) {
                1 -> "key"
                2 -> "font"
                3 -> "effect"
                4 -> "sound"
                else -> "image"
            }
        }

        fun getRandomTypeName(type: Int): String {
            return when (type) {
                1 -> "button_random"
                2 -> "font_random"
                3 -> "effect_random"
                4 -> "sound_random"
                else -> "background"
            }
        }

        fun getTabName(type: Int): String {
            return when (type) {
                1 -> "button"
                2 -> "font"
                3 -> "effect"
                4 -> "sound"
                else -> "background"
            }
        }

        fun getItemTabName(item: DiyUnlockItem?): String {
            // A null item gives an empty tab name rather than the background default.
            return if (item == null) "" else getTabName(item.type)
        }

        fun getUnlockTypeName(item: DiyUnlockItem?): String {
            // A null item is reported as VIP. Otherwise, random-enabled items use the random name:
            // type 2 with hasRandom gives "font_random", and without it gives "font".
            return if (item == null) {
                "VIP"
            } else {
                if (item.hasRandom) {
                    getRandomTypeName(item.type)
                } else {
                    getTypeName(item.type)
                }
            }
        }
    }

}
