package com.bralerix.inputmethod.keyboard.ui.presenter.fun;

import android.app.Activity;
import android.view.ViewGroup;

import events.FestivalAdSpec;

/**
 * Final class with no state: puts the festival pages' native ad (FestivalAdSpec) into a container.
 */
public final class FestivalRepository {

    public static void load(ViewGroup container) {
        FestivalAdSpec.INSTANCE.show(container, null);
    }

    public static void show(ViewGroup container, Activity activity) {
        FestivalAdSpec.INSTANCE.show(container, activity);
    }
}
