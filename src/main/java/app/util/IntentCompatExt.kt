package app.util

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

/**
 * Typed reads of Parcelable and Serializable extras: the class-typed platform calls from API 33,
 * the untyped ones before.
 */
fun <T : Parcelable> Intent.getParcelableCompat(key: String, clazz: Class<T>): T? = getParcelableExtraCompat(key, clazz)

fun <T : Serializable> Intent.getSerializable(key: String, clazz: Class<T>): T? = getSerializableExtraCompat(key, clazz)
