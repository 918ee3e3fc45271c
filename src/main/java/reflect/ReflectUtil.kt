/*
 * Reflection lookups and calls that return null in place of their usual checked exceptions, so
 * callers test the result for null.
 */
package reflect

import android.content.Context

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectUtil {
    @JvmStatic
    fun classForName(className: String): Class<*>? =
        try {
            // Class.forName initializes the class and uses this class's loader, while the context
            // variant loads through the app's loader.
            Class.forName(className)
        } catch (ignored: ClassNotFoundException) {
            null
        }

    @JvmStatic
    fun classForNameWithContext(context: Context, className: String): Class<*>? =
        try {
            context.classLoader.loadClass(className)
        } catch (ignored: ClassNotFoundException) {
            null
        }

    @JvmStatic
    fun getDeclaredMethodOrNull(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? =
        try {
            // Finds methods declared on clazz itself at any visibility but not inherited ones,
            // unlike getMethod below.
            clazz.getDeclaredMethod(methodName, *args)
        } catch (ignored: NoSuchMethodException) {
            null
        }

    @JvmStatic
    fun getPublicMethodOrNull(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? =
        try {
            clazz.getMethod(methodName, *args)
        } catch (ignored: NoSuchMethodException) {
            null
        }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, target: Any?, vararg args: Any): Any? {
        // A target that is not a clazz instance throws ClassCastException. An exception thrown
        // inside the method returns null, just like a null result.
        val targetObject = target?.let { clazz.cast(it) }
        return try {
            method.invoke(targetObject, *args)
        } catch (ignored: IllegalAccessException) {
            null
        } catch (ignored: InvocationTargetException) {
            null
        }
    }
}
