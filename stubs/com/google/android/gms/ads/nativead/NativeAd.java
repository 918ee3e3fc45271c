// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// a placeholder native ad with plain text assets and no images; registering it on a NativeAdView
// counts as its impression (and a paid event of 0), a click on that view as its click.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAdLog;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    private final String adUnitId;
    private final AdListener adListener;
    private final ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionReported;
    private boolean destroyed;

    private NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        this.responseInfo = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter", "placeholder-" + adUnitId);
    }

    /**
     * The SDK's NativeAd is abstract and only the SDK creates its ads; this stub builds them
     * through this public factory.
     */
    public static NativeAd placeholder(String adUnitId, AdListener adListener) {
        return new NativeAd(adUnitId, adListener);
    }

    /**
     * These getters return fixed text here, while the SDK returns the served ad's own assets;
     * advertiser, store, price, star rating and icon are always null in this stub.
     */
    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    void recordImpression() {
        if (impressionReported || destroyed) {
            return;
        }
        impressionReported = true;
        StandInAdLog.record("native impression " + adUnitId);
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(AdValue.zza(AdValue.PrecisionType.UNKNOWN, "USD", 0L));
        }
    }

    void recordClick() {
        StandInAdLog.record("native click " + adUnitId);
        if (adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public void destroy() {
        destroyed = true;
        StandInAdLog.record("native destroy " + adUnitId);
    }
}
