package com.kika.kikaguide.moduleBussiness.theme;

import com.kika.kikaguide.moduleBussiness.EmptyBean;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import java.util.HashMap;

import callback.AdCallback;

/**
 * The theme module's service, registered as "kika_theme": the user's collected themes on the
 * server.
 */
public interface ThemeService {

    void collectTheme(HashMap<String, String> params, AdCallback<EmptyBean> callback);

    void deleteTheme(String key);

    /**
     * The themes collected from the app with this package name.
     */
    void queryCollectThemes(String pkg, AdCallback<ThemeList> callback);
}
