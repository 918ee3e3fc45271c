/*
 * Shows liked themes from the DrameTecRepository singleton in a two-column grid. onCreate asks the
 * repository to refresh if stale, then requests the likes with this activity as the LoadCallback.
 * onLoaded keeps the valid entries for the adapter. The editing and hasLikes flags decide the
 * single menu item, and back leaves edit mode first.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.theme.like.DrameTec;
import com.bralerix.ui.adapter.LikedThemeAdapter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import drametec.DrameTecRepository;
import drametec.LoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes the user liked, in the like store's order. A tap opens the theme's
 * detail screen; in delete mode (the menu item) a tap on an item's delete button unlikes it.
 */
public class LikedThemesActivity extends BaseActivity implements LoadCallback {
    private static final int MENU_EDIT = 1;
    private static final int SPAN_COUNT = 2;

    private LikedThemeAdapter adapter;
    private boolean editing;
    /**
     * True while the last load held valid likes; it turns false when the last item is removed,
     * which hides the menu item.
     */
    private boolean hasLikes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setId(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new LikedThemeAdapter(new ArrayList<>()) {
            @Override
            protected void onDrameTecClick(DrameTec like, int position) {
                startActivity(ThemeContentActivity.Companion.newIntent(LikedThemesActivity.this,
                        getPageName(), false, like.getKey(), like.getPkgName(), like.isVip()));
            }

            @Override
            protected void onDrameTecRemoved(DrameTec like, int position) {
                // Removes the theme's key from the repository and flushes the repository right
                // away.
                DrameTecRepository.getInstance().removeKey(like.getKey());
                DrameTecRepository.getInstance().flush();
                // Once the adapter reports no items, edit mode ends; with hasLikes false, the menu
                // then offers nothing.
                if (getItemCount() == 0) {
                    hasLikes = false;
                    setEditing(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        DrameTecRepository.getInstance().refreshIfStale();
        DrameTecRepository.getInstance().requestLikes(this);
    }

    @Override
    public void onLoaded(@NonNull List<DrameTec> likes) {
        // Results that arrive after the activity is destroyed are dropped, so the adapter and menu
        // are left untouched.
        if (isActivityDestroyed()) {
            return;
        }
        // The repository may hand over its live list; the adapter keeps a copy.
        List<DrameTec> valid = new ArrayList<>();
        for (DrameTec like : likes) {
            // Null entries and entries whose isValid is false are left out.
            if (like != null && like.isValid()) {
                valid.add(like);
            }
        }
        hasLikes = !valid.isEmpty();
        adapter.setThemeLikes(valid);
        // Rebuilds the menu so the delete item follows the new hasLikes value.
        invalidateOptionsMenu();
    }

    /**
     * Switches the adapter's delete buttons and rebuilds the menu so its label follows the mode.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        adapter.setShowDeleteView(editing);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        // The menu is rebuilt from scratch each time. The item stays while editing even with no
        // likes, labelled OK, and reads Delete otherwise.
        if (editing || hasLikes) {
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
        // Back leaves edit mode first; only a second back closes the screen.
        if (editing) {
            setEditing(false);
            return;
        }
        super.onBackPressed();
    }
}
