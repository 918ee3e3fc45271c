package com.kika.kikaguide.moduleBussiness.font.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The online font list as the server sends it; each entry is parsed by FontJsonParser.
 */
@Keep
public class FontList {
    public List<Object> font_list;
}
