// Stand-in for Google's User Messaging Platform (consent), which no registry here serves. There is no
// consent server and so no form: only the dismissal listener type.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
