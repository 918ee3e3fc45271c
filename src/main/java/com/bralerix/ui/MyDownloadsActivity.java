/*
 * Hosts five management pages in a ViewPager with tabs and one edit mode shared through the
 * editing flag. Pages are looked up by FragmentPagerAdapter's "android:switcher:<pager
 * id>:<position>" tags. The menu's edit item toggles editing on the current page, a page change
 * ends editing on the page that was left, and back ends editing before closing. The tab extra
 * picks the first page in onCreate and, on a new intent, the page to switch to.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.emoticon.ui.fragment.EmoticonManagementFragment;
import com.bralerix.font.ui.fragment.FontManagementFragment;
import com.bralerix.sound.ui.fragment.SoundManagementFragment;
import com.bralerix.ui.fragment.Sticker2ManagementFragment;
import com.bralerix.ui.fragment.ThemeManagementFragment;
import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * "My downloads": the user's local themes, fonts, sounds, stickers and emoticons, one management
 * page each. The menu's edit item puts the shown page into edit (delete) mode; it is offered only
 * while that page has something to edit.
 */
public class MyDownloadsActivity extends BaseActivity {
    private static final String EXTRA_TAB = "tab";
    private static final int MENU_EDIT = 1;

    /** Page keys in page order; "diy" themes are listed on the theme page. */
    private static final String[] TABS = {"theme", "font", "sound", "sticker", "emoticon"};
    /**
     * TITLES is indexed by page position, so it must keep the same order and length as TABS.
     */
    private static final int[] TITLES = {R.string.title_theme, R.string.title_font, R.string.title_sound,
            R.string.title_sticker_store, R.string.title_emotion};

    private ViewPager viewPager;
    private boolean editing;
    private boolean fontChange;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyDownloadsActivity.class);
    }

    /** Opens on the page of the given key ("theme", "diy", "font", "sound", "sticker", "emoticon"). */
    public static Intent newIntent(Context context, String tab) {
        Intent intent = newIntent(context);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    /**
     * Maps a tab key to its page index. "diy" and any unknown or null key give 0, so "sound" gives
     * 2 and "video" gives 0.
     */
    static int indexOfTab(@Nullable String tab) {
        if ("diy".equals(tab)) {
            return 0;
        }
        for (int i = 0; i < TABS.length; i++) {
            if (TextUtils.equals(TABS[i], tab)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.view_pager);
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps every created page alive, so the tag lookups also
        // find pages that are not shown.
        viewPager.setOffscreenPageLimit(TABS.length);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Holds the pager's item from before the setCurrentItem call below, which is 0 for a
            // new pager. When the extra picks another page, that jump fires onPageSelected with
            // page 0 as the page left.
            private int lastPosition = viewPager.getCurrentItem();

            @Override
            public void onPageSelected(int position) {
                // Leaving a page ends its edit mode.
                Fragment left = getSupportFragmentManager().findFragmentByTag(
                        "android:switcher:" + viewPager.getId() + ":" + lastPosition);
                // setEditing below acts on the new current page, so the page that was left is told
                // directly here.
                if (editing && left instanceof BaseFragment) {
                    ((BaseFragment) left).setEditing(false);
                }
                lastPosition = position;
                // setEditing(false) returns early when not editing, so the menu is rebuilt
                // explicitly for the new page in either case.
                setEditing(false);
                invalidateOptionsMenu();
            }
        });
        viewPager.setCurrentItem(indexOfTab(getIntent().getStringExtra(EXTRA_TAB)), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only an intent that carries a tab switches pages; the null check covers a call made
        // before the pager exists.
        if (viewPager != null && intent.hasExtra(EXTRA_TAB)) {
            viewPager.setCurrentItem(indexOfTab(intent.getStringExtra(EXTRA_TAB)), false);
        }
    }

    /**
     * A flag that pages can set and read; the activity itself only stores it.
     */
    public void setFontChange(boolean fontChange) {
        this.fontChange = fontChange;
    }

    public boolean isFontChange() {
        return fontChange;
    }

    /**
     * Returns the shown page's fragment, or null before the pager exists or before that page has
     * been created.
     */
    @Nullable
    private Fragment currentPage() {
        if (viewPager == null) {
            return null;
        }
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
    }

    /**
     * True only when the shown page is one of the five management types and its isShowMenu returns
     * true; any other page, or a missing one, gives false.
     */
    private boolean currentPageHasItems() {
        Fragment page = currentPage();
        if (page instanceof ThemeManagementFragment) {
            return ((ThemeManagementFragment) page).isShowMenu();
        } else if (page instanceof FontManagementFragment) {
            return ((FontManagementFragment) page).isShowMenu();
        } else if (page instanceof SoundManagementFragment) {
            return ((SoundManagementFragment) page).isShowMenu();
        } else if (page instanceof Sticker2ManagementFragment) {
            return ((Sticker2ManagementFragment) page).isShowMenu();
        } else if (page instanceof EmoticonManagementFragment) {
            return ((EmoticonManagementFragment) page).isShowMenu();
        }
        return false;
    }

    private void setEditing(boolean editing) {
        // Setting the current value does nothing, so the page is not told twice.
        if (this.editing == editing) {
            return;
        }
        this.editing = editing;
        Fragment page = currentPage();
        if (page instanceof BaseFragment) {
            ((BaseFragment) page).setEditing(editing);
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // Keeps the item while editing even if the page has emptied, so the user can still leave
        // edit mode with OK.
        if (editing || currentPageHasItems()) {
            menu.add(Menu.NONE, MENU_EDIT, Menu.NONE, editing ? R.string.action_ok : R.string.action_delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == MENU_EDIT) {
            setEditing(!editing);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back ends edit mode first and closes the screen only when not editing.
        if (editing) {
            setEditing(false);
            return;
        }
        super.onBackPressed();
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            // Uses the behavior that calls setUserVisibleHint as the current page changes, rather
            // than limiting the other pages' lifecycle.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Picks the page by key; "theme" and any unmatched key fall through to the theme page.
            switch (TABS[position]) {
                case "font":
                    return new FontManagementFragment();
                case "sound":
                    return new SoundManagementFragment();
                case "sticker":
                    return new Sticker2ManagementFragment();
                case "emoticon":
                    return new EmoticonManagementFragment();
                default:
                    return new ThemeManagementFragment();
            }
        }

        @Override
        public int getCount() {
            return TABS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(TITLES[position]);
        }
    }
}
