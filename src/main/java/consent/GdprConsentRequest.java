/*
 * GDPR_CONSENT consent request for the /opengdpr path; its callback counts a response as
 * successful only for HTTP status exactly 200.
 */
package consent;

public class GdprConsentRequest extends ViewVisibilityHelper {
    private static final SingularLogger logger = SingularLogger.create(GdprConsentRequest.class.getSimpleName());

    GdprConsentRequest(long sequence) {
        super("GDPR_CONSENT", sequence);
    }

    @Override
    public ResponseCallback getCallback() {
        // A fresh callback is made on each call; it keeps no state of its own.
        return new GdprConsentCallback();
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }

    public class GdprConsentCallback implements ResponseCallback {

        @Override
        public boolean onResponse(ConsentResponse consentResponse, int httpStatusCode, String responseBody) {
            // Other codes, 2xx included, report failure; the body is ignored.
            return httpStatusCode == 200;
        }
    }
}
