/*
 * Builds Google Mobile Ads AdRequest objects that all carry the request agent and the AdMobAdapter
 * network extras taken from the AdConfig2 given to the constructor.
 */
package ads2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import adconfig.AdConfig2;

public class AdRequestFactory {

    private AdConfig2 adConfig;

    public AdRequestFactory(AdConfig2 adConfig) {
        this.adConfig = adConfig;
    }

    public AdRequest buildRequest() {
        return newBuilder().build();
    }

    public AdRequest buildRequestWithQuery(String query) {
        // An empty query gives the same request as buildRequest; a null query throws here.
        if (query.isEmpty()) return buildRequest();
        return newBuilder().setAdString(query).build();
    }

    public AdRequest.Builder newBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(adConfig.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, adConfig.getNetworkExtras());
    }

}
