package consent;

/**
 * The answer a consent request got: its HTTP status code and body, handed to the request's
 * {@link ConsentRequest.ResponseCallback}.
 */
public class ConsentResponse {
    private final int statusCode;
    private final String body;

    public ConsentResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
