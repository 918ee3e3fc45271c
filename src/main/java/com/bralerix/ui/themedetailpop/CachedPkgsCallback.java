/*
 * When the repository delivers the stored package-name set, passes it to the owning
 * PopStartCallback's prefetchThemes; a failure is dropped.
 */
package com.bralerix.ui.themedetailpop;

import java.util.Set;

class CachedPkgsCallback implements ThemeDetailRepository.Callback<Set<String>> {
    final PopStartCallback owner;

    CachedPkgsCallback(PopStartCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Set<String> value) {
        owner.prefetchThemes(value);
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
