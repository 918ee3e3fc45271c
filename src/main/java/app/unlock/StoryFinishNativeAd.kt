/*
 * Singleton built on SubscriptionAwareAd, constructed with the string "story_finish_nab".
 */
package app.unlock

import com.bralerix.app.ad.SubscriptionAwareAd

object StoryFinishNativeAd: SubscriptionAwareAd("story_finish_nab")
