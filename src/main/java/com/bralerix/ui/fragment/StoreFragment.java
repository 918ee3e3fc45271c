/*
 * Builds the store screen as a ViewPager of child fragments behind a TabLayout, where the set of
 * tabs depends on feature config, debug flags and module support. Each tab's position is kept in
 * an index field, and selection, analytics, floating-button visibility and red dots all compare
 * against these fields. onCreateView inflates the root view. onViewCreated then sets up the
 * warning bar, the pager and adapter, and the tab list, restores the saved tab and selects it.
 * onResume refreshes the setup warning and the red dots. The page change listener is attached only
 * when a selectXxxTab call runs. When a forced update is needed, the warning bar is shown and an
 * update dialog is requested once from the network.
 */
package com.bralerix.ui.fragment;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.bralerix.emoticon.ui.fragment.EmoticonFragment;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.app.UpdateTip;
import com.bralerix.model.app.UpdateTipList;
import com.bralerix.modularization.Font;
import com.bralerix.modularization.Sound;
import com.bralerix.request.RequestManager;
import com.bralerix.sound.ui.fragment.CategorySoundFragment;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.ThemeSearchActivity;
import com.bralerix.ui.store.branded.page.CategoryBrandedNewFragment;
import com.bralerix.ui.store.category.page.CategoryListFragment;
import com.bralerix.ui.store.daily.page.CategoryDailyFragment;
import com.bralerix.ui.store.foryou.page.CategoryForyouFragment;
import com.bralerix.ui.store.home.page.CategoryHomeNewFragment;
import com.bralerix.ui.store.theme.page.CategoryThemeNewFragment;
import com.bralerix.ui.store.threedimen.page.CategoryThreeDimensionFragment;
import com.bralerix.ui.store.vip.page.CategoryVipNewFragment;
import com.bralerix.ui.themedetailpop.ThemeDetailPopManager;
import com.bralerix.utils.DownloadHelper;
import com.bralerix.utils.RtlUtils;
import com.bralerix.utils.TabLayoutUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import base.AppContextHolder;
import app.common.Analytics;
import common.ForceUpdateManager;
import app.common.SetupWizardManager;
import app.feature.FeatureConfigManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import debug.DebugConfig;
import listener.FontScanListener;
import app.graphics.DensityUtils;
import app.graphics.PrefsStore;

import retrofit2.Call;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import dialog.AppDialog;
import dialog.DialogButton;

public class StoreFragment extends BaseFragment {


    /**
     * Preference key for the time the daily tab was last opened. onResume shows the daily red dot
     * once more than a day has passed since this time.
     */
    private static final String DAILY_RED_DOT_TIME = "daily_red_dot_time";

    /**
     * Feature-config key read in initCategoryData. Both "1" and "0" add the VIP tab right after
     * the 3D tab. Any other value leaves the VIP tab out, and INDEX_VIP_TAB stays -1.
     */
    private static final String VIP_THEME_TAB_AHEAD = "vip_theme_tab_ahead";



    /**
     * Preference key holding the time the theme tab was last entered.
     * onThemeTabSelectedOrReselected writes it and onResume reads it.
     */
    private static  final  String PREF_STORE_THEME_TAB_LAST_ENTER_TIME = "pref_store_theme_tab_last_enter_time";
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours. The theme red dot can reappear only
     * once this much time has passed since the last entry.
     */
    private static final long STORE_THEME_TAB_RED_DOT_DISAPPEAR_INTERVAL = 6*60*60*1000L;

    /**
     * Pager adapter over a list of (title, fragment) pairs. Each fragment is built up front, and a
     * pair's list position is the tab index recorded in the INDEX_ and TAB_ fields.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<Pair<String, Fragment>> tabs = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copies the pairs into the adapter's own list, then notifies the pager. Because the
         * TabLayout is set up with this pager, it rebuilds its tabs from the new titles.
         */
        public void setTabs(List<Pair<String, Fragment>> tabs) {
            this.tabs.clear();
            this.tabs.addAll(tabs);
            notifyDataSetChanged();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The first element of the pair is the title; setupWithViewPager uses it as the tab
            // text.
            return tabs.get(position).first;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * Returns the prebuilt instance instead of creating a new fragment. A position outside the
         * list yields null, and onPageSelected and onHiddenChanged check for that.
         */
        @Override
        public Fragment getItem(int position) {
            return (tabs != null && position >= 0 && position < tabs.size()) ?
                    tabs.get(position).second : null;
        }
    }

