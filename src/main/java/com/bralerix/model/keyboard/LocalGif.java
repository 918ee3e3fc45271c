/*
 * Carries GIF and mp4 URLs with their sizes, a preview URL, a source URL and an id. It can be used
 * as a FunItemModel.DataItem, and it builds share-cache file paths from URLs.
 */
package com.bralerix.model.keyboard;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import java.io.File;
import java.util.Objects;

import app.graphics.FileHelper;
import app.graphics.StringDigestUtils;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class LocalGif implements FunItemModel.DataItem {
    public int gifSize;
    public String gifSourceUrl;
    public String gifUrl;
    public int mp4Size;
    public String mp4Url;
    public String preViewUrl;
    public String tenorId;

    @Override
    public String getString() {
        return null;
    }

    @Override
    public int getInt() {
        return 0;
    }

    public static File getGifCacheFile4Share(@NonNull Context context, String url){
        // The same URL always maps to the same file in the "image-shares" directory, so a cached
        // copy can be found again. The ".gif" suffix keeps it apart from the mp4 file built from
        // the same URL.
        return new File(FileHelper.getDirectory(context, "image-shares"), StringDigestUtils.digest(url) + ".gif");
    }

    public static File getMp4CacheFile(@NonNull Context context, String mp4Url){
        return new File(FileHelper.getDirectory(context, "image-shares"), StringDigestUtils.digest(mp4Url) + ".mp4");
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocalGif)) {
            return false;
        }
        LocalGif gif = (LocalGif)obj;
        // Sizes, preViewUrl and tenorId are ignored, so two instances that differ only in tenorId
        // are equal. hashCode uses the same three fields so it stays consistent with equals.
        return (Objects.equals(gifUrl, gif.gifUrl) && Objects.equals(mp4Url, gif.mp4Url)
                && Objects.equals(gifSourceUrl, gif.gifSourceUrl));
    }

    @Override
    public int hashCode() {
        return Objects.hash(gifUrl, mp4Url, gifSourceUrl);
    }
}
