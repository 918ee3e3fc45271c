/*
 * Feeds a push-tap intent through the splash and main screens, building each next activity from
 * the intent its predecessor recorded rather than launching it.
 */
package com.bralerix.app.splash

import android.content.Intent
import android.os.Looper
import com.bralerix.app.main.MainActivity
import com.bralerix.app.push.PushProxyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.nextStartedBy
import testsupport.startProcessProviders

/**
 * Tapping a push notification opens LaunchActivity with the push data; the splash hands the
 * extras to MainActivity, whose AppPushHandle opens the push proxy for the pushed resource.
 */
@RunWith(RobolectricTestRunner::class)
class PushTapTest {

    @Test
    fun tappedPushReachesThePushProxyWithItsResource() {
        val app = RuntimeEnvironment.getApplication()
        startProcessProviders()
        val tap = Intent(app, LaunchActivity::class.java)
            .putExtra("push_type", "cool_font")
            .putExtra("resource_key", "font-42")

        val splash = Robolectric.buildActivity(LaunchActivity::class.java, tap).setup().get()
        val next = nextStartedBy(splash)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Run pending main-thread work, so starts made after setup are recorded too.
        shadowOf(Looper.getMainLooper()).idle()
        // MainActivity may start other screens first; they are skipped until the proxy, and if
        // none is found, proxy ends null and the !! below fails the test.
        var proxy = shadowOf(main).nextStartedActivity
        while (proxy != null && proxy.component?.className != PushProxyActivity::class.java.name) {
            proxy = shadowOf(main).nextStartedActivity
        }
        assertEquals(PushProxyActivity::class.java.name, proxy!!.component!!.className)
        // The string "cool_font" must reach the proxy as the int 3; 0 would mean the extra was
        // missing or not an int.
        assertEquals(3, proxy.getIntExtra("push_type", 0))
        assertEquals("font-42", proxy.getStringExtra("resource_key"))
    }
}
