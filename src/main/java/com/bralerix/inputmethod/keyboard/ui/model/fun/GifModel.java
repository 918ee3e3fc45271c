/*
 * GifModel fills the keyboard's GIF panel with category tabs and the GIF items for each tab.
 * fetchCategories always puts a local "recent" tab first, then adds tags from the source that
 * GifSourceManager's mode selects: Tenor categories, Giphy search words from ZalvaNorManager's
 * view callback, or otherwise the getKikaApi tag list. fetchItems sends the recent tab to local
 * storage and every other tab to one of three remote searches. A matching inner callback turns
 * each response into Gif objects wrapped in FunItemModels. Every item shares mOnGifClickListener,
 * which hands a LocalGif to BelriRelUtils.shareGif; mShareCallback then hides the keyboard.
 * Retrofit calls are kept in fields for cancellation, while Giphy uses a boolean flag instead.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import app.bootstrap.PurchaseProducts;
import app.common.Analytics;
import app.common.ZalvaNorManager;
import app.emoji.InputPreferences;
import app.event.ActivityTracker;
import app.talriza.GifSourceManager;
import app.belrirel.BelriRelCallback;
import app.belrirel.BelriRelUtils;
import textutil.InputMethodUtils;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.text.TextJoiner;
import app.usage.GifTracker;
import app.usage.SessionTracker;

import base.AppContextHolder;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.api.CompletionHandler;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.keyboard.LocalGif;
import com.bralerix.model.keyboard.gif.Gif;
import com.bralerix.model.keyboard.gif.GifTag;
import com.bralerix.model.tenor.TenorCategoryObject;
import com.bralerix.model.tenor.TenorCategoryResultData;
import com.bralerix.model.tenor.TenorGifObject;
import com.bralerix.model.tenor.TenorGifResultData;
import com.bralerix.model.tenor.TenorMediaObject;
import com.bralerix.request.RequestManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GifModel extends FunContentModel {

    /**
     * Tracking value put under the "from" key by both click paths, so remote and recent shares
     * report the same origin.
     */
    private final String mFrom = "gif_cg";

    /**
     * mCall and mCallCategoryTenor are the category requests that cancelFetchCategories cancels.
     * mDataCall and mDataCallFromTenor are the item requests that cancelFetchItems cancels and
     * then clears.
     */
    private Call<ResultData<GifTag.GifTagList>> mCall;
    private Call<ResultData<Gif.GifList>> mDataCall;
    private Call<TenorCategoryResultData<TenorCategoryObject>> mCallCategoryTenor;
    private Call<TenorGifResultData<TenorGifObject>> mDataCallFromTenor;
    /**
     * Giphy requests return no Call handle, so this flag stands in for cancellation. fetchItems
     * sets it in the GIPHY branch, cancelFetchItems clears it, and CallbackGiphy.onComplete drops
     * any result that arrives while it is false.
     */
    private boolean mDataCallFromGiphy;
    /**
     * Result count passed to the Tenor search and trending calls and to the Giphy search and
     * trending calls; the KIKA2 search does not take it.
     */
    private int LIMIT_COUNT = 30;

    /**
     * Attached to every remote and recent item. It dispatches on the runtime type of dataItem, and
     * any other type is ignored. The long-click handler returns false, so long presses are not
     * consumed.
     */
    private FunItemModel.OnItemClickListener mOnGifClickListener = new FunItemModel.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, FunItemModel itemModel) {
            if (itemModel.dataItem instanceof Gif) {
                onGifItemClick(position, itemModel);
            } else if (itemModel.dataItem instanceof LocalGif) {
                onLocalGifItemClick(position, itemModel);
            }
        }

        @Override
        public boolean onItemLongClick(View view, int position, FunItemModel itemModel) {
            return false;
        }

        // A remote Gif needs both its gif and mp4 resources, because both URLs are copied into the
        // LocalGif that gets shared. If either is missing the click does nothing at all, so no
        // statistics are reported either.
        private void onGifItemClick(int position, FunItemModel itemModel) {
            Gif gif = (Gif) itemModel.dataItem;
            if (gif == null || gif.gif == null || gif.mp4 == null) {
                return;
            }

            // The statistics request is fire-and-forget with the default callback. It sends the
            // source id, the package in the foreground, the lowercased keyboard language,
            // gif.index within the fetched list, the category key and the user id.
            String pkgName = ActivityTracker.currentPackage;
            String keyboardCode = LatinImeHelper.getInstance().getSettings().getLanguageCode();
            RequestManager.getInstance().getUserApi()
                    .reportGifStatistics(gif.sourceId,
                            pkgName,
                            keyboardCode.toLowerCase(),
                            gif.index,
                            itemModel.categoryModel.getKey(),
                            RequestManager.getUserId())
                    .enqueue(RequestManager.createDefaultCallback());

            LocalGif localGif = new LocalGif();
            localGif.tenorId = gif.tenorId;
            localGif.gifUrl = gif.gif.url;
            localGif.mp4Url = gif.mp4.url;
            // gifSourceUrl gets the mp4 URL as well, so it matches mp4Url.
            localGif.gifSourceUrl = gif.mp4.url;
            localGif.preViewUrl = gif.preview;
            // The Tenor and Giphy callbacks set fileSize to 0, so for those sources both sizes
            // stored here are 0. Only KIKA2 results carry server-supplied sizes.
            localGif.gifSize = gif.gif.fileSize;
            localGif.mp4Size = gif.mp4.fileSize;
            ActivityTracker.TrackExtras trackExtras = ActivityTracker.newExtras();
            // "input" and "tag" both carry the category key. "i" is the grid position, which can
            // differ from gif.index: Giphy results move featured items to the front, but their
            // index keeps arrival order.
            trackExtras.put("from", mFrom);
            trackExtras.put("input", itemModel.categoryModel.getKey());
            trackExtras.put("i", String.valueOf(position));
            trackExtras.put("tag", itemModel.categoryModel.getKey());
            trackExtras.put("gif_api_source", GifSourceManager.getInstance().getMode().name());
            // Each callback sets gif.source to its mode name (KIKA2, TENOR or GIPHY), so the event
            // names vary by source. Both the click event and the sent event are logged before the
            // share has run, whatever its outcome.
            if (!TextUtils.isEmpty(gif.source)) {
                Analytics.getInstance().logEvent(TextJoiner.join("kb_gif_click", gif.source, "gif_tab"), 2);
                Analytics.getInstance().logEvent(TextJoiner.join("kb_gif_sent", gif.source, "gif_tab"), 2);
            }
            BelriRelUtils.shareGif(AppContextHolder.getInstance().getContext(), localGif, mShareCallback, trackExtras);
        }

        // Recent items are already LocalGif records, so this path sends no statistics request and
        // logs no per-source analytics. It only builds the tracking extras and shares.
        private void onLocalGifItemClick(int position, FunItemModel itemModel) {
            LocalGif localGif = (LocalGif) itemModel.dataItem;
            if (localGif == null) {
                return;
            }
            ActivityTracker.TrackExtras trackExtras = ActivityTracker.newExtras();
            trackExtras.put("from", mFrom);
            trackExtras.put("input", itemModel.categoryModel.getKey());
            trackExtras.put("i", String.valueOf(position));
            trackExtras.put("tag", itemModel.categoryModel.getKey());
            trackExtras.put("gif_api_source", GifSourceManager.getInstance().getMode().name());
            BelriRelUtils.shareGif(AppContextHolder.getInstance().getContext(), localGif, mShareCallback, trackExtras);
        }
    };

    /**
     * Only onFinish acts. After a share completes, and only while the input method is still
     * active, it hides the IME window and the menu board.
     */
    private BelriRelCallback mShareCallback = new BelriRelCallback() {
        @Override
        public void onFailed() {
        }

        @Override
        public void onFinish() {
            if (InputMethodUtils.isImeActive()) {
                LatinIME.getInstance().hideWindow();
                InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
            }
        }

        @Override
        public void onPreShare() {
        }
    };

    /**
     * Session tracker exposed through getEventSender. After each successful category load,
     * fetchCategories stamps its paused time with SystemClock.elapsedRealtime.
     */
    private final GifTracker mGifEventSender;

    public GifModel() {
        mGifEventSender = new GifTracker();
    }

    /**
     * The recent tab always has id 0 and key "recent"; its label is the string resource,
     * uppercased. isRecentModel matches only on this key, so fetchItems serves any tab whose key
     * is exactly "recent" from local storage.
     */
    private DaldaDexModel createRecentTag() {
        String recentName = AppContextHolder.getInstance().getContext().getResources().getString(R.string.gif_recent).toUpperCase();
        return new DaldaDexModel(DaldaDexModel.PresentType.TEXT, 0, "recent", recentName, getColumnCount());
    }

    /**
     * Returns 4 for the standard keyboard layout and the resource integer otherwise. It is read
     * each time a DaldaDexModel is built, so all tabs from one load share the same count.
     */
    private int getColumnCount() {
        if (InputPreferences.isStandardKeyboardLayout()) {
            return 4;
        }
        return AppContextHolder.getInstance().getContext().getResources().getInteger(R.integer.fun_gif_column_count);
    }

    private boolean isRecentModel(DaldaDexModel model) {
        return "recent".equals(model.getKey());
    }

    /**
     * A null listener returns at once with no callback. In every mode, success yields the recent
     * tab at id 0 followed by remote tags numbered from 1. Any mode other than TENOR or GIPHY
     * falls through to the getKikaApi tag request.
     */
    @Override
    public void fetchCategories(final OnFetchCategoriesFinishListener listener) {
        if (listener == null) {
            return;
        }
        int uId = RequestManager.getUserId();
        if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR) {
            mCallCategoryTenor = RequestManager.getInstance()
                    .getTenorApi().getTenorCategories(PurchaseProducts.productKey, LatinImeHelper.getInstance().getLocale().toString(), "medium");
            mCallCategoryTenor.enqueue(new RequestManager.Callback<TenorCategoryResultData<TenorCategoryObject>>() {
                @Override
                public void success(Response<TenorCategoryResultData<TenorCategoryObject>> response,
                                    TenorCategoryResultData<TenorCategoryObject> data) {
                    List<GifTag> tagList = null;
                    if (data != null && data.tags != null && data.tags.size() > 0) {
                        tagList = new ArrayList<>();
                        for (TenorCategoryObject object : data.tags) {
                            GifTag tag = new GifTag();
                            tag.id = 0;
                            tag.image = object.tenorImage;
                            tag.path = object.tenorPath;
                            tag.name = object.tenorName;
                            tag.key = object.tenorSearchterm;
                            tagList.add(tag);
                        }
                    }
                    // A null or empty Tenor tag list reports an error, not a recent-only list. On
                    // success the list holds tags.size() + 1 tabs: ten Tenor categories give
                    // eleven tabs with ids 0 through 10. Each tab uses the search term as its key
                    // and the uppercased term as its label.
                    if (data != null && data.tags != null && data.tags.size() > 0) {
                        List<DaldaDexModel> categoryModelList = new ArrayList<>();
                        categoryModelList.add(createRecentTag());
                        int idIndex = 1;
                        for (TenorCategoryObject object : data.tags) {
                            categoryModelList.add(new DaldaDexModel(
                                    DaldaDexModel.PresentType.TEXT, idIndex, object.tenorSearchterm,
                                    object.tenorSearchterm.toUpperCase(), getColumnCount()));
                            ++idIndex;
                        }
                        listener.onFetchCategoryFinish(categoryModelList);
                        mGifEventSender.setPausedTime(SystemClock.elapsedRealtime());
                        return;
                    }
                    listener.onFetchCategoryError();
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onFetchCategoryError();
                    }
                }
            });
            return;
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY) {
            // Giphy mode makes no network call for categories; the search words come synchronously
            // from the view callback. A null list reports an error, but an empty list succeeds
            // with only the recent tab.
            List<String> stringList = ZalvaNorManager.getInstance().getViewCallback().getGifSearchWords();
            if (stringList != null) {
                List<DaldaDexModel> categoryModelList = new ArrayList<>(stringList.size() + 2);
                categoryModelList.add(createRecentTag());
                // Null words are skipped, but ids still follow list position. For example,
                // ["funny", null, "cats"] gives tabs with ids 0 (recent), 1 and 3.
                for (int i = 1; i <= stringList.size(); ++i) {
                    String key = stringList.get(i - 1);
                    if (key != null) {
                        categoryModelList.add(new DaldaDexModel(
                                DaldaDexModel.PresentType.TEXT, i, key,
                                key.toUpperCase(), getColumnCount()));
                    }
                }
                listener.onFetchCategoryFinish(categoryModelList);
                mGifEventSender.setPausedTime(SystemClock.elapsedRealtime());
                return;
            }
            listener.onFetchCategoryError();
            return;
        }
        // Default branch: it fetches tags with the user id and the fixed string "kika", and the
        // callback handles every failure kind with onFetchCategoryError.
        mCall = RequestManager.getInstance()
                .getKikaApi()
                .getGifTags(uId, "kika");
        mCall.enqueue(new RequestManager.Callback<ResultData<GifTag.GifTagList>>() {
            @Override
            public void success(Response<ResultData<GifTag.GifTagList>> response,
                                ResultData<GifTag.GifTagList> result) {
                // A missing result, data or tagList is an error. An empty tagList, unlike the
                // Tenor branch, succeeds with just the recent tab.
                if (result == null || result.data == null || result.data.tagList == null) {
                    listener.onFetchCategoryError();
                    return;
                }

                List<DaldaDexModel> categoryModelList = new ArrayList<>();
                categoryModelList.add(createRecentTag());
                int categoryIndex = 1;
                for (GifTag gifTag : result.data.tagList) {
                    categoryModelList.add(new DaldaDexModel(
                            DaldaDexModel.PresentType.TEXT,
                            categoryIndex,
                            gifTag.key,
                            gifTag.key.toUpperCase(),
                            getColumnCount()));
                    ++categoryIndex;
                }

                listener.onFetchCategoryFinish(categoryModelList);
                mGifEventSender.setPausedTime(SystemClock.elapsedRealtime());
            }

            @Override
            public void clientError(Response<ResultData<GifTag.GifTagList>> response,
                                    RequestManager.Error error, String errorMessage) {
                if (listener != null) {
                    listener.onFetchCategoryError();
                }
            }

            @Override
            public void serverError(Response<ResultData<GifTag.GifTagList>> response,
                                    String errorMessage) {
                if (listener != null) {
                    listener.onFetchCategoryError();
                }
            }

            @Override
            public void unexpectedError(Throwable t) {
                if (listener != null) {
                    listener.onFetchCategoryError();
                }
            }

            @Override
            public void unauthenticated(Response<ResultData<GifTag.GifTagList>> response) {
                if (listener != null) {
                    listener.onFetchCategoryError();
                }
            }

            @Override
            public void networkError(IOException e) {
                if (listener != null) {
                    listener.onFetchCategoryError();
                }
            }
        });
    }

    /**
     * Null arguments are ignored without a callback. The recent check comes before the mode check,
     * so the recent tab works in every mode and needs no network. If the mode is none of KIKA2,
     * TENOR or GIPHY, no request is made and the listener is never called.
     */
    @Override
    public void fetchItems(final DaldaDexModel item, final OnItemFetchedListener listener) {
        if (item == null || listener == null) {
            return;
        }

        if (isRecentModel(item)) {
            fetchRecentData(item, listener);
            return;
        }
        if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.KIKA2) {
            String keyboardCode = LatinImeHelper.getInstance()
                    .getSettings()
                    .getLanguageCode();
            // The KIKA2 search passes the tab key, the lowercased keyboard language, the fixed
            // values 1 and "base", and the user id.
            mDataCall = RequestManager.getInstance()
                    .getKikaApi()
                    .searchGifs(item.getKey(), keyboardCode.toLowerCase(), 1, "base", RequestManager.getUserId());
            mDataCall.enqueue(new Callback(item, listener));
            return;
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR) {
            // The search Call is built first and then replaced by a trending Call when the key is
            // empty or equals "trending" (ignoring case). A Retrofit Call only runs on enqueue, so
            // the discarded search is never sent.
            mDataCallFromTenor = RequestManager.getInstance()
                    .getTenorApi()
                    .searchTenorGifs(PurchaseProducts.productKey,
                            LatinImeHelper.getInstance().getLocale().toString(),
                            item.getKey(), "minimal", "medium", LIMIT_COUNT);

            if (TextUtils.isEmpty(item.getKey()) || "trending".equalsIgnoreCase(item.getKey())) {
                mDataCallFromTenor = RequestManager.getInstance()
                        .getTenorApi()
                        .getTrendingGifs(PurchaseProducts.productKey,
                                LatinImeHelper.getInstance().getLocale().toString(),
                                "minimal", "medium", LIMIT_COUNT);
            }
            mDataCallFromTenor.enqueue(new CallbackTenor(item, listener));
            return;
        } else if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.GIPHY) {
            // The flag must be set before the request so that CallbackGiphy accepts the result.
            // The same empty-or-"trending" rule picks trending over search, with GIF media type
            // and G rating.
            mDataCallFromGiphy = true;
            if (!TextUtils.isEmpty(item.getKey()) && !"trending".equalsIgnoreCase(item.getKey())) {
                GifSourceManager.getInstance().getApiClient("gif_tab").search(item.getKey(), MediaType.gif,
                        LIMIT_COUNT, null, RatingType.g, null,
                        new CallbackGiphy(item, listener));
            } else {
                GifSourceManager.getInstance().getApiClient("gif_tab").trending(MediaType.gif,
                        LIMIT_COUNT, null, RatingType.g,
                        new CallbackGiphy(item, listener));
            }
        }

    }

    /**
     * Reads the recent GIFs synchronously, so the listener is called before this method returns. A
     * null or empty store gives onResultEmpty instead of an error. Items are built with 6 where
     * remote items use 5.
     */
    @Override
    public void fetchRecentData(DaldaDexModel item, OnItemFetchedListener listener) {
        if (item == null || listener == null) {
            return;
        }

        List<FunItemModel> itemModelList = new ArrayList<>();
        List<LocalGif> localGifList = BelriRelUtils.getRecentGifs();
        if (localGifList != null) {
            for (LocalGif gif : localGifList) {
                FunItemModel itemModel = new FunItemModel(item, gif, 6);
                itemModel.setOnItemClickListener(mOnGifClickListener);
                itemModelList.add(itemModel);
            }
        }

        if (itemModelList.size() == 0) {
            listener.onResultEmpty();
        } else {
            listener.onFetchFinish(itemModelList);
        }
    }

    /**
     * Cancels without clearing the fields. Giphy categories load synchronously, so there is
     * nothing to cancel for that mode.
     */
    @Override
    public void cancelFetchCategories() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
        if (mCallCategoryTenor != null && !mCallCategoryTenor.isCanceled()) {
            mCallCategoryTenor.cancel();
        }

    }

    /**
     * Each Retrofit call is cancelled and its field set to null. Giphy has no handle, so clearing
     * the flag makes any later onComplete return early.
     */
    @Override
    public void cancelFetchItems() {
        if (mDataCall != null && !mDataCall.isCanceled()) {
            mDataCall.cancel();
        }
        mDataCall = null;
        if (mDataCallFromTenor != null && !mDataCallFromTenor.isCanceled()) {
            mDataCallFromTenor.cancel();
        }
        mDataCallFromTenor = null;
        if (mDataCallFromGiphy) {
            mDataCallFromGiphy = false;
        }
    }

    @Override
    public SessionTracker getEventSender() {
        return mGifEventSender;
    }

    /**
     * Re-runs fetchItems with the same rules, recent tab included, and always returns true, even
     * when fetchItems returns early on a null argument.
     */
    @Override
    public boolean refreshItems(DaldaDexModel item, OnItemFetchedListener listener) {
        fetchItems(item, listener);
        return true;
    }

    /**
     * Maps KIKA2 search responses. Every failure kind goes to onFetchError, and so does a success
     * with no resources; onResultEmpty is never used here.
     */
    class Callback extends RequestManager.Callback<ResultData<Gif.GifList>> {

        private FunContentModel.OnItemFetchedListener mListener;
        private DaldaDexModel mDaldaDexModel;
        private long mStartTime;

        public Callback(DaldaDexModel model, FunContentModel.OnItemFetchedListener listener) {
            mDaldaDexModel = model;
            mStartTime = System.currentTimeMillis();
            mListener = listener;
        }

        @Override
        public void clientError(Response<ResultData<Gif.GifList>> response,
                                RequestManager.Error error, String errorMessage) {
            mListener.onFetchError();
        }

        @Override
        public void serverError(Response<ResultData<Gif.GifList>> response,
                                String errorMessage) {
            mListener.onFetchError();
        }

        @Override
        public void unexpectedError(Throwable t) {
            mListener.onFetchError();
        }

        @Override
        public void unauthenticated(Response<ResultData<Gif.GifList>> response) {
            mListener.onFetchError();
        }

        @Override
        public void networkError(IOException e) {
            mListener.onFetchError();
        }

        @Override
        public void success(Response<ResultData<Gif.GifList>> call,
                            ResultData<Gif.GifList> result) {
            if (result == null || result.data == null
                    || result.data.resources == null
                    || result.data.resources.size() <= 0) {
                mListener.onFetchError();
                return;
            }
            List<FunItemModel> itemModels = new ArrayList<>();
            for (Gif gif : result.data.resources) {
                // The source is overwritten with the mode name so that click analytics can tell
                // KIKA2 items apart.
                gif.source = GifSourceManager.TalriZaMode.KIKA2.name();
                FunItemModel itemModel = new FunItemModel(mDaldaDexModel,
                        gif,
                        5);
                itemModel.setOnItemClickListener(mOnGifClickListener);
                itemModels.add(itemModel);
            }
            mListener.onFetchFinish(itemModels);
        }
    }

    /**
     * Maps Tenor results into Gif objects, reading only the first media map of each result. It
     * needs a "tinygif" and an "mp4" entry, each with at least two dims.
     */
    class CallbackTenor extends RequestManager.Callback<TenorGifResultData<TenorGifObject>> {

        private FunContentModel.OnItemFetchedListener mListener;
        private DaldaDexModel mDaldaDexModel;
        private long mStartTime;

        public CallbackTenor(DaldaDexModel model, FunContentModel.OnItemFetchedListener listener) {
            mDaldaDexModel = model;
            mStartTime = System.currentTimeMillis();
            mListener = listener;
        }

        @Override
        public void clientError(Response<TenorGifResultData<TenorGifObject>> response,
                                RequestManager.Error error, String errorMessage) {
            mListener.onFetchError();
        }

        @Override
        public void serverError(Response<TenorGifResultData<TenorGifObject>> response,
                                String errorMessage) {
            mListener.onFetchError();
        }

        @Override
        public void unexpectedError(Throwable t) {
            mListener.onFetchError();
        }

        @Override
        public void unauthenticated(Response<TenorGifResultData<TenorGifObject>> response) {
            mListener.onFetchError();
        }

        @Override
        public void networkError(IOException e) {
            mListener.onFetchError();
        }

        @Override
        public void success(Response<TenorGifResultData<TenorGifObject>> call,
                            TenorGifResultData<TenorGifObject> result) {
            if (result == null || result.results == null
                    || result.results.size() <= 0) {
                mListener.onFetchError();
                return;
            }
            List<FunItemModel> itemModels = new ArrayList<>();
            // idIndex grows only for kept results, so indices stay contiguous. If result 2 of five
            // lacks mp4, results 0, 1, 3 and 4 get indices 0 to 3. If every result is skipped,
            // onFetchFinish receives an empty list, not an error.
            int idIndex = 0;
            for (TenorGifObject object : result.results) {
                if (object.tenorMedia == null || object.tenorMedia.size() <= 0) {
                    continue;
                }
                TenorMediaObject tinyGifObject = object.tenorMedia.get(0).get("tinygif");
                if (tinyGifObject == null ||
                        tinyGifObject.tenorDims == null ||
                        tinyGifObject.tenorDims.length < 2) {
                    continue;
                }
                TenorMediaObject mp4GifObject = object.tenorMedia.get(0).get("mp4");
                if (mp4GifObject == null ||
                        mp4GifObject.tenorDims == null ||
                        mp4GifObject.tenorDims.length < 2) {
                    continue;
                }
                Gif gif = new Gif();
                Gif.Resource tinyResource = new Gif.Resource();
                tinyResource.duration = 0;
                tinyResource.fileSize = 0;
                // dims are read as [width, height]: index 1 fills height and index 0 fills width.
                tinyResource.height = tinyGifObject.tenorDims[1];
                tinyResource.width = tinyGifObject.tenorDims[0];
                tinyResource.url = tinyGifObject.tenorUrl;

                Gif.Resource mp4Resource = new Gif.Resource();
                mp4Resource.duration = 0;
                mp4Resource.fileSize = 0;
                mp4Resource.height = mp4GifObject.tenorDims[1];
                mp4Resource.width = mp4GifObject.tenorDims[0];
                mp4Resource.url = mp4GifObject.tenorUrl;

                gif.gif = tinyResource;
                gif.mp4 = mp4Resource;
                gif.id = 0;
                // The Tenor id fills both tenorId and sourceId; sourceId is what the click
                // statistics report.
                gif.tenorId = object.tenorId;
                gif.index = idIndex++;
                gif.preview = tinyGifObject.tenorUrl;
                gif.source = GifSourceManager.TalriZaMode.TENOR.name();
                gif.sourceId = object.tenorId;
                gif.tinyGif = tinyResource;
                gif.title = object.tenorTitle;

                FunItemModel itemModel = new FunItemModel(mDaldaDexModel,
                        gif,
                        5);
                itemModel.setOnItemClickListener(mOnGifClickListener);
                itemModels.add(itemModel);
            }
            mListener.onFetchFinish(itemModels);
        }
    }

    /**
     * Maps Giphy responses. It uses the fixed-height-downsampled image as the small GIF and the
     * fixed-width image's mp4. The Throwable is not inspected: null or empty data simply reports
     * onFetchError.
     */
    class CallbackGiphy implements CompletionHandler<ListMediaResponse> {

        private FunContentModel.OnItemFetchedListener mListener;
        private DaldaDexModel mDaldaDexModel;
        private long mStartTime;

        public CallbackGiphy(DaldaDexModel model, FunContentModel.OnItemFetchedListener listener) {
            mDaldaDexModel = model;
            mStartTime = System.currentTimeMillis();
            mListener = listener;
        }

        @Override
        public void onComplete(ListMediaResponse listMedia, Throwable e) {
            // Drops results once cancelFetchItems has cleared the flag. A later Giphy fetch sets
            // it again, so the check is not tied to a particular request.
            if (!mDataCallFromGiphy) {
                return;
            }
            if (listMedia == null || listMedia.getData() == null
                    || listMedia.getData().size() <= 0) {
                mListener.onFetchError();
                return;
            }
            List<FunItemModel> itemModels = new ArrayList<>();
            int idIndex = 0;
            for (Media object : listMedia.getData()) {
                if (object.getImages() == null || object.getImages().getFixedHeightDownsampled() == null) {
                    continue;
                }
                Image tinyGifObject = object.getImages().getFixedHeightDownsampled();
                if (tinyGifObject == null
                        || TextUtils.isEmpty(tinyGifObject.getGifUrl())) {
                    continue;
                }

                // A media item is skipped when it lacks either a downsampled GIF URL or a
                // fixed-width mp4 URL. As in the Tenor mapping, an all-skipped response still
                // finishes with an empty list.
                Image mp4GifObject = object.getImages().getFixedWidth();
                if (mp4GifObject == null || TextUtils.isEmpty(mp4GifObject.getMp4Url())) {
                    continue;
                }
                Gif gif = new Gif();
                Gif.Resource tinyResource = new Gif.Resource();
                tinyResource.duration = 0;
                tinyResource.fileSize = 0;
                tinyResource.height = tinyGifObject.getHeight();
                tinyResource.width = tinyGifObject.getWidth();
                tinyResource.url = tinyGifObject.getGifUrl();

                Gif.Resource mp4Resource = new Gif.Resource();
                mp4Resource.duration = 0;
                mp4Resource.fileSize = 0;
                mp4Resource.height = mp4GifObject.getHeight();
                mp4Resource.width = mp4GifObject.getWidth();
                mp4Resource.url = mp4GifObject.getMp4Url();

                gif.gif = tinyResource;
                gif.mp4 = mp4Resource;
                gif.id = 0;
                // The image's media id goes into the Tenor-named fields tenorId and sourceId, so
                // click statistics report it as the source id.
                gif.tenorId = tinyGifObject.getMediaId();
                // The index follows arrival order, not the final position. Data [A, B(featured)]
                // ends as list [B, A] with indices 1 and 0.
                gif.index = idIndex++;
                gif.preview = tinyGifObject.getGifUrl();
                gif.source = GifSourceManager.TalriZaMode.GIPHY.name();
                gif.sourceId = tinyGifObject.getMediaId();
                gif.tinyGif = tinyResource;
                gif.title = "";
                // Keeps the whole Media object on the Gif alongside the copied fields.
                gif.setGiphyMedia(object);

                FunItemModel itemModel = new FunItemModel(mDaldaDexModel,
                        gif,
                        5);
                itemModel.setOnItemClickListener(mOnGifClickListener);
                // Promoted (tracked) media goes to the front of the list
                if (object.getIsFeatured()) {
                    // Each featured item is inserted at index 0, so several featured items end up
                    // in reverse arrival order: [A(f), B(f), C] becomes [B, A, C].
                    itemModels.add(0, itemModel);
                } else {
                    itemModels.add(itemModel);
                }
            }
            mListener.onFetchFinish(itemModels);
        }
    }
}
