/*
 * Reads a URL and a version code from RemoteConfig and exposes them as a ConfigSource pair of
 * (hash, URL). Each getter reads RemoteConfig anew and turns any exception into null. The hash is
 * a digest of the URL concatenated with the version, and it is null unless both values are
 * present.
 */
package app.config;

import androidx.core.util.Pair;

import app.graphics.RemoteConfig;
import app.graphics.StringDigestUtils;

public class TagConfigProvider implements ConfigSource {

    public TagConfigProvider() {
    }

    public String getConfigHash() {
        if (getConfigUrl() != null && getConfigVersion() != null) {
            return StringDigestUtils.digest(getConfigUrl() + getConfigVersion());
        }
        return null;
    }

    public String getConfigUrl() {
        try {
            return RemoteConfig.getInstance().getString("normaltags_config_url");
        } catch (Exception e) {
            return null;
        }
    }

    public String getConfigVersion() {
        try {
            return RemoteConfig.getInstance().getString("normaltags_version_code");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Pair<String, String> getConfig() {
        return new Pair<>(getConfigHash(), getConfigUrl());
    }

}
