package com.kika.kikaguide.moduleBussiness.font;

import com.kika.kikaguide.moduleBussiness.font.model.FontList;
import com.kika.modulesystem.ModuleService;

import callback.AdCallback;

/**
 * The font module's service, registered as "kika_font": the font settings and the online font
 * list.
 */
public abstract class FontService extends ModuleService {

    public abstract void queryFontsFromServer(AdCallback<FontList> callback);
}
