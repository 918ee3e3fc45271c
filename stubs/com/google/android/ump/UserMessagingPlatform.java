// Stand-in for Google's User Messaging Platform (consent), which no registry here serves. There is no
// consent server: consent is never required, so no form is ever shown; every call is recorded
// (requests()).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real platform, no server or form exists here. A consent update ignores its activity
 * and failure listener and posts success on the main looper, so canRequestAds stays false until
 * that post runs in this process. The consent-form call dismisses with a null error, the
 * privacy-options form always fails with INVALID_OPERATION, and each call is appended to a list
 * that requests() copies.
 */
public final class UserMessagingPlatform {
    private static final List<String> REQUESTS = new ArrayList<>();
    private static boolean updated;

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            record("update underAge=" + params.isTagForUnderAgeOfConsent());
            post(() -> {
                updated = true;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            return updated;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return updated ? PrivacyOptionsRequirementStatus.NOT_REQUIRED
                    : PrivacyOptionsRequirementStatus.UNKNOWN;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        record("loadAndShowConsentFormIfRequired");
        post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        record("showPrivacyOptionsForm");
        post(() -> listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                "Privacy options form is not required.")));
    }

    public static synchronized List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    private static synchronized void record(String request) {
        REQUESTS.add(request);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
