// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// loads one placeholder native ad and hands it to the forNativeAd listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Unlike the SDK, no request is made here: on the next main-thread turn the loader either
     * reports no fill or hands one placeholder ad to the native listener, then calls onAdLoaded.
     */
    public void loadAd(AdRequest request) {
        StandInAdLog.record("native load " + builder.adUnitId + " " + request);
        loading = true;
        FullScreenPlaceholder.post(() -> {
            loading = false;
            if (StandInAdLog.isNoFill()) {
                if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
                return;
            }
            NativeAd ad = NativeAd.placeholder(builder.adUnitId, builder.adListener);
            if (builder.nativeAdLoadedListener != null) {
                builder.nativeAdLoadedListener.onNativeAdLoaded(ad);
            }
            if (builder.adListener != null) {
                builder.adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
