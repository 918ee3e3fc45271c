/*
 * Declares three native Boolean functions and loads the cwebp library whenever an instance is
 * created.
 */
package com.bralerix.utils

class sv {
    external fun vp(str: String): Boolean
    external fun vs(str: String): Boolean

    external fun mt(str: String): Boolean

    init {
        System.loadLibrary("cwebp")
    }
}
