/*
 * String map that ignores puts with null or empty values, returning null and leaving any existing
 * entry untouched.
 */
package consent;

import java.util.HashMap;

public abstract class NonEmptyMap extends HashMap<String, String> {

    @Override
    public String put(String key, String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            return null;
        } else {
            return super.put(key, value);
        }
    }
}
