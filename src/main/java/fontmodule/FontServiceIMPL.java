package fontmodule;

import com.kika.kikaguide.moduleBussiness.font.FontService;
import com.kika.kikaguide.moduleBussiness.font.model.FontList;

import callback.AdCallback;
import font.fetch.FontFetcher;

/**
 * The font service: settings from ModuleService, the online list from the font API (FontFetcher).
 */
public class FontServiceIMPL extends FontService {

    @Override
    public void queryFontsFromServer(AdCallback<FontList> callback) {
        new FontFetcher().fetchFontList(callback);
    }
}
