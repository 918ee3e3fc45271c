// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// load delivers a placeholder rewarded interstitial ad at once; show runs the placeholder full-screen path.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAdLog;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Like the rewarded stub and unlike the SDK, load ignores the context and fetches nothing: the
 * request is only logged. The callback then receives a posted no-fill failure when StandInAdLog
 * reports no fill, otherwise a placeholder ad whose ResponseInfo carries "placeholder-" plus the
 * unit id. show delegates to FullScreenPlaceholder under the label "rewarded interstitial".
 */
public class RewardedInterstitialAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    private RewardedInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter", "placeholder-" + adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        StandInAdLog.record("rewarded interstitial load " + adUnitId + " " + request);
        if (StandInAdLog.isNoFill()) {
            FullScreenPlaceholder.post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
            return;
        }
        FullScreenPlaceholder.post(() -> callback.onAdLoaded(new RewardedInterstitialAd(adUnitId)));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenPlaceholder.show("rewarded interstitial", adUnitId, activity, fullScreenContentCallback, onPaidEventListener, listener);
    }
}
