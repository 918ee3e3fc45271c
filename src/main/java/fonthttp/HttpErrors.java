package fonthttp;

/**
 * Errors of the font SDK's HTTP client.
 */
public final class HttpErrors {
    private HttpErrors() {
    }

    /** A request that failed: no connection, or a status other than 200. */
    public static class HttpException extends Exception {
        public HttpException(String message) {
            super(message);
        }
    }
}
