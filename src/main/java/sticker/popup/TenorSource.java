/*
 * Builds Tenor search and trending calls through RequestManager, enqueues them, and maps each
 * response into popup stickers for a GifCallback. search2 and trending2 both end in enqueue, whose
 * callback keeps only results with a usable tinygif rendition. fetchPopup asks search2 for two
 * results, downloads each GIF with Glide as WorkMan IO work and drops failures. It passes the
 * group with timing and size to a ListenerWrapper and, on success, also logs the total request
 * duration.
 */
package sticker.popup;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.model.tenor.TenorGifObject;
import com.bralerix.model.tenor.TenorGifResultData;
import com.bralerix.model.tenor.TenorMediaObject;
import com.bralerix.request.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import app.bootstrap.PurchaseProducts;
import app.common.Analytics;
import base.AppContextHolder;
import app.talriza.GifSourceManager;
import app.recommend.ListenerWrapper;

public class TenorSource implements GifSource {
    @Override
    public void search2(String keyword, String language, int pageSize, String accountId, @Nullable GifCallback callback) {
        enqueue(buildSearchCall(keyword, language, pageSize), keyword, callback);
    }

    @Override
    public void trending2(String language, int pageSize, String accountId, @Nullable GifCallback callback) {
        // Trending results are tagged with the literal "trending", while search results carry the
        // keyword.
        enqueue(buildTrendingCall(language, pageSize), "trending", callback);
    }

    Call<TenorGifResultData<TenorGifObject>> buildSearchCall(String keyword, String language, int pageSize) {
        // Both builders pass the API key from PurchaseProducts along with the "minimal" and
        // "medium" arguments; search adds the keyword.
        return RequestManager.getInstance().getTenorApi().searchTenorGifs(PurchaseProducts.tenorApiKey, language, keyword, "minimal", "medium", pageSize);
    }

    Call<TenorGifResultData<TenorGifObject>> buildTrendingCall(String language, int pageSize) {
        return RequestManager.getInstance().getTenorApi().getTrendingGifs(PurchaseProducts.tenorApiKey, language, "minimal", "medium", pageSize);
    }

    /**
     * Shared by search and trending: the tag is stamped on every sticker and returned with the
     * list, and every failure reaches the GifCallback through onError.
     */
    public void enqueue(Call<TenorGifResultData<TenorGifObject>> call, final String tag, final @Nullable GifCallback callback) {
        call.enqueue(new RequestManager.Callback<TenorGifResultData<TenorGifObject>>() {
            @Override
            public void success(Response<TenorGifResultData<TenorGifObject>> response, TenorGifResultData<TenorGifObject> result) {
                // A null result or null results list is an error; an empty list passes this check
                // but ends in onError below, because no stickers are built.
                if (result == null
                        || result.results == null) {
                    onError();
                    return;
                }
                List<MultiRecommendPopupSticker> popups = new ArrayList<>();
                for (TenorGifObject tgo : result.results) {
                    // only the "tinygif" rendition of the first media entry is used
                    if (tgo.tenorMedia == null || tgo.tenorMedia.size() <= 0) {
                        continue;
                    }
                    TenorMediaObject mediaGif = tgo.tenorMedia.get(0).get("tinygif");
                    // The rendition needs at least two dimensions: index 0 is used as width and
                    // index 1 as height.
                    if (mediaGif == null || mediaGif.tenorDims == null || mediaGif.tenorDims.length < 2) {
                        continue;
                    }
                    MultiRecommendPopupSticker popup = new MultiRecommendPopupSticker(
                            tgo.tenorId,
                            tag,
                            mediaGif.tenorUrl,
                            mediaGif.tenorDims[0],
                            mediaGif.tenorDims[1],
                            GifSourceManager.TalriZaMode.TENOR.name());
                    popups.add(popup);
                }
                // Any response where no entry had a usable tinygif rendition is reported as a
                // failure.
                if (popups.size() > 0) {
                    if (callback != null) {
                        callback.onResult(popups, tag);
                    }
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                // Runs the base handling, then notifies the GifCallback if one was given.
                super.onError();
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });

    }

    @Override
    public void fetchPopup(String keyword, String language, @Nullable final ListenerWrapper listener, final int pageSize, String accountId) {
        Analytics.getInstance().logEvent("kb_gif_request_popup_TENOR", 2);
        // startRequestTime is taken before the search, so the logged duration spans the request
        // and the downloads, unlike the onLoadStats time.
        final long startRequestTime = System.currentTimeMillis();
        search2(keyword, language, 2, accountId, new GifCallback() {
            @Override
            public void onResult(List<MultiRecommendPopupSticker> popups, final String tag) {
                if (popups == null || popups.size() < 1) {
                    onFailed();
                    return;
                }

                final MultiRecommendGroup group = new MultiRecommendGroup();
                group.tag = tag;
                // The list from search2 is used directly, so the loop below removes entries from
                // that same list.
                group.popupList = popups;
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> type) {
                        long start = System.currentTimeMillis();
                        long size = 0L;
                        // Entries lacking a positive size or GIF URL, or whose blocking Glide
                        // download throws, are removed; size sums the bytes of the rest, e.g.
                        // 120000 and 80000 give 200000.
                        for (Iterator<MultiRecommendPopupSticker> iterator = group.popupList.iterator(); iterator.hasNext(); ) {
                            MultiRecommendPopupSticker popup = iterator.next();
                            if (popup != null
                                    && popup.getWidth() > 0
                                    && popup.getHeight() > 0
                                    && !TextUtils.isEmpty(popup.getGifUrl())) {
                                try {
                                    File file = Glide.with(AppContextHolder.getInstance().getContext())
                                            .download(popup.getGifUrl())
                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                            .get();
                                    size = size + file.length();
                                } catch (Exception e) {
                                    iterator.remove();
                                }
                            } else {
                                iterator.remove();
                            }
                        }

                        if (group.popupList.size() > 0) {
                            if (listener != null) {
                                listener.onLoaded(group);
                                listener.onLoadStats(System.currentTimeMillis() - start, size);
                            }
                            // The duration event is logged for every successful group, even when
                            // no listener is attached.
                            Bundle bundle = new Bundle();
                            bundle.putLong("duration", System.currentTimeMillis() - startRequestTime);
                            Analytics.getInstance().logEventWithFlags("request_time_tenor", bundle, 2);
                        } else {
                            // An empty group, after all removals, is reported as a failure to the
                            // listener, and no duration is logged.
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
