/*
 * Fills the keyboard menu's theme row from a mixed item list, binding each item into the same
 * image holder according to its kind: an action entry, an installed keyboard theme, an online
 * theme, or a liked theme. onBindViewHolder dispatches by class, and each bind method sets the
 * badges and preview and installs a click listener. That listener hides the menu board, acts on
 * the item and calls a protected hook that does nothing here. In every case except the keyboard
 * theme it also hides the input window. mDuringAnimation blocks new theme taps while a bounce
 * animation plays.
 */
package com.bralerix.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.app.data.model.common.Item;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationHelper;
import com.bralerix.menu.model.ActionItem;
import com.bralerix.menu.model.KeyboardThemeItem;
import com.bralerix.menu.model.LikedThemeItem;
import com.bralerix.menu.model.OnlineThemeItem;
import com.bralerix.theme.like.DrameTec;
import com.bralerix.ui.LikedThemesActivity;
import com.bralerix.ui.adapter.holder.RecommendImgViewHolderNew;
import com.bralerix.utils.DownloadHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import java.util.List;

import app.billing.TrackingSources;
import app.graphics.AnimationHelper;
import app.graphics.AppVersionUtils;
import app.keyboard.suggestion.InputBoardHelper;
import app.image.Logger2;
import app.modules.ModuleType;

public class MenuThemeAdapter extends RecyclerView.Adapter<RecommendImgViewHolderNew> {

    /**
     * Held by reference, not copied.
     */
    private final List<Item> items;
    private final LatinIME mLatinIME;

    /**
     * True from the bounce animation's start until it ends or is cancelled.
     */
    private boolean mDuringAnimation = false;

    public MenuThemeAdapter(List<Item> items, LatinIME latinIME) {
        this.items = items;
        this.mLatinIME = latinIME;
    }

    /**
     * The window and menu board are hidden before the item's own action runs, and the hook is
     * called last.
     */
    private void bindActionItemHolder(RecommendImgViewHolderNew holder, ActionItem item) {
        item.bind(holder);
        holder.itemView.setOnClickListener(
                view -> {
                    mLatinIME.hideWindow();
                    InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
                    item.onClick();
                    onActionItemClick();
                });
    }

    protected void onActionItemClick() {
    }

