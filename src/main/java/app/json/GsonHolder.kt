/*
 * Builds one shared Gson lazily on the first getGson call and reuses it afterwards.
 */
package app.json

import app.annotation.FieldTarget
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 带 [FieldTarget] 注解的字段不参与序列化和反序列化
 */
object GsonHolder {
    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first calls still create only one
     * Gson.
     */
    private val gsonLazy = lazy {
        createGson()
    }

    private fun createGson(): Gson {
        return GsonBuilder()
            .setExclusionStrategies(AnnotationExclusionStrategy())
            .create()
    }

    fun getGson(): Gson = gsonLazy.value

    class AnnotationExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes?): Boolean {
            return f?.getAnnotation(FieldTarget::class.java) != null
        }

        /**
         * No whole class is excluded; filtering happens only per field.
         */
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }
    }
}
