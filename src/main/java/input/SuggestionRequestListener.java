/*
 * Callbacks that request candidates for an item by id and report query changes.
 */
package input;

import suggestion.SuggestionResult;

public interface SuggestionRequestListener {

    void requestCandidates(int id, SuggestionResult.SuggestionItem item);

    void onQueryChanged(String query);
}
