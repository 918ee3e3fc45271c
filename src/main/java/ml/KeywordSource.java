package ml;

/**
 * Matches typed and sent text against the popup tags (app.popup2.PopupTagMatcher).
 */
public interface KeywordSource {
    void onStartInput();

    void onTextCommitted(String text);

    void setPendingTag(String pendingTag);

    void clearPopup();

    String getSentTag();

    String getPendingTag();

    String updateTypingMatch(String word);
}
