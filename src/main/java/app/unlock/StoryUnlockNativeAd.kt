/*
 * Singleton built on SubscriptionAwareAd, constructed with the string "story_unlock_na".
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareAd

object StoryUnlockNativeAd : SubscriptionAwareAd("story_unlock_na")
