/*
 * Searches GIFs through RequestManager's search endpoint, with KikaCallback and KikaTask turning
 * the response into stickers for a GifCallback. Trending reuses search with the fixed keyword
 * "trending". fetchPopup asks search2 for two results. Then, as WorkMan IO work, it downloads each
 * GIF with Glide, builds a new list of those that qualify, and reports the group with elapsed time
 * and byte total to the listener, or reports a failure.
 */
package sticker.popup;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.request.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import base.AppContextHolder;
import app.recommend.ListenerWrapper;

public class KikaSource implements GifSource {

    @Override
    public void search2(String keyword, String language, int pageSize, String accountId, @Nullable GifCallback callback) {
        // Always requests page 1 with pageSize items; the keyword becomes the tag on each
        // resulting sticker.
        RequestManager.getInstance().getKikaTalriZa().searchGifsByTag(keyword, 1, pageSize).enqueue(new KikaCallback(this, keyword, callback));
    }

    @Override
    public void trending2(String language, int pageSize, String accountId, @Nullable GifCallback callback) {
        // Trending is a search for the word "trending", so its stickers carry that word as their
        // tag.
        search2("trending", language, pageSize, accountId, callback);
    }

    @Override
    public void fetchPopup(String keyword, String language, final @Nullable ListenerWrapper listener, final int pageSize, String accountId) {
        search2(keyword, language, 2, accountId, new GifCallback() {
            @Override
            public void onResult(List<MultiRecommendPopupSticker> popups, final String tag) {
                if (popups == null || popups.size() < 1) {
                    onFailed();
                    return;
                }
                // The group is created with its tag here and receives its list only after every
                // download has been tried.
                final MultiRecommendGroup group = new MultiRecommendGroup();
                group.tag = tag;
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> type) {
                        // start is taken before the downloads, so the reported time covers
                        // downloading alone, not the search request.
                        long start = System.currentTimeMillis();
                        long size = 0L;
                        // Only popups with a positive size and a GIF URL are copied into this new
                        // list, which becomes the group's list; one whose GIF fails to download is
                        // taken out of it again.
                        List<MultiRecommendPopupSticker> popupList = new ArrayList<>();
                        for (Iterator<MultiRecommendPopupSticker> iterator = popups.iterator(); iterator.hasNext(); ) {
                            MultiRecommendPopupSticker popup = iterator.next();
                            if (popup.width > 0 && popup.height > 0 && !TextUtils.isEmpty(popup.gifUrl)) {
                                popupList.add(popup);
                                try {
                                    // Glide's get() blocks until the file is downloaded or fails;
                                    // any exception removes this popup from the new list, and its
                                    // bytes are never added to size.
                                    File file = Glide.with(AppContextHolder.getInstance().getContext())
                                            .download(popup.gifUrl)
                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                    size = size + file.length();
                                } catch (Exception e) {
                                    popupList.remove(popup);
                                }
                            } else {
                                // Entries with no size or URL are also removed from the list that
                                // search2 delivered, not just left out of the new one.
                                iterator.remove();
                            }
                        }
                        group.popupList = popupList;
                        if (group.popupList.size() > 0) {
                            if (listener != null) {
                                listener.onLoaded(group);
                                // Example: two kept GIFs of 120000 and 80000 bytes report size
                                // 200000.
                                listener.onLoadStats(System.currentTimeMillis() - start, size);
                            }
                        } else {
                            // No popup had a positive size, a URL and a downloaded GIF, so this
                            // reports failure.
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
