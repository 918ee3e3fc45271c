/*
 * Decides whether the sticker configuration is usable and defines two JSON-mapped nested shapes.
 * The config counts as valid only when remote config returns a non-empty value for the
 * tags_config_url key.
 */
package com.bralerix.model.app;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import app.graphics.RemoteConfig;

public class ConfigSticker2 implements Config {

    public static String getTagsConfigUrl() {
        String result = null;

        // Any exception from the remote config lookup is swallowed, so callers get null instead of
        // a failure, and isValidConfig then reports false.
        try {
            result = RemoteConfig.getInstance().getString("tags_config_url");
        } catch (Exception ignore) {
            // a failed lookup leaves the url unset
        }

        return result;
    }

    @Override
    public boolean isValidConfig() {
        return !TextUtils.isEmpty(getTagsConfigUrl());
    }

    /**
     * In JSON, download_url is the key whose value lands in the url field, and the other keys
     * match their fields directly.
     */
    @JsonObject
    public static class EmojiAppStyleConfig {
        @JsonField(name = "app_name")
        public String appName;
        @JsonField(name = "download_url")
        public String url;
        @JsonField(name = "version")
        public int version;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class ApplicationInfo {
        @JsonField(name = "package_name")
        public String packageName;
        @JsonField(name = "min_version")
        public int minVersion = 0;
        /**
         * The defaults of 64 and 16 survive parsing when the JSON omits these keys, because the
         * mapper fills a freshly built instance.
         */
        @JsonField(name = "bottom_margin")
        public int bottomMargin = 64;
        @JsonField(name = "right_margin")
        public int rightMargin = 16;
    }
}
