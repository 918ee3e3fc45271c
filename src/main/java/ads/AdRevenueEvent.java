/*
 * Builds an ad-revenue event as a JSON object: the constructor stores platform, currency and
 * revenue under several keys along with two true flags, the setters add optional fields and return
 * the same object for chaining, and hasRequiredFields checks the three core keys.
 */
package ads;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRevenueEvent extends JSONObject {
    private final String[] REVENUE_KEYS = new String[]{"ad_platform", "ad_currency", "ad_revenue"};

    public AdRevenueEvent(final String adPlatform, final String adCurrency,
                          final double adRevenue) {
        // A JSONException, for example from a NaN revenue, skips the remaining puts, but the
        // object is still built.
        try {
            put("ad_platform", adPlatform);
            put("ad_currency", adCurrency);
            put("ad_revenue", adRevenue);
            put("r", adRevenue);
            put("pcc", adCurrency);
            put("is_admon_revenue", true);
            put("is_revenue_event", true);
            put("ad_mediation_platform", adPlatform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    boolean hasRequiredFields() {
        for (String key : REVENUE_KEYS) {
            try {

                // A key fails when it is absent or when its value prints as empty, for example an
                // empty currency string.
                if (!(this.has(key) && !TextUtils.isEmpty(this.get(key).toString())))
                    return false;
            } catch (JSONException ignore) {
                return false;
            }
        }
        return true;
    }

    public AdRevenueEvent setAdType(String adType) {
        try {
            put("ad_type", adType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public AdRevenueEvent setAdUnitId(String adUnitId) {
        try {
            put("ad_unit_id", adUnitId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public AdRevenueEvent setMediationPlatform(String mediationPlatform) {
        try {
            // Overwrites the value the constructor copied from adPlatform.
            put("ad_mediation_platform", mediationPlatform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
