package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bralerix.model.Sticker2;
import com.bralerix.ui.fragment.Sticker2StoreBaseFragment;
import com.bralerix.ui.fragment.Sticker2StoreAllFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The sticker store on a screen of its own (all sticker groups). With pushToFirstDetail set, the
 * first group of the first page opens its detail page at once.
 */
public class Sticker2StoreActivity extends BaseActivity {

    private static final String EXTRA_PUSH_TO_FIRST_DETAIL = "push_to_first_detail";

    /** One-shot: the store fragment clears it when it opens the first group's detail. */
    public boolean pushToFirstDetail;

    public static Intent newIntent(Context context, boolean pushToFirstDetail) {
        Intent intent = new Intent(context, Sticker2StoreActivity.class);
        intent.putExtra(EXTRA_PUSH_TO_FIRST_DETAIL, pushToFirstDetail);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushToFirstDetail = savedInstanceState == null
                && getIntent().getBooleanExtra(EXTRA_PUSH_TO_FIRST_DETAIL, false);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, Sticker2StoreAllFragment.newInstance(true))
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
        return "sticker_store";
    }
}
