/*
 * Parses the feature-list JSON into two maps. abTests maps each feature name to its entry. events
 * groups those same entry objects under every layout/item event key they list. parse wraps any
 * parsing error in FeatureConfigException, and fromJson walks the "ab_test" array. FeatureEntry
 * and EventKey define value-based equals and hashCode so they work as set members and map keys.
 */
package app.feature;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeatureResult {
    // feature表述json数据格式为下：
    // {
    //	  "ab_test":[
    //	    {
    //	      "feature_name": "ab_test",
    //	      "value": "ab_test",
    //	      "events":[
    //	        {
    //				"layout": "1",
    //				"item":""
    //            }
    //        ]
    //	    }
    //    ]
    //	}

    public static class FeatureEntry {
        /**
         * fromJson fills this only with a non-empty name, and equals and hashCode rely on it being
         * non-null.
         */
        String featureName;
        String value;

        /**
         * Two entries are equal when their names match and their values match, with two null
         * values counting as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            FeatureEntry entry = (FeatureEntry) obj;
            if (!(featureName.equals(entry.featureName))) {
                return false;
            }

            return value != null ? value.equals(entry.value) : entry.value == null;
        }

        @Override
        public int hashCode() {
            // Name hash times 31 plus the value hash, or plus 0 for a null value. This keeps it
            // consistent with equals.
            int result = featureName.hashCode() * 31;
            result += (value != null ? value.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return featureName + ":" + value;
        }

    }

    /**
     * Map key for events; two keys are equal when both layout and item match, with nulls compared
     * safely.
     */
    public static class EventKey {

        String layout;
        String item;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            EventKey eventKey = (EventKey) obj;

            if (layout != null ? !layout.equals(eventKey.layout) : eventKey.layout != null) {
                return false;
            }

            return item != null ? item.equals(eventKey.item) : eventKey.item == null;
        }

        @Override
        public int hashCode() {
            int result = layout != null ? layout.hashCode() : 0;
            result = 31 * result + (item != null ? item.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return layout + "," + item;
        }
    }


    /**
     * Stays null when "ab_test" is missing or empty.
     */
    Map<String, FeatureEntry> abTests;

    /**
     * Created only when "ab_test" has items, so it can be null even if abTests would be empty.
     */
    Map<EventKey, Set<FeatureEntry>> events;

    /**
     * Any failure, including a non-object array element, is rethrown as FeatureConfigException
     * carrying the original message.
     */
    static FeatureResult parse(String jsonStr) throws FeatureConfigException {
        try {
            JSONObject json = new JSONObject(jsonStr);
            return fromJson(json);
        } catch (Exception e) {
            throw new FeatureConfigException("json exception," + e.getMessage());
        }
    }

    static FeatureResult fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        long timeStart = System.currentTimeMillis();
        FeatureResult featureResult = new FeatureResult();
        JSONArray abTest = json.optJSONArray("ab_test");
        // With no "ab_test" items, both maps stay null, and applyConfig then leaves the manager
        // empty.
        if (abTest == null || abTest.length() == 0) {
            featureResult.abTests = null;
        } else {
            featureResult.abTests = new HashMap<>(abTest.length());
            featureResult.events = new HashMap<>();
            for (int i = 0; i < abTest.length(); i++) {
                JSONObject item = abTest.optJSONObject(i);
                // The null fallback means a missing name is skipped, not stored under an empty
                // key.
                String featureName = item.optString("feature_name", null);

                if (!TextUtils.isEmpty(featureName)) {
                    FeatureEntry entry = new FeatureEntry();
                    entry.value = item.optString("value", null);
                    entry.featureName = featureName;
                    // A repeated feature_name replaces the earlier entry here, but the earlier
                    // entry stays in any event sets it was already added to.
                    featureResult.abTests.put(featureName, entry);

                    JSONArray events = item.optJSONArray("events");
                    if (events != null && events.length() > 0) {
                        for (int k = 0; k < events.length(); k++) {
                            EventKey key = new EventKey();
                            JSONObject event = events.optJSONObject(k);


                            // Without a fallback, optString gives "" for a missing field, so an
                            // event lacking "item" matches other events that also have an empty
                            // item.
                            key.layout = event.optString("layout");
                            key.item = event.optString("item");

                            // One entry listed under several events goes into several sets.
                            // Because equality is by value, a key's set holds each name/value pair
                            // only once.
                            if (featureResult.events.containsKey(key)) {
                                featureResult.events.get(key).add(entry);
                            } else {
                                Set<FeatureEntry> set = new HashSet<>();
                                set.add(entry);
                                featureResult.events.put(key, set);
                            }

                        }
                    }
                }
            }
        }
        long timeEnd = System.currentTimeMillis();
        if (Log.isLoggable("FC", Log.VERBOSE)) {
            Log.v("FC", String.format("FeatureResult fromJson cost %1$sms%n\t%2$s", String.valueOf(timeEnd - timeStart), featureResult.toString()));
        }
        return featureResult;
    }


    @Override
    public String toString() {
        return "FeatureResult{" +
                "abTest=" + abTests +
                ", events=" + events +
                '}';
    }
}
