package com.bralerix.inputmethod.keyboard.search;

/**
 * One suggestion of the keyboard search box: the word and where it comes from.
 */
public class SearchWord {
    private final String word;
    private final SearchWordType type;

    public SearchWord(String word, SearchWordType type) {
        this.word = word;
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public SearchWordType getType() {
        return type;
    }
}
