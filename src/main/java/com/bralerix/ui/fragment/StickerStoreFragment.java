/*
 * Hosts the sticker store screen as a TabLayout bound to a ViewPager whose pages come from the
 * fragments list; settingFragment puts only the all-stickers page into it. Tab selection updates
 * currentPosition, which the isTab* checks compare against the TAB_* indices and which drives the
 * host NavigationActivityNew's floating buttons. On each resume, the sticker group ids from
 * InputMethodUtils are scanned, and a StickerSaveTask is started for each available group not yet
 * marked with 1 in PrefsStore. onSuccessful writes that mark for APK sticker groups. Tab clicks
 * are sent to Analytics only when the position differs from the one last reported.
 */
package com.bralerix.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.emoticon.ui.fragment.EmoticonFragment;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem;
import com.bralerix.model.Sticker2;
import com.bralerix.sound.ui.fragment.CategorySoundFragment;
import com.bralerix.sound.ui.fragment.SoundFragment;
import com.bralerix.ui.BaseFragment;
import com.bralerix.utils.TabLayoutUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

import app.common.Analytics;
import app.common.StickerManager;

import app.feature.FeatureConfigManager;
import app.graphics.AppVersionUtils;
import textutil.InputMethodUtils;
import app.graphics.PrefsStore;
import base.AppContextHolder;
import emoticon.EmoticonDataManager;
import listener.FontScanListener;

public class StickerStoreFragment extends BaseFragment implements StickerManager.ResultCallback, TabLayout.OnTabSelectedListener {

    public static final String TAG = "StickerStoreFragment";

    private static final String ALL_PAGE_NAME = "sticker2_store_all_in_navigation_activity";
    private static final String AB_TEXTFACE_REDDOT = "textface_reddot";
    private static final String AB_STICKER_GUIDE = "highlight_guide";
    public static final String KEY_SHOW_STICKER_GUIDE = "key_show_sticker_guide";

    private View mRootView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private final int DETAIL_AD_CACHE_COUNT = 1;

    private FragmentStatePagerAdapter mAdapter;
    /**
     * Backs StickerPagerAdapter directly. getCount and getItem read this list, so its order
     * defines the tab order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab indices compared with currentPosition. A value of -1 never equals a real tab position,
     * so an isTab* check stays false while its index is -1; only TAB_ALL = 0 can match.
     */
    public int TAB_ALL = 0, TAB_EMOJI = -1, TAB_SOUND = -1, TAB_FONT = -1, TAB_EMOTICON = -1;

    /**
     * Set from the selected tab; lastPosition is the position last reported to Analytics.
     */
    private int currentPosition;
    private int lastPosition;

    private CategorySoundFragment soundFragment;
    private DataPipelineItem mPipelineGuide;

    private String source;
    private Handler mHandler = new Handler();
    private boolean displayReddotEmoticon;

    @Override
    public String getPageName() {
        return "sticker2_store_in_navigation_activity";
    }

    /**
     * While the other indices are -1, this is true only on tab 0.
     */
    public boolean isShowFabHowToUse() {
        return (isTabSticker() || isTabEmoji() || isTabEmoticon());
    }

    public boolean isTabEmoji() {
        return currentPosition == TAB_EMOJI;
    }

    public boolean isTabEmoticon() {
        return currentPosition == TAB_EMOTICON;
    }

    public boolean isTabFont() {
        return currentPosition == TAB_FONT;
    }

    public boolean isTabSound() {
        return currentPosition == TAB_SOUND;
    }

