package consent;

/**
 * Base of the consent requests: the request's parameters (its type and sequence) in a map that
 * drops empty values; {@link #process} hands a response to the request's callback.
 */
public abstract class ViewVisibilityHelper extends NonEmptyMap implements ConsentRequest {

    protected ViewVisibilityHelper(String type, long sequence) {
        put("__TYPE__", type);
        put("__TIMESTAMP__", String.valueOf(sequence));
    }

    @Override
    public boolean process(ConsentResponse consentResponse) {
        return getCallback().onResponse(consentResponse, consentResponse.getStatusCode(), consentResponse.getBody());
    }
}
