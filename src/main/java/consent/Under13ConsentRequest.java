/*
 * Consent request of kind GDPR_UNDER_13, sent to the same /opengdpr path as the GDPR_CONSENT
 * request and judged the same way.
 */
package consent;

public class Under13ConsentRequest extends ViewVisibilityHelper
{
    private static final SingularLogger logger = SingularLogger.create(Under13ConsentRequest.class.getSimpleName());

    Under13ConsentRequest(long sequence)
    {
        super("GDPR_UNDER_13", sequence);
    }

    @Override
    public ResponseCallback getCallback()
    {
        return new Under13ConsentCallback();
    }

    @Override
    public String getPath()
    {
        return "/opengdpr";
    }

    public class Under13ConsentCallback implements ResponseCallback
    {
        @Override
        public boolean onResponse(ConsentResponse consentResponse, int httpStatusCode, String responseBody)
        {
            // Only status 200 succeeds; 201 or 204 report failure, and the response object and
            // body go unread.
            return httpStatusCode == 200;
        }
    }
}
