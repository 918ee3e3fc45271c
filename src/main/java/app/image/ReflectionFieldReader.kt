package app.image

import java.lang.reflect.Field

// Reflection access support for inheritance chains (Reflectively read fields from a class hierarchy.)
object ReflectionFieldReader {
    /** Callers reach it as ReflectionFieldReader.instance as well. */
    val instance: ReflectionFieldReader get() = this

    /**
     * Walks up from the runtime class and stops before Any. Any exception moves the search to the
     * superclass. Null means either no class declares the field or its value is null.
     */
    fun getFieldValue(any: Any, fieldName: String): Any? {
        var currentClass: Class<*>? = any.javaClass
        while (currentClass != null && currentClass != Any::class.java) {
            try {
                val field: Field = currentClass.getDeclaredField(fieldName)
                field.isAccessible = true
                return field.get(any)
            } catch (e: Exception) {
                // Field not found in this class, try superclass
                currentClass = currentClass.superclass
            }
        }
        return null
    }
}
