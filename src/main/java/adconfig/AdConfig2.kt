package adconfig

import android.os.Bundle

/**
 * What every AdMob request of an [ads2.AdRequestFactory] carries: the request agent string and
 * the extras bundle handed to the AdMob adapter.
 */
class AdConfig2(val requestAgent: String, val networkExtras: Bundle)
