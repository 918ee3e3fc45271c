/*
 * Binds one big-emoji item in a keyboard list and, on tap, downloads the full emoji and shares it
 * into the current editor. bind shows a preview over a placeholder that hides once the preview
 * loads, prefetches both the png and webp versions into Glide's disk cache, and sets a click
 * listener. A tap goes through onViewClick to saveBigEmoji, which reports the selection, picks one
 * URL, downloads it into the cache directory under a digest-based name, and hands the file to
 * BelriRelUtils.shareMedia once the download succeeds.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import base.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralerix.inputmethod.keyboard.helper.BigEmojiHelper;
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;

import app.common.StickerManager;
import app.belrirel.BelriRelUtils;
import app.belrirel.ResourceDownloadTask;
import app.graphics.FileHelper;
import textutil.InputMethodUtils;
import app.graphics.StringDigestUtils;

import com.bumptech.glide.load.resource.bitmap.CenterInside;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import zentatra.EditorPackage;

import java.io.File;

public class BigEmojiPresenter extends Presenter {

    /**
     * The clicked view is not used; the whole tap is handled by saveBigEmoji.
     */
    private void onViewClick(BigEmojiEntity.BigEmojiData bigEmojiData, View view) {
        saveBigEmoji(bigEmojiData);
    }

    private void saveBigEmoji(BigEmojiEntity.BigEmojiData bigEmojiData) {
        if (bigEmojiData == null) {
            return;
        }
        // Nothing is downloaded unless at least one of the two URLs is present, which also means
        // the URL chosen below is never empty.
        if (TextUtils.isEmpty(bigEmojiData.big_emoji_url_png)
                && TextUtils.isEmpty(bigEmojiData.big_emoji_url_webp)) {
            return;
        }
        final Context context = AppContextHolder.getInstance().getContext();
        BigEmojiHelper.sendEmojiSelected(bigEmojiData);
        // The package is read now, at tap time, and captured by the callback, so the share goes to
        // the editor that was current when the user tapped, not to whichever is current when the
        // download finishes.
        final String packageName = EditorPackage.getCurrentPackageName();

        // With no cache directory there is nowhere to write the file, so the tap does nothing
        // beyond the selection report above.
        String rootPath = FileHelper.getCacheDirPath(context);
        if (rootPath == null) {
            return;
        }
        FileHelper.prepareDir(new File(rootPath));
        final String url;
        // Png is used only when webp is not preferred and a png URL exists; for example, webp not
        // preferred but png empty falls through to the webp URL.
        if (!InputMethodUtils.isWebpPreferred() && !TextUtils.isEmpty(bigEmojiData.big_emoji_url_png)) {
            url = bigEmojiData.big_emoji_url_png;
        } else {
            // Prefer the webp url, fall back to png when it is missing
            if (TextUtils.isEmpty(bigEmojiData.big_emoji_url_webp)) {
                url = bigEmojiData.big_emoji_url_png;
            } else {
                url = bigEmojiData.big_emoji_url_webp;
            }
        }
        Uri uri = Uri.parse(url);
        // Prefixing the digest of the whole URL keeps files apart when two URLs share a last
        // segment; ".../a/smile.png" and ".../b/smile.png" both end in "-smile.png" but get
        // different prefixes as long as their digests differ.
        String fileName = StringDigestUtils.digest(url) + "-"
                + uri.getLastPathSegment();
        final String path = new File(rootPath, fileName).getAbsolutePath();
        ResourceDownloadTask.startDownload(context, url, path, new ResourceDownloadTask.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // The input field is recorded only when webp is preferred, and before the share.
                if (InputMethodUtils.isWebpPreferred()) {
                    StickerManager.getInstance().recordInputField();
                }
                // The same URL is passed in both URL arguments.
                BelriRelUtils.shareMedia(context, path, packageName, url, url, false);
            }

            // Download errors are dropped: nothing is shown and nothing is shared.
            @Override
            public void onError() {
            }
        });
    }


    /**
     * Expects item to be a BigEmojiData; any other type fails the cast.
     */
    @Override
    protected void bind(Object item) {
        final BigEmojiEntity.BigEmojiData bigEmojiData = (BigEmojiEntity.BigEmojiData) item;
        View view = aQuery.getView();

        final ImageView funTopImage = (ImageView) view.findViewById(R.id.fun_top_image);
        final ImageView placeholder = (ImageView) view.findViewById(R.id.placeholder);
        // The placeholder is made visible on every bind because a reused view may still have it
        // hidden from an earlier item. Only onResourceReady hides it again, so it stays visible if
        // the preview fails.
        placeholder.setVisibility(View.VISIBLE);
        CenterInside frameTransformation = new CenterInside();
        Glide.with(funTopImage.getContext())
                .load(bigEmojiData.big_emoji_preview)
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks lets Glide go on and set the drawable,
                    // or the error, on the target itself.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        placeholder.setVisibility(View.GONE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(frameTransformation))
                .into(funTopImage);

        // Both full-size variants are fetched with the application context and DATA caching, so
        // their source bytes are on disk before any tap, independent of this view's lifecycle.
        Glide.with(AppContextHolder.getInstance().getContext())
                .load(bigEmojiData.big_emoji_url_png)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();

        Glide.with(AppContextHolder.getInstance().getContext())
                .load(bigEmojiData.big_emoji_url_webp)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();

        // The lambda captures this item, so a recycled view always acts on the item that was last
        // bound to it.
        view.setOnClickListener(v -> onViewClick(bigEmojiData, v));
    }

    @Override
    protected void unBind() {

    }
}
