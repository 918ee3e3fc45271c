/*
 * Static facade over two settings helpers. Typed reads with defaults and bounds go to
 * SettingsCommonKt, while getAvailableCount and the one-argument getString go to SystemSettingsKt.
 * Nothing is computed here, so any fallback or bounding behaviour lives in those helpers.
 */
package settings;

public final class SettingsKt {
   public static final int getAvailableCount() {
      return SystemSettingsKt.getAvailableCount();
   }

   public static final int getInt(String key, int defaultValue, int minValue, int maxValue) {
      return SettingsCommonKt.getInt(key, defaultValue, minValue, maxValue);
   }

   public static final long getLong(String key, long defaultValue, long minValue, long maxValue) {
      return SettingsCommonKt.getLong(key, defaultValue, minValue, maxValue);
   }

   public static final String getString(String key) {
      // Goes to SystemSettingsKt rather than SettingsCommonKt, unlike the two-argument overload.
      return SystemSettingsKt.getString(key);
   }

   public static final String getString(String key, String defaultValue) {
      return SettingsCommonKt.getString(key, defaultValue);
   }

   public static final boolean getBoolean(String key, boolean defaultValue) {
      return SettingsCommonKt.getBoolean(key, defaultValue);
   }

   // Default-argument bridge: bits of mask mark the arguments that take their defaults.
   public static int getIntWithDefaults(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
      // mask and marker pass through unchanged; SettingsCommonKt decides which arguments take
      // their defaults.
      return SettingsCommonKt.getIntWithDefaults(key, defaultValue, minValue, maxValue, mask, marker);
   }

   // Default-argument bridge: bits of mask mark the arguments that take their defaults.
   public static long getLongWithDefaults(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
      // Same pass-through as the int variant, with long bounds.
      return SettingsCommonKt.getLongWithDefaults(key, defaultValue, minValue, maxValue, mask, marker);
   }
}