    /**
     * Feature-config key. The theme search entry is shown only when its value is "1".
     */
    private final String AB_THEME_SEARCH = "ab_theme_search";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mRootView;
    private FrameLayout mWarningBar;
    private AppCompatTextView mWarningBarText;
    /**
     * Set when initWarningBar shows the forced-update bar. onResume then leaves the bar alone, so
     * the setup warning cannot replace it.
     */
    private boolean mForceUpdateWarningBarShowing = false;
    /**
     * The "key_source" extra from the host activity's intent. It is passed to
     * ThemeDetailPopManager when the theme tab is entered.
     */
    private String mSource;
    private TabPagerAdapter mAdapter;

    public static final String TAB_CATEGORY_STRING = "tab_category";
    //----------saved state----------
    private int mCurrentTabIndex = 0;
    private final String CURRENT_TAB_INDEX = "saved_current_tab_index";
    //----------tab index----------
    private int INDEX_HOME_TAB = 0;
    private int INDEX_THEME_TAB = -1;
    private int INDEX_3D_TAB = -1;
    private int INDEX_VIP_TAB = -1;
    private int INDEX_BRANDED_TAB = -1;
    private int INDEX_CATEGORY_TAB = -1;
    private int INDEX_DAILY_TAB = -1;
    private int INDEX_FORYOU_TAB = -1;
    public int TAB_EMOJI = -1;
    public int TAB_SOUND = -1;
    public int TAB_FONT = -1;
    public int TAB_EMOTICON = -1;

    private int mSelectedPosition = -1;
    /**
     * The no-argument constructor binds to the looper of the thread that constructs the fragment.
     * The selectXxxTab methods and restoreState post to it so the switch runs after the current
     * message.
     */
    private Handler mHandler = new Handler();

    private CategoryHomeNewFragment mHomeFragment;
    /**
     * Tab index for which a click was last reported. It starts at 0, so a click that leaves the
     * home tab selected is not reported until another tab has been.
     */
    private  int lastPosition;
    @Override
    public String getPageName() {
        return "store_fragment";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the host activity's intent, so the activity must already be available when
        // onAttach runs.
        mSource = getActivity().getIntent().getStringExtra("key_source");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab early; initSavedInstance reads the same key again in onViewCreated with
        // a default of 0.
        if (savedInstanceState != null) {
            mCurrentTabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_kika_store, container, false);
        mRootView.setTextDirection(RtlUtils.isRtlLayout(getContext()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        // The listener returns false, so touch events on the root view are never consumed here.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return mRootView;
    }

    /**
     * Last name stored by reportTabChanged and returned by getCurrentTabName. It stays empty until
     * a page is reported.
     */
    private String mCurrentTabName = "";

    /**
     * Passed to the for-you fragment when initCategoryData creates it, and refreshed by
     * checkDrameTecGuideCondition.
     */
    private boolean showDrameTecGuide = false;

    /**
     * Must run after onCreateView, because it looks up the bar inside mRootView. When a forced
     * update is needed, it shows the bar, which opens the app's store listing, and requests the
     * update dialog.
     */
    private void initWarningBar() {
        mWarningBar = mRootView.findViewById(R.id.warning_bar);
        mWarningBarText = mRootView.findViewById(R.id.warning_bar_text);
        if (ForceUpdateManager.isForceUpdateNeeded(getContext())) {
            // The shown flag is set only after loadForceUpdateDialog actually displays a dialog.
            // If the request fails or returns no usable tip, a later view creation requests the
            // dialog again.
            if (!ForceUpdateManager.hasShownForceUpdate(0)) {
                showForceUpdateDialog();
            }
            mWarningBarText.setText(getString(R.string.warning_bar_text,
                    getString(R.string.english_ime_name_short)));
            mWarningBar.setVisibility(View.VISIBLE);
            mWarningBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadHelper.openGooglePlay(
                            getContext(),
                            DownloadHelper.buildMarketUrl("utm_source%3Dwarning_bar",
                                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")
                    );
                }
            });

            mForceUpdateWarningBarShowing = true;
        }
    }

