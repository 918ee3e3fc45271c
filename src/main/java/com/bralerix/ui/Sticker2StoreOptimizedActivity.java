/*
 * Builds its only view in code, a FrameLayout with the id R.id.fragment_container, and puts the
 * popular-stickers fragment in it on a fresh start. removeGroupFromLocal looks up whatever
 * fragment is in that container now and passes the group on only when it is a
 * Sticker2StoreBaseFragment; otherwise nothing happens.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bralerix.model.Sticker2;
import com.bralerix.ui.fragment.Sticker2StoreBaseFragment;
import com.bralerix.ui.fragment.Sticker2StorePopularFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The sticker store's popular list on a screen of its own (the optimized store layout).
 */
public class Sticker2StoreOptimizedActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, Sticker2StoreOptimizedActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager find the container by id, both to restore the fragment
        // and for findFragmentById below.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After recreation the restored fragment is kept, not replaced by a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new Sticker2StorePopularFragment())
                    .commit();
        }
    }

    /** A group was removed from the user's list elsewhere: the store shows it as not added again. */
    public void removeGroupFromLocal(Sticker2.StickerGroup group) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof Sticker2StoreBaseFragment) {
            ((Sticker2StoreBaseFragment) fragment).removeGroupFromLocal(group);
        }
    }

    @Override
    public String getPageName() {
        return "sticker_store_optimized";
    }
}
