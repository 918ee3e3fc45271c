/*
 * Contract for a search bar: it shows and hides SearchWord suggestions, holds the query text and
 * hint, submits or resets searches, controls input focus and the keyboard, and expands or
 * collapses its panel.
 */
package ui.search;

import com.bralerix.inputmethod.keyboard.search.SearchWord;

import java.util.List;

public interface SearchBar {
    void hideSuggestions();
    void showSuggestions();
    boolean isSuggestionShowing();
    void clearInput();
    void submitSearch();
    void resetSearch();
    void refreshSuggestions();
    String getHintString();
    String getSearchContent();
    void hideKeyboard();
    void setSuggestions(List<SearchWord> searchWords);
    void focusInput();
    void expandPanel();
    void collapsePanel();
    void showEmptyState();
    void notifyDataChanged();
    void setSearchContent(String filterText);
    void setSearchHint(String hint);
    void setSelection(int length);
}
