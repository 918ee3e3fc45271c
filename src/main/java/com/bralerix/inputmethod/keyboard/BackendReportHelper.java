package com.bralerix.inputmethod.keyboard;

import com.bralerix.model.Sticker2;

import java.util.List;

/**
 * Result of loading the user's sticker groups.
 */
public interface BackendReportHelper {
    void onSuccessful(List<Sticker2.StickerGroup> groups);

    void onFailure();
}