    /**
     * Maps a pager position to a tab name by comparing it with each index field in order; the
     * first match wins, and an unmatched position keeps "home". With the default config, tabs are
     * home 0, theme 1, foryou 2, daily 3, category 4, 3d 5, so position 5 gives "3d". It only
     * stores the name; nothing is logged.
     */
    private void reportTabChanged(int position){
        if(getContext() == null) return;
        String tabName = "home";
        if (INDEX_HOME_TAB == position) {
            tabName = "home";
        } else if (INDEX_THEME_TAB == position) {
            tabName = "theme";
        } else if (INDEX_3D_TAB == position) {
            tabName = "3d";
        } else if (INDEX_CATEGORY_TAB == position) {
            tabName = "category";
        } else if (INDEX_VIP_TAB == position) {
            tabName = "vip";
        } else if (INDEX_BRANDED_TAB == position ) {
            tabName = "branded";
        } else if (TAB_EMOJI == position) {
            tabName = "emoji";
        } else if (TAB_FONT == position) {
            tabName = "font";
        } else if (TAB_SOUND == position) {
            tabName = "sound";
        } else if (TAB_EMOTICON == position) {
            tabName = "emoticon";
        } else if (INDEX_DAILY_TAB == position) {
            tabName = "daily";
        } else if (INDEX_FORYOU_TAB == position){
            tabName="foryou";
        }
        mCurrentTabName = tabName;
    }

    /**
     * Uses the same position-to-name mapping as reportTabChanged, but on mCurrentTabIndex. It logs
     * a "click_tab_" event whose suffix is that name, for example "click_tab_vip", with flags
     * value 2.
     */
    private void reportTabClickEvent() {
        if (getContext() == null) return;
        int index = mCurrentTabIndex;
        String tabName = "home";
        if (INDEX_HOME_TAB == index) {
            tabName = "home";
        } else if (INDEX_THEME_TAB == index) {
            tabName = "theme";
        } else if (INDEX_3D_TAB == index) {
            tabName = "3d";
        } else if (INDEX_CATEGORY_TAB == index) {
            tabName = "category";
        } else if (INDEX_VIP_TAB == index) {
            tabName = "vip";
        } else if (INDEX_BRANDED_TAB == index ) {
            tabName = "branded";
        } else if (TAB_EMOJI == index) {
            tabName = "emoji";
        } else if (TAB_FONT == index) {
            tabName = "font";
        } else if (TAB_SOUND == index) {
            tabName = "sound";
        } else if (TAB_EMOTICON == index) {
            tabName = "emoticon";
        } else if (INDEX_DAILY_TAB == index) {
            tabName = "daily";
        } else if (INDEX_FORYOU_TAB == index){
            tabName="foryou";
        }

        Analytics.getInstance().logEventWithFlags("click_tab_" + tabName, null, 2);
    }

