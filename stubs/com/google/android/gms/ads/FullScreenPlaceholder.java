// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// shared show path of the full-screen placeholder ads: shown, impression, paid 0, the reward when
// one is due, then dismissed, each posted to the main thread in that order.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class FullScreenPlaceholder {
    private FullScreenPlaceholder() {
    }

    public static void show(String kind, String adUnitId, Activity activity,
                            FullScreenContentCallback callback, OnPaidEventListener paid,
                            OnUserEarnedRewardListener reward) {
        StandInAdLog.record(kind + " show " + adUnitId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (activity == null || activity.isFinishing()) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The activity is gone", "com.google.android.gms.ads"));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (paid != null) {
                paid.onPaidEvent(AdValue.placeholder());
            }
            if (reward != null) {
                reward.onUserEarnedReward(RewardItem.placeholder());
            }
        });
        handler.post(() -> {
            StandInAdLog.record(kind + " dismiss " + adUnitId);
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
