// Stand-in for the Singular attribution SDK's configuration (imported here as ads.SingularConfig),
// which no registry here serves: holds the keys and the Facebook app id the app gives it.
package ads;

public class SingularConfig {
    final String apiKey;
    final String secret;
    String facebookAppId;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
        return this;
    }

    @Override
    public String toString() {
        return "SingularConfig{apiKey=" + apiKey + ", facebookAppId=" + facebookAppId + "}";
    }
}