    /**
     * Must run after initCategoryView, since it fills mAdapter and registers on mTabLayout. Tabs
     * are appended in a fixed order: home, theme, foryou, daily, optional category, 3D, optional
     * VIP, branded, optional emoji, font and sound, then emoticon. Each optional tab shifts the
     * ones after it by one.
     */
    private void initCategoryData() {
        List<Pair<String, Fragment>> tabs = new ArrayList<>();
        // When open_page is 1, the intent's theme_key, position and count extras go to the home
        // fragment; when it is 2, they go to the theme fragment. Any other value passes null, null
        // and 0 to both.
        int openPage = getActivity().getIntent().getIntExtra("open_page", -1);
        mHomeFragment = CategoryHomeNewFragment.newInstance(false,
                openPage == 1 ? getActivity().getIntent().getStringExtra("theme_key") : null,
                openPage == 1 ? getActivity().getIntent().getStringExtra("position") : null,
                openPage == 1 ? getActivity().getIntent().getIntExtra("count", 0) : 0);
        String name = getString(R.string.title_home);
        tabs.add(new Pair<>(name, mHomeFragment));
        // Home and theme are fixed at 0 and 1. currentIsHomeTab, currentIsThemeTab and
        // onPageSelected compare against these literal positions.
        INDEX_HOME_TAB = 0;
        CategoryThemeNewFragment themeFragment = CategoryThemeNewFragment.newInstance(
                openPage == 2 ? getActivity().getIntent().getStringExtra("theme_key") : null,
                openPage == 2 ? getActivity().getIntent().getStringExtra("position") : null,
                openPage == 2 ? getActivity().getIntent().getIntExtra("count", 0) : 0);
        String theme = getString(R.string.title_theme);
        tabs.add(new Pair<>(theme, themeFragment));
        INDEX_THEME_TAB = 1;

        // Kept in a field so that checkDrameTecGuideCondition can query it later. The guide flag
        // is handed over before the fragment is added.
        categoryForyouFragment = new CategoryForyouFragment();
        categoryForyouFragment.setShowDrameTecGuide(showDrameTecGuide);
        String recommend = getString(R.string.title_category_foryou);
        tabs.add(new Pair<>(recommend, categoryForyouFragment));
        INDEX_FORYOU_TAB=tabs.size()-1;

        CategoryDailyFragment dailyFragment = new CategoryDailyFragment();
        String daily = getString(R.string.title_category_daily);
        tabs.add(new Pair<>(daily, dailyFragment));
        INDEX_DAILY_TAB = tabs.size() - 1;

        // The default of 1 keeps the category tab. Any other value skips it, so 3D moves from
        // position 5 to 4 and every later tab shifts down by one.
        final int categoryPageTab = FeatureConfigManager.getInstance().getInt(TAB_CATEGORY_STRING, 1);
        if (categoryPageTab == 1) {
            Fragment categoryFragment = new CategoryListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("source", "store_category");
            categoryFragment.setArguments(bundle);
            String category = getString(R.string.title_category);
            tabs.add(new Pair<>(category, categoryFragment));
            INDEX_CATEGORY_TAB = tabs.size() - 1;
        }

        CategoryThreeDimensionFragment threeDFragment = new CategoryThreeDimensionFragment();
        String threeDimension = getString(R.string.title_3d);
        tabs.add(new Pair<>(threeDimension, threeDFragment));
        INDEX_3D_TAB = tabs.size() - 1;

        // The default is "0". Both "1" and "0" add the same VIP tab after 3D, while any other
        // value adds none.
        final String vipThemeTabAheadConfig = FeatureConfigManager.getInstance().getString(VIP_THEME_TAB_AHEAD,"0");
        // ahead vip store tab
        if( "1".equals(vipThemeTabAheadConfig) ) {
            String vip = getString(R.string.vip_premium);

            tabs.add(new Pair<>(vip, CategoryVipNewFragment.newInstance("XlLGp0JRjW")));
            INDEX_VIP_TAB = tabs.size() - 1;
        }

        if ("0".equals(vipThemeTabAheadConfig) ){
            String vip = getString(R.string.vip_premium);

            tabs.add(new Pair<>(vip, CategoryVipNewFragment.newInstance("XlLGp0JRjW")));
            INDEX_VIP_TAB = tabs.size() - 1;
        }

        String branded = getString(R.string.title_category_branded);
        tabs.add(new Pair<>(branded, CategoryBrandedNewFragment.newInstance("w1fvm7pEoT")));
        INDEX_BRANDED_TAB = tabs.size() - 1;

        // Emoji depends only on its debug flag. Font and sound also need their module to report
        // support.
        if (DebugConfig.emojiTabEnabled) {
            String emoji = getString(R.string.title_emoji);
            tabs.add(new Pair<>(emoji, CategoryEmojiFragment.newInstance()));
            TAB_EMOJI = tabs.size() - 1;
        }

        if (DebugConfig.fontTabEnabled && Font.isSupport()) {
            String font = getString(R.string.title_font);
            tabs.add(new Pair<>(font, Font.getInstance().getBaseCategoryFragment()));
            TAB_FONT = tabs.size() - 1;
        }

        if (DebugConfig.soundTabEnabled && Sound.isSupport()) {
            String sound = getString(R.string.title_sound);
            tabs.add(new Pair<>(sound, (CategorySoundFragment) Sound.getInstance().getBaseCategoryFragment()));
            TAB_SOUND = tabs.size() - 1;
        }

        String emotion = getString(R.string.title_emotion);
        // The emoticon tab is appended in every configuration, so it is always the last position.
        tabs.add(new Pair<>(emotion, Fragment.instantiate(getActivity(), EmoticonFragment.class.getName())));
        TAB_EMOTICON = tabs.size() - 1;

        // setTabs makes the TabLayout create its tabs. showVipIndicator and displayRedDot look
        // tabs up by index, so they only work after this call.
        mAdapter.setTabs(tabs);

        // report a tab click only when the selected tab actually changed
        TabLayoutUtils.setOnTabClickListener(mTabLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from the reporting are caught and dropped, so a failure there does
                // not escape the tab click.
                try {
                    if ( mCurrentTabIndex != lastPosition ) {
                        lastPosition = mCurrentTabIndex;
                        reportTabClickEvent();
                        currentIsThemeTab();
                    }
                } catch (Exception e ) {

                }
            }
        });
    }

    /**
     * Restoring the saved state here replaces the index that onCreate read. Because the page
     * change listener is not attached yet, the home tab's name is set directly instead of through
     * onPageSelected.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initWarningBar();
        initCategoryView();

        initCategoryData();
        initSavedInstance(savedInstanceState);
        if (mCurrentTabIndex == 0) {
            reportTabChanged(0);
        }
        mViewPager.setCurrentItem(mCurrentTabIndex);
        // When the VIP tab is absent, the index is -1 and showVipIndicator's range check skips it.
        showVipIndicator(INDEX_VIP_TAB);
    }

    /**
     * Posts the switch to the handler and then attaches the page change listener. Its flag ensures
     * the listener is added only once per view. The other selectXxxTab methods below follow the
     * same pattern with their own index field.
     */
    public void selectThemeTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_THEME_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });

    }

    public void selectFontTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = TAB_FONT;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectEmojiTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = TAB_EMOJI;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectSoundTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = TAB_SOUND;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectEmoticonTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = TAB_EMOTICON;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectForyouTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_FORYOU_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });
    }

    public void selectHomeTab() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCurrentTabIndex = INDEX_HOME_TAB;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                addViewPagerChangeListener();
            }
        });

    }

    /**
     * Reapplies mCurrentTabIndex on the next handler turn without attaching the page change
     * listener.
     */
    public void restoreState() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mCurrentTabIndex);
            }
        });
    }

    /**
     * Hides the keyboard for the activity's currently focused view; it does nothing when no view
     * has focus.
     */
    private void hideSoft() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) AppContextHolder.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Runs only while mAdapter is null, and onDestroyView nulls both the adapter and the pager so
     * that a new view gets fresh ones. Keeping three offscreen pages on each side avoids
     * recreating nearby tabs. setupWithViewPager must precede adding the selection listener, since
     * it rebuilds the tabs from the adapter.
     */
    private void initCategoryView() {
        if (mAdapter == null) {
            if (mViewPager == null) {
                mViewPager = mRootView.findViewById(R.id.view_pager);
            }
            mTabLayout = mRootView.findViewById(R.id.tab_layout);
            mAdapter = new TabPagerAdapter(getChildFragmentManager());
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
            // The search entry and its spacer are made visible only when the config value is "1";
            // the click handler checks for a null context.
            if ("1".equals(FeatureConfigManager.getInstance().getString(AB_THEME_SEARCH, "0"))) {
                final View searchRL = mRootView.findViewById(R.id.ll_theme_search);
                searchRL.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.space_theme_search).setVisibility(View.VISIBLE);
                searchRL.setOnClickListener(v -> {
                    Context context = getContext();
                    if (context != null) {
                        startActivity(ThemeSearchActivity.newInstance(context));
                        reportSearchModuleClick();
                    }
                });
            }
        }
    }

    private void reportSearchModuleClick() {
        Analytics.getInstance().logEvent("theme_search_module_click", 2);
    }

    /**
     * Prevents registering the page listener twice on one pager. onDestroyView resets it because
     * the next view brings a new pager.
     */
    private boolean mIsAddedViewPagerChangeListener = false;
    /**
     * Runs on page changes once addViewPagerChangeListener has attached it. Position 1 is the
     * theme tab. Theme entry is handled only when the fragment is resumed and visible and the pop
     * manager cannot show right now. All other work happens only when the host is
     * NavigationActivityNew.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            hideSoft();

            if (position==1&&isResumed()&&getUserVisibleHint()&&!ThemeDetailPopManager.getInstance().canShowNow()){
                onThemeTabSelectedOrReselected();
            }
            if (!(getActivity() instanceof NavigationActivityNew)) {
                return;
            }
            Fragment f = mAdapter.getItem(position);
            if (f != null) {
                // Opening the daily tab hides its dot and stamps the time that onResume compares
                // against one day.
                if (f instanceof CategoryDailyFragment) {
                    displayRedDot(position, false);
                    PrefsStore.putLong(AppContextHolder.getInstance().getContext(), DAILY_RED_DOT_TIME, System.currentTimeMillis());
                }

                // Fragments implementing FontScanListener are told they are now shown.
                if (f instanceof FontScanListener) {
                    ((FontScanListener) f).onShow();
                }
            }
            // The stored tab name changes only in a NavigationActivityNew host, because of the
            // early return above.
            reportTabChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Records the new index, updates the host's download and how-to-use buttons from it, and
     * recolours the tab texts. The VIP tab gets its own colour.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mCurrentTabIndex = tab.getPosition();
            if (getActivity() instanceof NavigationActivityNew) {
                NavigationActivityNew activity = ((NavigationActivityNew) getActivity());
                activity.setFabDownloadVisibility(isShowFabDownload());
                activity.setFabHowToUseVisibility(isShowFabHowToUse());
            }
            TabLayoutUtils.updateTabTextColors(mTabLayout,
                    R.color.home_tab_selected_text_color,
                    R.color.home_tab_normal_color,
                    INDEX_VIP_TAB, R.color.home_tab_vip_indicator_color);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * The request runs asynchronously. On success, the update list goes to loadForceUpdateDialog;
     * client errors use the callback's default handling, and server and network errors are
     * ignored. The call is registered with addRequest from the base fragment.
     */
    private void showForceUpdateDialog() {
        Call<ResultData<UpdateTipList>> call = RequestManager.getInstance().getKikaApi().getAppUpdates();
        call.enqueue(new RequestManager.Callback<ResultData<UpdateTipList>>() {
            @Override
            public void success(retrofit2.Response<ResultData<UpdateTipList>> response, ResultData<UpdateTipList> body) {
                loadForceUpdateDialog(body.data.updateList);
            }

            @Override
            public void clientError(retrofit2.Response<ResultData<UpdateTipList>> response, RequestManager.Error error, String msg) {
                super.clientError(response, error, msg);
            }

            @Override
            public void serverError(retrofit2.Response<ResultData<UpdateTipList>> response, String msg) {

            }

            @Override
            public void networkError(IOException e) {

            }
        });
        addRequest(call);
    }

    /**
     * Picks the first non-null tip with position 1 and returns if there is none. Type 2 builds an
     * image dialog loaded from the tip's banner; any other type shows its title and content as
     * text. In both dialogs the positive button opens the store listing and the negative callback
     * does nothing extra.
     */
    private void loadForceUpdateDialog(List<UpdateTip> tips) {
        if(tips == null || tips.size() == 0) {
            return;
        }
        UpdateTip tip = null;
        for (UpdateTip updateTip : tips) {
            if (updateTip != null && updateTip.position == 1) {
                tip = updateTip;
                break;
            }
        }
        if (tip == null) {
            return;
        }
        AppDialog dialog = null;
        if (tip.type == 2) {
            dialog = new AppDialog.Builder(getContext())
                    .customView(R.layout.force_update_image_dialog, false)
                    .negativeText(getString(R.string.later))
                    .positiveText(getString(R.string.update))
                    .negativeColor(ContextCompat.getColor(getContext(), R.color.negative_button_text_color))
                    .onPositive(new AppDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                            DownloadHelper.openGooglePlay(
                                    getContext(),
                                    DownloadHelper.buildMarketUrl("utm_source%3Dapp_pop_up",
                                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")
                            );
                        }
                    })
                    .onNegative(new AppDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                        }
                    }).build();

            // Sets the image height to 130 dp converted to pixels. The progress bar stays visible
            // until Glide reports success or failure. Both listener methods return false, so Glide
            // still sets the loaded image or the error drawable itself.
            if (dialog.getCustomView() != null) {
                AppCompatImageView appCompatImageView = dialog.getCustomView().findViewById(com.gyf.immersionbar.R.id.image);
                ViewGroup.LayoutParams layoutParams = appCompatImageView
                        .getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(getContext(), 130);
                ProgressBar progressBar = dialog.getCustomView().findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(appCompatImageView.getContext())
                        .load(tip.banner)
                        .apply(new RequestOptions()
                                .error(R.drawable.app_update_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.image_place_holder))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(appCompatImageView);
            }
        } else {
            dialog = new AppDialog.Builder(getContext())
                    .negativeText(getString(R.string.later))
                    .positiveText(getString(R.string.update))
                    .negativeColor(ContextCompat.getColor(getContext(), R.color.negative_button_text_color))
                    .title(tip.title)
                    .content(tip.content)
                    .onPositive(new AppDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                            DownloadHelper.openGooglePlay(
                                    getContext(),
                                    DownloadHelper.buildMarketUrl("utm_source%3Dapp_pop_up",
                                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes")
                            );
                        }
                    })
                    .onNegative(new AppDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which) {
                        }
                    }).build();
        }

        showDialog(dialog);
        // Marking the dialog as shown makes initWarningBar's hasShownForceUpdate check skip the
        // dialog on later views.
        ForceUpdateManager.markForceUpdateShown(0);
    }

    /**
     * Ignores negative or out-of-range indices. For a real tab, it puts the VIP icon at the start
     * of the title with 1 dp padding and paints the text and the tab's indicator view in the VIP
     * colour.
     */
    private void showVipIndicator(int index) {
        if (mTabLayout != null && index < mTabLayout.getTabCount() && index >= 0) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            if (tab != null) {
                View tabView = tab.view;
                if (tabView != null) {
                    TextView textView = tabView.findViewById(android.R.id.text1);
                    View indicator = tabView.findViewById(R.id.indicator);
                    if (textView != null) {
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_vip_theme_tabs, 0, 0, 0);
                        textView.setCompoundDrawablePadding(DensityUtils.dp2px(tabView.getContext(), 1));
                        int color = getResources().getColor(R.color.home_tab_vip_indicator_color);
                        textView.setTextColor(color);
                        indicator.setBackgroundColor(color);
                    }
                }
            }
        }
    }
    /**
     * Falls back to the home tab (0) when the bundle has no saved index.
     */
    private void initSavedInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentTabIndex = savedInstanceState.getInt(CURRENT_TAB_INDEX, 0);
        }
    }

    /**
     * Initialises the theme pop manager with the application context. This happens in
     * onActivityCreated, before the theme tab can be entered.
     */
    private void fetchThemeIcon() {
        ThemeDetailPopManager.init((Application) AppContextHolder.getInstance().getContext().getApplicationContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchThemeIcon();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate and initSavedInstance read back.
        outState.putInt(CURRENT_TAB_INDEX, mCurrentTabIndex);
    }

    /**
     * The setup warning is touched only when the forced-update bar is not showing. The theme dot
     * shows when config "theme_tab_reddot" is "1" and more than six hours have passed: entered 7 h
     * ago gives 25,200,000 > 21,600,000, so the dot shows. Never entered reads 0, so the gap is
     * large and the dot shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mForceUpdateWarningBarShowing) {
            if (SetupWizardManager.isImeSetupIncomplete(getContext())) {
                mWarningBarText.setText(getString(R.string.setup_warning_bar,
                        getString(R.string.english_ime_name_short)));
                mWarningBar.setVisibility(View.VISIBLE);
                mWarningBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SetupWizardDialogActivity.start(getContext(), true);
                    }
                });
            } else {
                mWarningBar.setVisibility(View.GONE);
            }
        }

        final boolean showRedDot = "1".equals(FeatureConfigManager.getInstance().getString("theme_tab_reddot", "0"));
        boolean overSixHours = (System.currentTimeMillis() - PrefsStore.getLongOrDefault(getContext(), PREF_STORE_THEME_TAB_LAST_ENTER_TIME, 0L)) > STORE_THEME_TAB_RED_DOT_DISAPPEAR_INTERVAL;
        if (showRedDot && overSixHours) {
            displayRedDot(INDEX_THEME_TAB, true);
        } else {
            displayRedDot(INDEX_THEME_TAB,false);
        }


        if (INDEX_DAILY_TAB != 0)
            if (System.currentTimeMillis() - PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(), DAILY_RED_DOT_TIME, 0) > DateUtils.DAY_IN_MILLIS) {
                displayRedDot(INDEX_DAILY_TAB, true);
            }
    }


    /**
     * Detaches all page listeners, unlinks the TabLayout from the pager, drops the adapter and
     * clears Glide's memory cache. Any exception from Glide is printed instead of thrown.
     */
    public void clearOnUiHidden() {
        if (mViewPager != null) {
            mViewPager.clearOnPageChangeListeners();
        }
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(null);
        }
        mAdapter = null;
        try {
            Glide.get(AppContextHolder.getInstance().getContext()).clearMemory();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onViewCreated builds the pager, adapter and tab layout on the new views.
        mAdapter = null;
        mViewPager = null;
        // The next selectXxxTab call then attaches the listener to the new pager.
        mIsAddedViewPagerChangeListener = false;
    }

    @Override
    public void onDestroy() {
        clearOnUiHidden();
        super.onDestroy();
    }

    /**
     * Passes the hidden state on to the child fragment of the current tab, but only when the
     * adapter exists and the index is in range. A "tab_store_show" event is logged each time the
     * fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (mAdapter != null && mCurrentTabIndex >= 0 && mCurrentTabIndex < mAdapter.getCount()) {
            Fragment fragment = mAdapter.getItem(mCurrentTabIndex);
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }

        if (!hidden) {
            Analytics.getInstance().logEvent("tab_store_show", 2);
        }
    }
    /**
     * True on every tab except category, 3D, VIP, branded and daily. For example, home at 0 gives
     * true and 3D at 5 gives false; absent tabs are -1 and never match.
     */
    public boolean isShowFabDownload() {
        int currentIndex = mCurrentTabIndex;
        return currentIndex != INDEX_CATEGORY_TAB && currentIndex != INDEX_3D_TAB && currentIndex != INDEX_VIP_TAB
                && currentIndex != INDEX_BRANDED_TAB &&currentIndex != INDEX_DAILY_TAB;
    }

    /**
     * The how-to-use button is shown only on the emoji and emoticon tabs.
     */
    public boolean isShowFabHowToUse() {
        return isTabEmoji() || isTabEmoticon();
    }

    public boolean currentIsThemeTab() {
        // The literal 1 matches the theme tab's fixed position from initCategoryData.
        return mCurrentTabIndex == 1;
    }

    public boolean currentIsHomeTab() {
        // The literal 0 matches the home tab's fixed position.
        return mCurrentTabIndex == 0;
    }

    public boolean currentIsForyouTab() {
        return mCurrentTabIndex == INDEX_FORYOU_TAB;
    }
    public boolean isTabFont() {
        return mCurrentTabIndex == TAB_FONT;
    }

    public boolean isTabEmoji() {
        return mCurrentTabIndex == TAB_EMOJI;
    }

    public boolean isTabEmoticon() {
        return mCurrentTabIndex == TAB_EMOTICON;
    }

    public boolean isTabSound() {
        return mCurrentTabIndex == TAB_SOUND;
    }

    public String getCurrentTabName() {
        return mCurrentTabName;
    }


    private boolean addViewPagerChangeListener = false;

    /**
     * Removing before adding keeps the same listener from being registered twice on the pager. The
     * flag makes later calls no-ops, and nothing happens while the pager is null.
     */
    public void addViewPagerChangeListener() {
        if (!mIsAddedViewPagerChangeListener && mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            mIsAddedViewPagerChangeListener = true;
        }
    }
    /**
     * Disables the pop manager, reports the entry with the intent source, hides the theme dot, and
     * stamps the time that onResume's six-hour check uses.
     */
    private void onThemeTabSelectedOrReselected() {
        ThemeDetailPopManager.getInstance().disable();
        ThemeDetailPopManager.getInstance().onPageEntered(mSource);
        displayRedDot(INDEX_THEME_TAB, false);
        PrefsStore.putLong(getContext(), PREF_STORE_THEME_TAB_LAST_ENTER_TIME, System.currentTimeMillis());
    }


    /**
     * Returns early with no tab layout or an index past the last tab. For -1, TabLayout.getTabAt
     * returns null, so nothing changes. Showing sets the red-dot icon and hiding removes the icon.
     */
    private void displayRedDot(int tabIndex, boolean show) {
        if (mTabLayout == null || tabIndex >= mTabLayout.getTabCount()) {
            return;
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(tabIndex);

        if (tab != null) {
            if (show) {
                tab.setIcon(R.drawable.red_dot);
            } else {
                tab.setIcon(null);
            }

        }
    }

    /**
     * Asks the for-you fragment and caches its answer; an exception sets the answer to false.
     * Before initCategoryData creates the fragment, it returns the stored flag, which is then
     * passed to the fragment when it is built.
     */
    public boolean checkDrameTecGuideCondition() {
        try {
            if (categoryForyouFragment != null) {
                showDrameTecGuide = categoryForyouFragment.checkDrameTecGuideCondition();
            }
        } catch (Exception e) {
            showDrameTecGuide = false;
            e.printStackTrace();
        }
        return showDrameTecGuide;
    }
    /**
     * Assigned in initCategoryData and read by checkDrameTecGuideCondition.
     */
    private CategoryForyouFragment categoryForyouFragment;
}
