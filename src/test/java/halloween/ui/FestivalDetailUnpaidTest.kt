/*
 * Builds the greeting detail screen straight from an intent, with the subscription saved as unpaid
 * first, and checks three outcomes in order: the title shows the greeting text, the unlock tap
 * starts no activity, and the visible VIP entry starts the subscribe screen.
 */
package halloween.ui

import android.view.View
import android.widget.TextView
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.data.module.FestivalViewItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A greeting opened from the keyboard's festival tab shows its text; for an unpaid user it
 * stays locked (unlock tap without a rewarded ad applies nothing) and the VIP entry opens the
 * subscribe screen.
 */
@RunWith(RobolectricTestRunner::class)
class FestivalDetailUnpaidTest {

    @Test
    fun lockedGreetingShowsTextAndOffersSubscription() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // This is saved before the activity is built, so the screen starts for an unpaid user.
        Subscribe2.saveSubscriptionState(false)
        val item = FestivalViewItem("hw_1", "en", "Happy Halloween!", "halloween")
        val intent = HalloweenDetailActivity.newIntent(app, item, item.key, "keyboard_greeting_list")
        val activity = Robolectric.buildActivity(HalloweenDetailActivity::class.java, intent).setup().get()

        assertEquals("Happy Halloween!", activity.findViewById<TextView>(R.id.nameTV).text.toString())
        activity.findViewById<View>(R.id.btnUnlock).performClick()
        // nextStartedActivity returns null when nothing has been started since the last read.
        assertNull(shadowOf(activity).nextStartedActivity)

        val vip = activity.findViewById<View>(R.id.ll_vip)
        assertEquals(View.VISIBLE, vip.visibility)
        vip.performClick()
        // This is a second read, and each nextStartedActivity call consumes the intent it returns.
        assertEquals(SubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