    /**
     * The selected badge shows only for the theme ThemeManager reports as current; a theme without
     * an icon gets the generic more-theme image.
     */
    private void bindKeyboardThemeHolder(RecommendImgViewHolderNew holder, BaseTheme theme) {
        holder.actionIV.setVisibility(View.GONE);
        holder.adImg.setVisibility(View.GONE);
        if (ThemeManager.getInstance().isSameTheme(theme)) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        Drawable icon = theme.getIcon();
        if (icon != null) {
            holder.preViewImg.setImageDrawable(icon);
        } else {
            holder.preViewImg.setImageResource(R.drawable.ic_generic_more_theme);
        }

        holder.itemView.setOnClickListener(
                view -> {
                    // Tapping the current theme, or any theme while an animation runs, does
                    // nothing. Otherwise the badge shows at once, and the theme is applied only
                    // when the bounce ends, after the menu board is hidden. A cancelled animation
                    // clears the flag without applying the theme.
                    if (!ThemeManager.getInstance().isSameTheme(theme)) {
                        if (!mDuringAnimation) {
                            holder.selected.setVisibility(View.VISIBLE);
                            AnimatorListenerAdapter adapter =
                                    new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            mDuringAnimation = true;
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            mDuringAnimation = false;
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            mDuringAnimation = false;
                                            InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
                                            ThemeManager.getInstance().applyTheme(theme, true);
                                        }
                                    };
                            AnimationHelper.playBounceWithListener(holder.preViewImg, adapter);
                            // The hook runs right after the animation is started, before the theme
                            // is applied.
                            onKeyboardThemeClick(theme);
                        }
                    }
                });
    }

    protected void onKeyboardThemeClick(BaseTheme theme) {
    }

    /**
     * Online themes show the ad badge and load their preview through Glide, with the default
     * background color as placeholder and error image.
     */
    private void bindOnlineThemeHolder(RecommendImgViewHolderNew holder, Theme theme) {
        holder.actionIV.setVisibility(View.GONE);
        holder.selected.setVisibility(View.GONE);
        holder.adImg.setVisibility(View.VISIBLE);
        Glide.with(holder.preViewImg.getContext())
                .load(theme.preview)
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .into(holder.preViewImg);
        holder.itemView.setOnClickListener(
                view -> {
                    try {
                        Context context = view.getContext();
                        InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
                        // Local entries open the store page for their download URL; others open
                        // NavigationActivity with the theme. NEW_TASK is needed to start an
                        // activity from a non-activity context such as the input method's view,
                        // and CLEAR_TASK starts it in a fresh task.
                        if (theme.isLocalData) {
                            DownloadHelper.openGooglePlay(
                                    context,
                                    theme.download_url,
                                    TrackingSources.KEYBOARD_MENU_MORE_THEME_SOURCE);
                        } else {
                            Intent intent =
                                    NavigationActivity.newIntent(
                                            context, theme, "keyboard_more_theme", true);
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("from_third", true);
                            context.startActivity(intent);
                        }

                        // If building or starting the intent throws, the exception is logged and
                        // hideWindow and the hook are skipped.
                        mLatinIME.hideWindow();

                        onOnlineThemeClick();
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                });
    }

    protected void onOnlineThemeClick() {
    }

    /**
     * The ad badge shows when the theme's package is neither installed as a theme nor installed as
     * an app.
     */
    private void bindLikedThemeHolder(RecommendImgViewHolderNew holder, DrameTec theme) {
        String pkg = theme.getPkgName();
        boolean hasInstallPkg =
                ThemeManager.getInstance().hasInstalledTheme(pkg)
                        || AppVersionUtils.isAppInstalled(holder.itemView.getContext(), pkg);

        holder.actionIV.setVisibility(View.GONE);
        holder.selected.setVisibility(View.GONE);
        holder.adImg.setVisibility(!hasInstallPkg ? View.VISIBLE : View.GONE);
        Glide.with(holder.preViewImg.getContext())
                .load(theme.getPreviewUrl())
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .into(holder.preViewImg);

        holder.itemView.setOnClickListener(
                view -> {
                    try {
                        Context context = view.getContext();
                        InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
                        // LikedThemesActivity gets the theme key, package, source and VIP flag as
                        // extras. When navigation is enabled, it is started wrapped in a
                        // NavigationActivity intent instead of directly.
                        Intent intent = new Intent(context, LikedThemesActivity.class);
                        intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("key", theme.getKey());
                        intent.putExtra("package_name", theme.getPkgName());
                        intent.putExtra("key_source", "keyboard_my_collections");
                        intent.putExtra("key_for_vip", theme.getVip());
                        Intent navIntent =
                                NavigationActivity.newIntent(
                                        context.getApplicationContext(), intent);
                        context.startActivity(NavigationHelper.isNavigationEnabled() ? navIntent : intent);

                        mLatinIME.hideWindow();
                        onLikedThemeItemClick();
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                });
    }

    protected void onLikedThemeItemClick() {
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @NonNull
    @Override
    public RecommendImgViewHolderNew onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context from LatinIME rather than the parent's context;
        // every item uses this one holder type.
        LayoutInflater inflater = LayoutInflater.from(LatinIME.getAppContext());
        return RecommendImgViewHolderNew.holder(inflater, parent);
    }

    /**
     * An item of any other class is left unbound, so its holder keeps whatever a previous item
     * set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecommendImgViewHolderNew holder, int position) {
        Item item = items.get(position);
        if (item instanceof OnlineThemeItem) {
            bindOnlineThemeHolder(holder, ((OnlineThemeItem) item).getTheme());
        } else if (item instanceof KeyboardThemeItem) {
            bindKeyboardThemeHolder(holder, ((KeyboardThemeItem) item).getKeyboardTheme());
        } else if (item instanceof ActionItem) {
            bindActionItemHolder(holder, (ActionItem) item);
        } else if (item instanceof LikedThemeItem) {
            bindLikedThemeHolder(holder, ((LikedThemeItem) item).getDrameTec());
        }
    }
}
