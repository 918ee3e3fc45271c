/*
 * Shows a grid that merges an online font list with fonts found on the device. The online list
 * comes from a seven-day file cache or, when that is empty or stale, from the font service, whose
 * parsed result is written back to the cache. A background FontLoadTask scans local fonts and
 * reports through onScanFinish. mFontList and mFontNameSet track what is shown: the first batch
 * becomes the adapter's whole list, and later batches add only unseen names, online ones at the
 * top and local ones at the bottom. The scan is cancelled on pause and restarted on resume.
 */
package com.bralerix.font.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kika.kikaguide.moduleBussiness.font.FontService;
import com.kika.kikaguide.moduleBussiness.font.model.FontList;
import com.kika.modulesystem.SystemContext;
import com.bralerix.font.FontInfo;
import com.bralerix.font.ui.adapter.FontsOnlineNewAdapter;
import com.bralerix.modularization.Font;
import com.bralerix.ui.fragment.BaseCategoryFragment;
import com.bralerix.utils.ProgressUtils;
import com.bralerix.widget.WrapGridLayoutManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import io.reactivex.disposables.Disposable;

import app.error.ApiException2;
import app.event2.EventMessage;
import app.featurecache.FeatureConfigCache;
import app.font.FontLoadTask;
import base.AppContextHolder;
import callback.AdCallback;
import parser.FontJsonParser;
import listener.FontScanListener;
import layout.LayoutHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFontFragment extends BaseCategoryFragment implements Font.ScanCallback, FontScanListener {



    /**
     * Used to read and write the cache and to turn the service result back into JSON for
     * FontJsonParser.
     */
    private Gson mGson;
    private FeatureConfigCache mFontListCache;
    /**
     * 7 × 86,400,000 = 604,800,000 ms.
     */
    private final long FONT_LIST_CACHE_EXPIRED = TimeUnit.DAYS.toMillis(7);
    /**
     * onResume compares this with the current setting to decide whether to redraw every item.
     */
    private String mUsingFontName;
    private FontsOnlineNewAdapter mFontOnLineAdapter;

    /**
     * handleFonts drops duplicates by relying on Set.add returning false for a name it already
     * holds.
     */
    private Set<String> mFontNameSet;
    /**
     * Only its emptiness decides between replacing the adapter list and inserting into it.
     */
    private List<FontInfo> mFontList;

    /**
     * Non-null while a scan runs; initDefaultData starts a new scan only when this is null.
     */
    private FontLoadTask mScanFontTask;
    private boolean mRescanOnResume;


    public static CategoryFontFragment newInstance() {
        return new CategoryFontFragment();
    }

    /**
     * Only reached while mFontList is empty. If the adapter does not exist yet nothing is
     * recorded, so mFontList stays empty and the next batch is treated as the first again.
     */
    private synchronized void updateUI(List<FontInfo> fontList) {
        if (fontList == null || fontList.isEmpty()) {
            if (getContext() == null) {
                return;
            }
            if (mFontOnLineAdapter != null) {
                mFontOnLineAdapter.setList(Collections.emptyList());
            }
        } else {
            if (mFontOnLineAdapter != null) {
                mFontList.addAll(fontList);
                for (FontInfo font : fontList) {
                    // Null entries stay in mFontList and in the adapter list; only the name set
                    // skips them.
                    if (font == null) {
                        continue;
                    }
                    mFontNameSet.add(font.fontName);
                }
                mFontOnLineAdapter.setList(fontList);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events can arrive before the adapter
        // exists, which is why onMessageEvent checks it.
        EventBus.getDefault().register(this);
        // The cache must exist before onViewCreated calls fetch.
        initDiskCache();
        mGson = new Gson();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // A null payload refreshes all items, a Font payload refreshes that font's item, and any
        // other payload is ignored.
        if (message.type == EventMessage.EventType.REFRESH_FONT) {
            if (mFontOnLineAdapter != null) {
                Object payload = message.payload;
                if (payload == null) {
                    mFontOnLineAdapter.notifyStateChanged();
                } else if (payload instanceof com.xinmei365.fontsdk.bean.Font) {
                    com.xinmei365.fontsdk.bean.Font remoteFont = (com.xinmei365.fontsdk.bean.Font) payload;
                    mFontOnLineAdapter.notifyItemStateChanged(remoteFont);
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The flag lets onResume start a fresh scan in place of the one cancelled here.
        if (mScanFontTask != null) {
            mScanFontTask.cancel(true);
            mScanFontTask = null;
            mRescanOnResume = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRescanOnResume) {
            mRescanOnResume = false;
            initDefaultData();
        }
        String font = Font.readFontSettingName(null);
        // TextUtils.equals treats two nulls as equal, so an unset name on both sides causes no
        // redraw.
        if (!TextUtils.equals(font, mUsingFontName)) {
            if (mFontOnLineAdapter != null) {
                mFontOnLineAdapter.notifyDataSetChanged();
            }
            mUsingFontName = font;
        }
    }

    private void initDiskCache() {
        File diskCacheFile = new File(AppContextHolder.getInstance().getContext().getFilesDir(), "font_list");
        mFontListCache = new FeatureConfigCache(diskCacheFile);
    }


    @Override
    protected synchronized void fetch() {
        // A non-empty cache younger than seven days skips the network; one written 8 days ago
        // counts as stale, so the service is queried.
        List<com.xinmei365.fontsdk.bean.Font> fontListCache = getFontListCache();
        if (fontListCache != null
                && !fontListCache.isEmpty()
                && !isFontListCacheExpired()) {
            //缓存有效时
            handleOnlineFonts(fontListCache);
            return;
        }
        // The cast requires the service registered under this key to be a FontService.
        FontService service = (FontService) SystemContext.getInstance()
                .getSystemService("kika_font");
        service.queryFontsFromServer(new AdCallback<FontList>() {
            @Override
            public void onLoaded(ApiException2 e) {
                error(e.getMessage());
            }

            @Override
            public void onError(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onResult(FontList result) {
                // The result is dropped when the activity is gone or finishing or the fragment is
                // not attached, since getString needs an attached fragment.
                if (getActivity() != null && !getActivity().isFinishing() && !isDetached()
                        && isAdded() && result != null) {
                    List<Object> resultList = result.font_list;
                    if (resultList != null && !resultList.isEmpty()) {
                        //parse
                        List<com.xinmei365.fontsdk.bean.Font> fonts = FontJsonParser.parseFonts(
                                AppContextHolder.getInstance().getContext(), mGson.toJson(resultList));
                        // Only a non-empty parse is cached, so an empty result keeps the old
                        // cache; handleOnlineFonts still runs, and with an empty list it clears
                        // the adapter if nothing is shown yet.
                        if (fonts != null && !fonts.isEmpty()) {
                            writeToCache(fonts);
                        }
                        handleOnlineFonts(fonts);
                    } else {
                        //showerror
                        error(getString(R.string.empty_data));
                    }
                }
            }
        });
    }

    @Override
    protected int getCategory() {
        return 4;
    }

    @Override
    protected String getKAETitle() {
        return "font_online";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The outer view gets item padding on the left, top and right but none at the bottom, and
        // the inner RecyclerView's padding is zeroed.
        mUltimateRecyclerView.setPadding(
                LayoutHelper.getItemPadding(),
                LayoutHelper.getItemPadding(),
                LayoutHelper.getItemPadding(),
                0);
        mUltimateRecyclerView.getmRecyclerView().setPadding(
                0,
                0,
                0,
                0);
        final WrapGridLayoutManager layoutManager = new WrapGridLayoutManager(
                getActivity(), getResources().getInteger(
                R.integer.recycler_view_grid_layout_manager_font_span_count),
                GridLayoutManager.VERTICAL, false);
        mUltimateRecyclerView.setLayoutManager(layoutManager);
        mFontOnLineAdapter = new FontsOnlineNewAdapter();
        mUltimateRecyclerView.setAdapter(mFontOnLineAdapter);
        mUltimateRecyclerView.showProgress();
        // With a span count of 2, for example, an item of type 2 gets span 2 and sits alone on its
        // row, while a normal item takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //类型 2 和 3 占满整行
                if (mFontOnLineAdapter.getNormalItemViewType(position) == 2) {
                    return layoutManager.getSpanCount();
                } else if (mFontOnLineAdapter.getNormalItemViewType(position) == 3) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });


        // Reset on every view creation, so a recreated view starts merging from scratch.
        mFontList = new ArrayList<>();
        mFontNameSet = new HashSet<>();
        fetch();//涉及添加mFontList 必须置于上面
        //从本地读相关信息
        initDefaultData();
        // Recorded here so the first onResume redraws only if the setting changed after the view
        // was created.
        mUsingFontName = Font.readFontSettingName(null);
    }

    /**
     * Calls from onResume and OnAPKChanged while a scan is running do nothing. The task gets the
     * current setting's package and font name and runs on the shared thread pool.
     */
    private void initDefaultData() {
        if (mScanFontTask == null) {
            String packageName = Font.readFontSettingPackageName(null);
            String fontName = Font.readFontSettingName(null);
            mScanFontTask = new FontLoadTask(this, packageName, fontName);
            mScanFontTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private List<com.xinmei365.fontsdk.bean.Font> getFontListCache() {
        String json = mFontListCache.readContent();
        // An empty or missing file returns null, which fetch treats as having no cache.
        if (json != null && !TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic element type, so Gson builds Font objects rather
            // than maps.
            return mGson.fromJson(json, new TypeToken<List<com.xinmei365.fontsdk.bean.Font>>() {
            }.getType());
        }
        return null;
    }

    private void writeToCache(List<com.xinmei365.fontsdk.bean.Font> fonts) {
        String json = mGson.toJson(fonts);
        if (!TextUtils.isEmpty(json)) {
            mFontListCache.saveContent(json);
        }
    }

    /**
     * The age is now minus the cache file's last-modified time; saved 3 days ago gives 259,200,000
     * ms, below the limit, so the cache is still valid.
     */
    private boolean isFontListCacheExpired() {
        return System.currentTimeMillis() - mFontListCache.getLastModifiedTime() >= FONT_LIST_CACHE_EXPIRED;
    }

    private void handleLocalFonts(List<FontInfo> fonts) {
        handleFonts(fonts, false);
    }

    /*
插入在线
     */
    private void handleOnlineFonts(List<com.xinmei365.fontsdk.bean.Font> fonts) {
        // Each font is wrapped with this app's package name; null or empty input yields an empty
        // list that is still passed on.
        List<FontInfo> onlineFonts = new ArrayList<>();
        if (fonts != null && !fonts.isEmpty()) {
            for (com.xinmei365.fontsdk.bean.Font font : fonts) {
                FontInfo fontInfo = new FontInfo(font, AppContextHolder
                        .getInstance()
                        .getContext()
                        .getPackageName());
                onlineFonts.add(fontInfo);
            }
        }
        handleFonts(onlineFonts, true);
    }

    /**
     * atROOT true inserts at the top, false at the bottom. If the list holds A and B and the batch
     * is B and C, add(B) returns false and is skipped, so only C is inserted.
     */
    private void handleFonts(List<FontInfo> fonts, boolean atROOT) {
        if (isDetached()) {
            return;
        }
        if (mFontList.isEmpty()) {
            updateUI(fonts);
            return;
        }
        List<FontInfo> newFonts = new ArrayList<>();
        // A null batch here would throw; handleOnlineFonts and onScanFinish both pass non-null
        // lists.
        for (FontInfo font : fonts) {
            if (font == null) {
                continue;
            }
            if (mFontNameSet.add(font.fontName)) {
                newFonts.add(font);
                mFontList.add(font);
            }
        }
        if (!newFonts.isEmpty() && mFontOnLineAdapter != null) {
            if (atROOT) {
                mFontOnLineAdapter.insertListAtFirst(newFonts);
            } else {
                mFontOnLineAdapter.insertListAtLast(newFonts);
            }
        }
    }



    @Override
    public void onShow() {
        // Both onShow and setUserVisibleHint reset the adapter's report flag when the page becomes
        // visible.
        if (mFontOnLineAdapter != null) {
            mFontOnLineAdapter.clearReportFlag();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mFontOnLineAdapter != null) {
            mFontOnLineAdapter.clearReportFlag();
        }
    }

    @Override
    public void OnAPKChanged(String packageName, String action) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // A package change triggers a rescan unless one is already running.
        initDefaultData();
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onUpdateIndex(int index) {

    }

    @Override
    public void onScanFinish(List<FontInfo> fonts) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // Called whether or not the scan found fonts.
        ProgressUtils.dismiss();
        if (fonts != null && !fonts.isEmpty()) {
            List<FontInfo> localFonts = new ArrayList<>();
            for (FontInfo fontInfo : fonts) {
                // Only entries of type 1 are kept; every other type is dropped.
                if (fontInfo.type == 1) {
                    localFonts.add(fontInfo);
                }
            }
            handleLocalFonts(localFonts);
        }
        // Clearing the field lets the next initDefaultData start a new scan.
        mScanFontTask = null;
    }
}
