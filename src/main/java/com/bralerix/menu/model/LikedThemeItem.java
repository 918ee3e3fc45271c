/*
 * Wraps one non-null DrameTec so it can be held wherever an Item is expected, and hands it back
 * unchanged.
 */
package com.bralerix.menu.model;

import androidx.annotation.NonNull;

import com.bralerix.app.data.model.common.Item;
import com.bralerix.theme.like.DrameTec;

public class LikedThemeItem implements Item {

    @NonNull
    private final DrameTec mDrameTec;

    public LikedThemeItem(@NonNull DrameTec drameTec) {
        mDrameTec = drameTec;
    }

    @NonNull
    public DrameTec getDrameTec() {
        return mDrameTec;
    }
}
