// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// told of each paid impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
