/*
 * Contract for a consent request: its endpoint path, response processing, and a callback that
 * judges the server's reply.
 */
package consent;

import java.io.IOException;

public interface ConsentRequest
{
    boolean process(ConsentResponse consentResponse) throws IOException;

    String getPath();

    interface ResponseCallback
    {
        boolean onResponse(ConsentResponse consentResponse, int statusCode, String consentAuth);
    }

    ResponseCallback getCallback();
}
