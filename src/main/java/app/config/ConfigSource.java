/*
 * Abstraction returning a configuration as a pair of two strings.
 */
package app.config;

import androidx.core.util.Pair;

public interface ConfigSource {

    Pair<String, String> getConfig();
}