    public boolean isTabSticker() {
        return currentPosition == TAB_ALL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sticker_store, container, false);
        return mRootView;
    }

    /**
     * A failed save writes no preference, so the next onResume tries that group again.
     */
    @Override
    public void onFailure(Sticker2.StickerGroup group) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Notifies the selected page when it implements FontScanListener. If no tab is selected,
        // the position is -1 and fragments.get throws; the catch absorbs that.
        if (!hidden && mAdapter != null && mTabLayout != null) {
            try {
                Fragment fragment = mAdapter.getItem(mTabLayout.getSelectedTabPosition());
                if (fragment != null && fragment instanceof FontScanListener) {
                    FontScanListener listener = (FontScanListener) fragment;
                    listener.onShow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] stickerGroupIds = InputMethodUtils.getStickerGroupIds(AppContextHolder.getInstance().getContext());
        if (stickerGroupIds != null && stickerGroupIds.length > 0) {
            for (String id : stickerGroupIds) {
                // A stored 1 means the group was already saved, so it is skipped.
                if (PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(), id, 0) == 1) {
                    continue;
                }
                if (AppVersionUtils.isAvailable(AppContextHolder.getInstance().getContext(), id)) {
                    StickerManager.StickerSaveTask task = new StickerManager.StickerSaveTask(AppContextHolder.getInstance().getContext(), id, this);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The host's guide popup is dismissed only when the guide flag is set and the host is a
        // NavigationActivityNew.
        if (PrefsStore.getBooleanOrDefault(AppContextHolder.getInstance().getContext(), KEY_SHOW_STICKER_GUIDE, false) && getActivity() instanceof NavigationActivityNew) {
            ((NavigationActivityNew) getActivity()).dismissPopGuide();
        }
    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup group) {
        // Only APK sticker groups are marked, under their package name. The onResume check reads
        // the preference under the group id, so the mark skips a later save only where the two
        // strings are the same.
        if (!InputMethodUtils.isApkSticker(group)) {
            return;
        }
        String key = InputMethodUtils.getPackageName(group);
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), key, 1);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Records the new position before refreshing the tabs and updating the host's buttons,
        // because isShowFabHowToUse reads currentPosition.
        currentPosition = tab.getPosition();
        if (displayReddotEmoticon && "textface".equals(getPage())) {
            displayReddotEmoticon = false;
        }
        TabLayoutUtils.refreshTabLayout(mTabLayout);
        if (getActivity() instanceof NavigationActivityNew) {
            NavigationActivityNew activity = (NavigationActivityNew) getActivity();
            activity.setFabHowToUseVisibility(isShowFabHowToUse());
            // The download button is shown on every tab.
            activity.setFabDownloadVisibility(true);
            activity.updateDownloadRetDotVisibility();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // settingFragment builds the tabs and the pager; the emoticon red-dot flag is read after
        // that.
        initStickerStoreState();
        settingFragment();
        displayReddotEmoticon = EmoticonDataManager.getBoolean("display_reddot_emoticon");
    }

    public void resetPagerPosition() {
        // Does nothing before the view is set up or once the fragment is detached.
        if (mViewPager != null && getActivity() != null) {
            mViewPager.setCurrentItem(TAB_ALL);
        }
    }

    public void selectTabAt(final int position) {
        // Runs later through mHandler, and the checks are made at run time. A missing pager, an
        // empty list, or a position at or past fragments.size() makes the call do nothing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null && fragments != null && !fragments.isEmpty() && position < fragments.size()) {
                    mViewPager.setCurrentItem(position, false);
                    TabLayoutUtils.refreshTabLayout(mTabLayout);
                }
            }
        });
    }

    public void setSource(String source) {
        this.source = source;
    }

    private void displayRedDot(int position, boolean show) {
        // The bounds check and the null tab check both guard the icon change. R.drawable.red_dot
        // is set to show the dot, and null is set to clear it.
        if (mTabLayout != null && position < mTabLayout.getTabCount()) {
            TabLayout.Tab tab = mTabLayout.getTabAt(position);
            if (tab != null) {
                if (show) {
                    tab.setIcon(R.drawable.red_dot);
                } else {
                    tab.setIcon(null);
                }
            }
        }
    }

    /**
     * Gives "sticker" for TAB_ALL and an empty string otherwise. reportClick ignores the empty
     * string.
     */
    private String getPage() {
        if (currentPosition == TAB_ALL) {
            return "sticker";
        }
        return "";
    }

    private void initStickerStoreState() {
        // Reads the highlight-guide flag only; the result is not used
        boolean showGuide = PrefsStore.getBooleanOrDefault(AppContextHolder.getInstance().getContext(), KEY_SHOW_STICKER_GUIDE, false);
        if (!showGuide && "0".equals(FeatureConfigManager.getInstance().getString(AB_STICKER_GUIDE, "0"))) {
            return;
        }
    }

    private Fragment instantiateAllFragment() {
        // The arguments ask the all-stickers page for optimized mode, a hidden floating button and
        // its own analytics page name.
        Fragment fragment = Fragment.instantiate(getContext(), Sticker2StoreAllFragment.class.getName());
        Bundle args = new Bundle();
        args.putBoolean("is_force_optimized", true);
        args.putBoolean("hid_floating_button", true);
        args.putString("page_name", ALL_PAGE_NAME);
        fragment.setArguments(args);
        return fragment;
    }

    private void reportClick(String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        // The event name is the prefix plus the page, for example "sticker_tab_sticker".
        Analytics.getInstance().logEventWithFlags("sticker_tab_" + page, null, 2);
    }

    private void settingFragment() {
        fragments.add(instantiateAllFragment());
        mTabLayout = mRootView.findViewById(R.id.fragment_sticker_store_fragment_tab_layout);
        mViewPager = mRootView.findViewById(R.id.fragment_sticker_store_fragment_container);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mAdapter = new StickerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);
        // A click is reported only when currentPosition differs from lastPosition. For example,
        // both start at 0, so clicking the first tab at start logs nothing.
        TabLayoutUtils.setOnTabClickListener(mTabLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition == lastPosition) {
                    return;
                }
                reportClick(getPage());
                lastPosition = currentPosition;
            }
        });
    }

    /**
     * Reads the outer fragments list on each call instead of copying it, so changes to that list
     * show up once the adapter is notified.
     */
    private class StickerPagerAdapter extends FragmentStatePagerAdapter {

        public StickerPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Chooses the title from the page's class. Any unrecognised page gets the sticker
            // store title.
            Fragment fragment = fragments.get(position);
            if (fragment instanceof Sticker2StoreAllFragment) {
                return getString(R.string.title_sticker_store);
            }
            if (fragment instanceof CategoryEmojiFragment) {
                return getString(R.string.title_emoji);
            }
            if (fragment instanceof SoundFragment || fragment instanceof CategorySoundFragment) {
                return getString(R.string.title_sound);
            }
            if (fragment instanceof EmoticonFragment) {
                return getString(R.string.title_emotion);
            }
            return getString(R.string.title_sticker_store);
        }
    }

}
