package com.bralerix.stickerbar;

import java.util.Objects;

/**
 * One sticker of the sticker bar: its image. Equal (and with equal hash) when the image is the
 * same, so the bar's diff sees unchanged stickers as the same item.
 */
public class StickerBarModel {

    private final String mImageUrl;

    public StickerBarModel(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StickerBarModel && Objects.equals(mImageUrl, ((StickerBarModel) o).mImageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mImageUrl);
    }
}
