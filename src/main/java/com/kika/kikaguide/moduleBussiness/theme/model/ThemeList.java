package com.kika.kikaguide.moduleBussiness.theme.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A page of store themes, as the theme list, category and search endpoints return it.
 */
@Keep
public class ThemeList {
    public List<Theme> themeList;
}
