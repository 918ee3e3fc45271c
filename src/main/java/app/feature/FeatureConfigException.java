/*
 * Exception raised when the feature-list service returns a nonzero error code or its JSON cannot
 * be parsed.
 */
package app.feature;

public class FeatureConfigException extends Exception {
    /**
     * Builds a message such as "request failed code=3 \n\tmessage:bad" from the service's error
     * code and text.
     */
    public FeatureConfigException(int code, String message) {
        super("request failed code=" + code + " \n\tmessage:" + message);
    }

    public FeatureConfigException(String detailMessage) {
        super(detailMessage);
    }
}
