package com.kika.kikaguide.moduleBussiness.theme.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A page of store themes, as the theme list, category and search endpoints return it.
 */
@Keep
public class ThemeList {
    public List<Theme> themeList;
    /** "local_storage" when the page was served from the cache. */
    public String jsonSource;
    /** True when the search found nothing and the server sent "guess you like" themes instead. */
    public boolean themeGuessLike;

    public boolean isThemeGuessLike() {
        return themeGuessLike;
    }
}
