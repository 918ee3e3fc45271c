// Stand-in for the Google Mobile Ads SDK (v20+ API), which no registry here serves. Not the SDK:
// the reward of a rewarded ad; the placeholder gives 1 "reward".
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();

    static RewardItem placeholder() {
        return new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        };
    }
}
