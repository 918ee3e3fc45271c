/*
 * Uses reflection to replace the mCallback of the main ActivityThread's mH handler with a new
 * HandlerCallback, so the main thread's handler consults that callback before its own
 * handleMessage. The attempt runs at most once per process. The companion's installed flag is set
 * after success and after every caught failure, so later calls return at once.
 */
package com.bralerix.utils

import android.annotation.SuppressLint
import android.os.Handler
import java.lang.reflect.InvocationTargetException

// Sets a HandlerCallback as the callback of ActivityThread's main handler (mH)
class HandlerCallbackInstaller private constructor() {

    companion object {

        private var installed = false

        val instance = HandlerCallbackInstaller()

        @SuppressLint("PrivateApi")
        fun hookHandlerCallback() {
            if (installed) return

            try {
                val activityThreadClazz = Class.forName("android.app.ActivityThread")
                val getActivityThread = activityThreadClazz.getDeclaredMethod("currentActivityThread")

                // currentActivityThread is static, so it is invoked with a null receiver.
                val mainActivityThread = getActivityThread.invoke(null)
                val getHandlerField = activityThreadClazz.getDeclaredField("mH")
                getHandlerField.isAccessible = true
                val handler = getHandlerField.get(mainActivityThread)

                val handlerClazz = Handler::class.java
                val getCallbackField = handlerClazz.getDeclaredField("mCallback")
                getCallbackField.isAccessible = true
                // This overwrites whatever callback mH already had. Handler.dispatchMessage calls
                // mCallback first and skips handleMessage when it returns true.
                getCallbackField[handler] = HandlerCallback()

                installed = true
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                installed = true
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
                installed = true
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                installed = true
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                installed = true
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                installed = true
            } catch (e: Throwable) {
                e.printStackTrace()
                installed = true
            }
        }
    }
}
