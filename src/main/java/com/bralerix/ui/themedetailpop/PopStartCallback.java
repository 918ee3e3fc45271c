/*
 * Continues the startup chain begun by ThemeDetailPopManager.init. After the repository reports a
 * successful remote fetch, onSuccess loads the cached package names. CachedPkgsCallback then hands
 * those names to prefetchThemes, which reads the stored theme list on the IO thread. The
 * repository calls back only when its cache had expired and the fetch succeeded.
 */
package com.bralerix.ui.themedetailpop;

import android.app.Application;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import java.util.List;
import java.util.Set;

class PopStartCallback implements ThemeDetailRepository.Callback<Boolean> {
    final Application application;

    PopStartCallback(Application application) {
        this.application = application;
    }

    void prefetchThemes(Set<String> previousPkgNames) {
        ThemeDetailRepository.getInstance(application).loadThemeList(new ThemeDetailRepository.Callback<List<Theme>>() {
            @Override
            public void onSuccess(List<Theme> result) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private void loadCachedPkgs() {
        // The owner reference lets CachedPkgsCallback call back into prefetchThemes once the
        // package names arrive on the main thread.
        ThemeDetailRepository.getInstance(application).loadCachedPkgNames(new CachedPkgsCallback(PopStartCallback.this));
    }

    @Override
    public void onSuccess(Boolean value) {
        loadCachedPkgs();
    }

    @Override
    public void onFailure(Throwable throwable) {
        // silent
    }
}
