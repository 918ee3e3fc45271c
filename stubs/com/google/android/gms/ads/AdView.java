// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// a banner view; loadAd shows a plain "Ad" placeholder of the requested size and reports it
// loaded; the first attach to a window counts as the impression and a paid event of 0.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean impressionReported;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Unlike the SDK, no request is made here: on the next main-thread turn the view either
     * reports no fill or replaces its children with a grey "Ad" label.
     */
    public void loadAd(AdRequest request) {
        StandInAdLog.record("banner load " + adUnitId + " " + adSize + " " + request);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StandInAdLog.isNoFill()) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.noFill());
                }
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            // A missing size falls back to the 320x50 banner here, while the SDK throws
            // IllegalStateException when loadAd runs before the ad size and ad unit id are set.
            AdSize size = adSize != null ? adSize : AdSize.BANNER;
            addView(placeholder, new LayoutParams(size.getWidthInPixels(getContext()),
                    size.getHeightInPixels(getContext()), Gravity.CENTER));
            placeholder.setOnClickListener(v -> {
                StandInAdLog.record("banner click " + adUnitId);
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
            responseInfo = ResponseInfo.placeholder(adUnitId);
            impressionReported = false;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                reportImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (responseInfo != null) {
            reportImpression();
        }
    }

    private void reportImpression() {
        if (impressionReported) {
            return;
        }
        impressionReported = true;
        StandInAdLog.record("banner impression " + adUnitId);
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(AdValue.placeholder());
        }
    }

    public void destroy() {
        StandInAdLog.record("banner destroy " + adUnitId);
        removeAllViews();
    }
}
