package com.bralerix.inputmethod.keyboard.search;

/**
 * Where a search suggestion comes from: the user's own history (removable) or the built-in list.
 */
public enum SearchWordType {
    USER,
    LOCAL
}
