package com.bralerix.galvedex

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * J23, the partner-page unlock: the page opened for a reward (as GalvedexRewardManager opens it)
 * grants it only once the user has stayed the reward time, and hands it back with the request and
 * the placement it was for.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerPageRewardTest {

    @Test
    fun rewardIsGrantedOnlyAfterTheRewardTime() {
        val intent = PartnerWebPageActivity.createIntent(
            context = RuntimeEnvironment.getApplication(),
            title = "Partner",
            url = "about:blank",
            rewardTime = 30,
            oid = "unlock_reward"
        ).putExtra(PartnerWebPageActivity.EXTRA_REQUEST, PartnerWebPageActivity.REQUEST_REWARD_TIMEOUT)
        val activity = Robolectric.buildActivity(PartnerWebPageActivity::class.java, intent).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertNull(shadowOf(activity).resultIntent)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(true, result.getBooleanExtra(PartnerWebPageActivity.EXTRA_REWARD_RESULT, false))
        assertEquals(PartnerWebPageActivity.REQUEST_REWARD_TIMEOUT, result.getIntExtra(PartnerWebPageActivity.EXTRA_REQUEST, 0))
        assertEquals("unlock_reward", result.getStringExtra(PartnerWebPageActivity.EXTRA_OID))
    }
}
