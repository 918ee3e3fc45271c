package com.bralerix.utils

import android.content.Context
import java.io.File

/**
 * Objects kept as JSON files in the app-private "saved_objects" directory (the directory the
 * readers open with getDir("saved_objects")).
 */
object ObjectFileUtils {

    fun fileExists(file: File?): Boolean = file != null && file.exists() && file.length() > 0

    /**
     * Writes the JSON under the given name, replacing an earlier file of that name.
     */
    fun saveToFile(context: Context, name: String, json: String) {
        val dir = context.getDir("saved_objects", Context.MODE_PRIVATE)
        File(dir, name).writeText(json)
    }
}
