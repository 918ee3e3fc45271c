// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// the response of a placeholder load, naming the stand-in as its mediation adapter.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mediationAdapterClassName;
    private final String responseId;

    public ResponseInfo(String mediationAdapterClassName, String responseId) {
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.responseId = responseId;
    }

    static ResponseInfo placeholder(String adUnitId) {
        return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter", "placeholder-" + adUnitId);
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }

    @Override
    public String toString() {
        return "ResponseInfo{adapter=" + mediationAdapterClassName + ", id=" + responseId + "}";
    }
}
