/*
 * Implements ThemeService by passing each call unchanged to a ThemeRepository created with this
 * instance. It adds no checks or threading, so when the callback runs and how failures are
 * reported depend on the repository.
 */
package com.kika.moduletheme;

import com.kika.kikaguide.moduleBussiness.EmptyBean;
import com.kika.kikaguide.moduleBussiness.theme.ThemeService;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import java.util.HashMap;

import app.theme.network.ThemeRepository;
import callback.AdCallback;

/**
 * The theme service over the theme API (ThemeRepository).
 */
public class ThemeServiceIMPL implements ThemeService {

    /**
     * The class keeps only the implicit no-argument constructor, which is what
     * SystemContext.getSystemService calls through reflection.
     */
    private final ThemeRepository repository = new ThemeRepository();

    @Override
    public void collectTheme(HashMap<String, String> params, AdCallback<EmptyBean> callback) {
        repository.submitTheme(params, callback);
    }

    @Override
    public void deleteTheme(String key) {
        repository.removeTheme(key);
    }

    @Override
    public void queryCollectThemes(String pkg, AdCallback<ThemeList> callback) {
        repository.fetchThemeList(pkg, callback);
    }
}
