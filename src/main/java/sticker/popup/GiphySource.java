/*
 * Fetches GIF stickers through the Giphy SDK client chosen by account id and turns each response
 * into popup stickers. search2 and trending2 both give the SDK a GiphyCallback. It checks the
 * response, then, as WorkMan IO work, builds stickers from the fixed-height-downsampled rendition
 * and reports them or a failure to the caller's GifCallback. fetchPopup builds on search2: it
 * downloads each returned GIF with Glide, drops any that fail, and passes the surviving group with
 * timing and byte totals to a ListenerWrapper.
 */
package sticker.popup;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.Analytics;
import base.AppContextHolder;
import app.talriza.GifSourceManager;
import app.recommend.ListenerWrapper;

public class GiphySource implements GifSource {
    @Override
    public void search2(String keyword, String language, int pageSize, String accountId, @Nullable GifCallback callback) {
        // The keyword doubles as the tag stamped on every resulting sticker and passed back with
        // the list; results are limited to gif media with a g rating.
        GifSourceManager.getInstance().getApiClient(accountId).search(
                keyword,
                MediaType.gif,
                pageSize,
                null,
                RatingType.g,
                null,
                new GiphyCallback(callback, keyword, accountId));
    }

    @Override
    public void trending2(String language, int pageSize, String accountId, @Nullable GifCallback callback) {
        // Trending results are tagged with an empty string rather than a keyword.
        GifSourceManager.getInstance().getApiClient(accountId).trending(
                MediaType.gif,
                pageSize,
                null,
                RatingType.g,
                new GiphyCallback(callback, "", accountId));
    }

    /**
     * Adapts the SDK's completion handler to GifCallback; the tag it holds is copied into each
     * sticker and returned alongside the list.
     */
    class GiphyCallback implements CompletionHandler<ListMediaResponse> {

        GifCallback callback;
        String tag;
        String accountId;

        public GiphyCallback(GifCallback callback, String tag, String accountId) {
            this.callback = callback;
            this.tag = tag;
            this.accountId = accountId;
        }

        @Override
        public void onComplete(ListMediaResponse result, Throwable e) {
            // A null response, null data or an empty page counts as failure at once, before any
            // work is scheduled.
            if (result == null || result.getData() == null || result.getData().size() < 1) {
                notifyFailed();
                return;
            }
            // Conversion runs as WorkMan IO work, so the GifCallback is reached from that work
            // rather than from the SDK's completion call.
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                @Override
                public void done(Class<Void> type) {
                    List<MultiRecommendPopupSticker> popups = new ArrayList<>();
                    for (Media media : result.getData()) {
                        // A media item is skipped unless it has a fixed-height-downsampled image
                        // with a GIF URL and a fixed-width image with an MP4 URL.
                        if (media.getImages() == null
                                || media.getImages().getFixedHeightDownsampled() == null) {
                            continue;
                        }
                        Image picImage = media.getImages().getFixedHeightDownsampled();
                        if (picImage == null || TextUtils.isEmpty(picImage.getGifUrl())) {
                            continue;
                        }

                        Image videoImage = media.getImages().getFixedWidth();
                        if (videoImage == null || TextUtils.isEmpty(videoImage.getMp4Url())) {
                            continue;
                        }
                        // Id, width and height come from the downsampled rendition, and the source
                        // is recorded as the GIPHY mode name.
                        MultiRecommendPopupSticker popup = new MultiRecommendPopupSticker(
                                picImage.getMediaId(),
                                tag,
                                picImage.getGifUrl(),
                                picImage.getWidth(),
                                picImage.getHeight(),
                                GifSourceManager.TalriZaMode.GIPHY.name());
                        // Featured items are pushed to the front, so among themselves they end up
                        // in reverse arrival order: A normal, B featured, C featured gives [C, B,
                        // A].
                        if (media.getIsFeatured()) {
                            popups.add(0, popup);
                        } else {
                            popups.add(popup);
                        }
                    }
                    // If every item was skipped, the caller sees onFailed, the same signal as an
                    // empty response.
                    if (popups.size() > 0) {
                        if (callback != null) {
                            callback.onResult(popups, tag);
                        }
                    } else {
                        notifyFailed();
                    }
                }
            });
        }

        public void notifyFailed() {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    @Override
    public void fetchPopup(String keyword, String language, @Nullable final ListenerWrapper listener, final int pageSize, String accountId) {
        Analytics.getInstance().logEvent("kb_gif_request_popup_GIPHY", 2);
        // Asks search2 for two results; the anonymous callback below turns that list into a
        // downloaded group for the listener.
        search2(keyword, language, 2, accountId, new GifCallback() {
            @Override
            public void onResult(List<MultiRecommendPopupSticker> popups, String tag) {
                if (popups == null || popups.size() < 1) {
                    onFailed();
                    return;
                }

                // Glide's get() below blocks until each download ends, so the loop is run as
                // WorkMan IO work.
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> type) {
                        MultiRecommendGroup group = new MultiRecommendGroup();
                        group.tag = tag;
                        group.popupList = popups;
                        long start = System.currentTimeMillis();
                        long size = 0L;
                        // Each sticker is removed in place from the list search2 delivered if it
                        // lacks a positive size or GIF URL, or if its download throws; size sums
                        // the bytes of the files that did download.
                        for (Iterator<MultiRecommendPopupSticker> iterator = group.popupList.iterator(); iterator.hasNext(); ) {
                            MultiRecommendPopupSticker popup = iterator.next();
                            if (popup != null
                                    && popup.getWidth() > 0
                                    && popup.getHeight() > 0
                                    && !TextUtils.isEmpty(popup.getGifUrl())) {
                                try {
                                    File file = Glide.with(AppContextHolder.getInstance().getContext())
                                            .download(popup.getGifUrl())
                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                    // For example, files of 120000 and 80000 bytes leave size at
                                    // 200000.
                                    size = size + file.length();
                                } catch (Exception e) {
                                    iterator.remove();
                                }
                            } else {
                                iterator.remove();
                            }
                        }
                        // Stats go out only with a non-empty group: elapsed milliseconds since the
                        // loop began and total downloaded bytes; an empty group goes to onFailed,
                        // which forwards to the listener.
                        if (group.popupList.size() > 0) {
                            if (listener != null) {
                                listener.onLoaded(group);
                                listener.onLoadStats(System.currentTimeMillis() - start, size);
                            }
                        } else {
                            onFailed();
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

}
