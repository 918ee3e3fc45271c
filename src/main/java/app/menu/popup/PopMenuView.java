/*
 * Builds the keyboard menu screen: a grid of MenuItem2 cards, a header row of theme-tinted
 * buttons, and a pop container in which item panels open. When a panel reports its title through
 * PopListener, the header switches from grid mode to panel mode, and switches back when the panel
 * hides. showMenu attaches the adapter and animates the dismiss button, while dismissMenu detaches
 * the adapter, notifies every item and hides open panels. setItems must run before showMenu,
 * because the adapter is created there.
 */
package app.menu.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.common.FlagState;
import debug.DebugConfig;
import app.emoji.InputPreferences;
import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;
import app.menu.BaseMenuView;
import app.menu2.TextMenuView;
import app.modules.ModuleType;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationHelper;
import com.bralerix.menu.view.pop.PopViewGroup;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.widget.RatioFrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import ui.menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopMenuView extends RelativeLayout implements View.OnClickListener, PopViewGroup.PopListener {

    /**
     * Static, so one 200 ms click window is shared by every card of every menu view, in
     * System.currentTimeMillis milliseconds.
     */
    public static long lastClickTime = 0;

    protected LayoutInflater inflater;

    /**
     * Panels open here; BaseMenuPopup hands it to KeyboardMenu, and resetChildren hides the
     * children tagged with a BaseMenuView.
     */
    protected PopViewGroup popContainer;

    /**
     * The list last given to setItems; BaseMenuPopup reads it directly to compare titles, and
     * dismissMenu calls onDismiss on each entry.
     */
    protected List<MenuItem2> items = new ArrayList<>();

    private View anchorView;
    private RecyclerView recyclerView;
    private AppCompatImageView dismissButton;
    private AppCompatImageView logoButton;
    private AppCompatImageView backButton;
    private AppCompatTextView titleView;
    private View vipIcon;
    private View vipRedPoint;
    private AppCompatImageView manageThemeIcon;

    private View checkInTipsIcon;
    private AppCompatTextView checkInTipsText;
    private ObjectAnimator animator;
    private RotateAnimation dismissRotation;
    private BaseMenuPopup.MenuPopupListener menuListener;
    /**
     * Null until the first setItems call creates it.
     */
    private MenuAdapter adapter;

    public PopMenuView(Context context, ViewGroup anchor) {
        super(context);
        initViews(context);
        anchorView = anchor;
    }

    /**
     * Six columns for the standard layout, else four, so 12 items fill 2 rows or 3 rows. The
     * adapter is not attached here; showMenu attaches it, so the grid stays empty until shown.
     */
    private void setupAdapter(ArrayList<MenuItem2> items) {
        this.items = items;
        int spanCount = InputPreferences.isStandardKeyboardLayout() ? 6 : 4;
        adapter = new MenuAdapter(inflater, anchorView);
        adapter.setItems(items);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void resetChildren() {
        // Only children whose tag is a BaseMenuView are hidden; any other child of the container
        // is left as it is.
        for (int i = 0; i < popContainer.getChildCount(); i++) {
            View view = popContainer.getChildAt(i);
            if (view.getTag() instanceof BaseMenuView) {
                ((BaseMenuView) view.getTag()).hide(popContainer);
            }
        }
    }

    private void resetCheckInTips() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Hides the tips text and puts it back to its resting horizontal offset.
        if (checkInTipsText != null) {
            checkInTipsText.setTranslationX(0f);
            checkInTipsText.setVisibility(View.GONE);
        }
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // The theme is set before inflating so the layout's attributes resolve against AppTheme;
        // this changes the passed context itself.
        context.setTheme(R.style.AppTheme);
        inflater.inflate(R.layout.layout_menu_main, this);
        View mainMenu = findViewById(R.id.main_menu);
        String themeName = null;
        if (ThemeManager.getInstance().getCurrentTheme() != null) {
            themeName = ThemeManager.getInstance().getCurrentTheme().getDisplayName();
        }
        // Three named themes get a fixed translucent white background (alpha 0x33, about 20%);
        // every other theme uses its colorMenuBgMask, with translucent black as the default.
        if ("Concise".equals(themeName) || "Dolomite".equals(themeName) || "Wind".equals(themeName)) {
            mainMenu.setBackgroundColor(0x33ffffff);
        } else {
            mainMenu.setBackgroundColor(ThemeManager.getInstance().resolveInt("colorMenuBgMask", 0x33000000));
        }

        recyclerView = findViewById(R.id.recycler_view);
        popContainer = findViewById(R.id.pop_container);
        popContainer.setPopListener(this);

        int paddingTop = getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_top_login_new);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_bottom_login_new);
        recyclerView.setPadding(0, paddingTop, 0, paddingBottom);

        int color = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
        // Keeps the RGB part of colorSuggested and forces alpha to 0x33; 0xFF336699 becomes
        // 0x33336699, and the default 0 gives 0x33000000.
        findViewById(R.id.divider).setBackgroundColor(0x33000000 | (color & 0x00ffffff));

        dismissButton = findViewById(R.id.dismiss_btn);
        Drawable drawable = ThemeManager.getInstance().resolveDrawable("suggestionMainMenuBack");
        // A themed drawable replaces the icon; without one, the existing icon is tinted with the
        // suggestion color by multiplying.
        if (drawable != null) {
            dismissButton.setImageDrawable(drawable);
        } else {
            dismissButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        dismissButton.setOnClickListener(this);
        logoButton = findViewById(R.id.menu_kika);
        logoButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        logoButton.setAlpha(.5f);
        // INVISIBLE rather than GONE keeps the logo's space in the header when the debug flag is
        // off.
        logoButton.setVisibility(DebugConfig.showLogoButton ? VISIBLE : INVISIBLE);

        backButton = findViewById(R.id.back_btn);
        backButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        backButton.setOnClickListener(this);

        titleView = findViewById(androidx.media.R.id.title);

        vipIcon = findViewById(R.id.vipIV);
        vipRedPoint = findViewById(R.id.vip_red_point);

        manageThemeIcon = findViewById(R.id.manage_theme_iv);
        titleView.setTextColor(color);
        manageThemeIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        manageThemeIcon.setOnClickListener(this);

        checkInTipsIcon = findViewById(R.id.iv_check_in_tips);
        checkInTipsText = findViewById(R.id.tv_check_in_tips);
        // The tips icon and the tips text both lead to the same case in onClick.
        checkInTipsIcon.setOnClickListener(this);
        checkInTipsText.setOnClickListener(this);
    }

    /**
     * Switches the header to panel mode: the grid, dismiss, VIP, tips and red-point views are
     * hidden, and back and title are shown. The logo is touched only under the debug flag, since
     * it otherwise stays INVISIBLE from initViews.
     */
    @Override
    public void onTitleShown(BaseMenuView tag, String title) {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (dismissButton != null) {
            // Drops the fill-after rotation left by showMenu, so the button is not kept rotated
            // while hidden.
            dismissButton.clearAnimation();
            dismissButton.setVisibility(View.GONE);
            if (DebugConfig.showLogoButton) {
                logoButton.setVisibility(View.GONE);
            }
        }

        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }

        if (vipIcon != null) {
            vipIcon.setVisibility(View.GONE);
        }
        resetCheckInTips();
        if (checkInTipsIcon != null) {
            checkInTipsIcon.setVisibility(View.GONE);
        }

        if (vipRedPoint != null) {
            vipRedPoint.setVisibility(View.GONE);
        }

        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (manageThemeIcon != null) {
            // The manage-theme shortcut appears only when the open panel is a TextMenuView.
            if (tag instanceof TextMenuView) {
                manageThemeIcon.setVisibility(View.VISIBLE);
            } else {
                manageThemeIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the header to grid mode. The VIP icon and its red point are not made visible again
     * here, so they stay hidden after the first panel opens.
     */
    @Override
    public void onTitleHidden(BaseMenuView tag) {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (dismissButton != null) {
            dismissButton.clearAnimation();
            dismissButton.setVisibility(View.VISIBLE);
            if (DebugConfig.showLogoButton) {
                logoButton.setVisibility(View.VISIBLE);
            }
        }

        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }

        if (checkInTipsIcon != null) {
            checkInTipsIcon.setVisibility(View.VISIBLE);
        }

        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        if (manageThemeIcon != null) {
            manageThemeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The order is: clear the flag, notify the listener, let every item tear down, detach the
     * adapter, close panels, then post the event. The adapter is kept, so a later showMenu can
     * attach it again.
     */
    public void dismissMenu() {
        FlagState.deactivate();

        if (menuListener != null) {
            menuListener.onDismiss();
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).onDismiss();
            }
        }
        // Detaching removes the card views from the grid, while the adapter keeps its items.
        recyclerView.setAdapter(null);

        resetChildren();

        // Posts FUNCTION_ANIM_OPTION on the default EventBus on every dismiss.
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_ANIM_OPTION));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public ViewGroup getPopContainer() {
        return popContainer;
    }

    public void onVipClick(View v) {
        Context ctx = v.getContext();
        // The source string tags where the subscription screen was opened from; NEW_TASK lets it
        // start from a context that is not an Activity.
        Intent subscribeIntent = SubscribeActivity.newIntent(ctx, "Keyboard_Menu_Vip");
        subscribeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent intent = NavigationActivity.newIntent(ctx.getApplicationContext(), subscribeIntent);

        // With navigation disabled, the subscription screen opens directly instead of being
        // wrapped in NavigationActivity.
        if (!NavigationHelper.isNavigationEnabled()) {
            intent = subscribeIntent;
        }
        ctx.startActivity(intent);

        // Logs the event name "keyboard_menu_setting_vip".
        Analytics.getInstance().logEvent("keyboard_menu_setting" + "_" + "vip", 2);
    }

    /**
     * The first call builds the adapter and grid; later calls swap the items. A null list leaves
     * the stored items unchanged, and the adapter ignores it.
     */
    public void setItems(ArrayList<MenuItem2> items) {
        if (adapter == null) {
            setupAdapter(items);
        } else {
            if (items != null) {
                this.items = items;
            }
            adapter.setItems(items);
        }
    }

    public void showMenu() {
        // Assumes setItems has already run, since the adapter is used without a null check.
        FlagState.activate();

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);

            boolean standard = InputPreferences.isStandardKeyboardLayout();

            // Set before attaching so that holders created afterwards use it; holders that already
            // exist keep the value they were given.
            adapter.setLargeLayout(standard);
            recyclerView.setAdapter(adapter);
        }

        if (menuListener != null) {
            menuListener.onShow();
        }
        // Built once and reused: a 300 ms linear turn from -45 to 0 degrees about the button's
        // centre, and fillAfter keeps the final angle.
        if (dismissRotation == null) {
            dismissRotation = new RotateAnimation(
                    -45, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            dismissRotation.setDuration(300);
            dismissRotation.setInterpolator(new LinearInterpolator());
            dismissRotation.setFillAfter(true);
        }

        dismissButton.clearAnimation();
        dismissButton.startAnimation(dismissRotation);

        if (manageThemeIcon != null) {
            manageThemeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss_btn:
                if (menuListener != null) {
                    menuListener.onDismissClick();
                }
                break;
            case R.id.back_btn:
                // Back only closes tagged panels; the header is expected to return through
                // onTitleHidden.
                resetChildren();
                break;
            case R.id.vipIV:
                onVipClick(v);
                break;
            case R.id.iv_check_in_tips:
            case R.id.tv_check_in_tips:
                // Clears the tips, hides the keyboard window and the menu board, then opens
                // NavigationActivity with "other", clearing any activities above it.
                resetCheckInTips();
                LatinIME.getInstance().hideWindow();
                InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
                Intent intent = NavigationActivity.newIntent(v.getContext(), "other");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                v.getContext().startActivity(intent);
                Analytics.getInstance().logEvent("kb_checkin_click", 2);
                break;
            case R.id.manage_theme_iv:
                LatinIME.getInstance().hideWindow();
                InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
                Context ctx = v.getContext();
                Intent manageIntent = MyDownloadsActivity.newIntent(ctx);
                manageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent navigationIntent = NavigationActivity.newIntent(ctx.getApplicationContext(), manageIntent);
                // Same wrapping rule as onVipClick: without navigation, MyDownloadsActivity is
                // started directly.
                if (!NavigationHelper.isNavigationEnabled()) {
                    navigationIntent = manageIntent;
                }
                ctx.startActivity(navigationIntent);
                Analytics.getInstance().logEvent("keyboard_theme_manage_click", 2);
                break;
            default:
                break;
        }
    }

    public void setMenuListener(BaseMenuPopup.MenuPopupListener listener) {
        this.menuListener = listener;
    }

    private static class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Equals 4096; every position returns this one type, so all holders are interchangeable.
         */
        static int ITEM_VIEW_TYPE = 0x1 << 12;

        ArrayList<MenuItem2> items = new ArrayList<>();
        LayoutInflater inflater;
        boolean largeLayout;
        View anchorView;

        public MenuAdapter(LayoutInflater inflater, View anchorView) {
            this.inflater = inflater;
            this.anchorView = anchorView;
        }

        /**
         * Copies into its own list, so later changes to the caller's list do not reach the grid
         * until the next setItems; notifyDataSetChanged rebinds every card.
         */
        public void setItems(ArrayList<MenuItem2> items) {
            if (items == null) {
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return ITEM_VIEW_TYPE;
        }

        public void setLargeLayout(boolean largeLayout) {
            this.largeLayout = largeLayout;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binds with the adapter's inflater, taken from the menu's context, rather than the
            // parent's.
            if (holder instanceof MenuItemHolder) {
                ((MenuItemHolder) holder).bind(items.get(position), inflater);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_card, parent, false);
            // largeLayout is captured at creation, so a later setLargeLayout does not change
            // existing holders.
            return new MenuItemHolder(view, anchorView, largeLayout);
        }
    }

    private static class MenuItemHolder extends RecyclerView.ViewHolder {
        View anchorView;
        boolean largeLayout;

        MenuItemHolder(View itemView, View anchor, boolean largeLayout) {
            super(itemView);
            itemView.setVisibility(VISIBLE);
            this.anchorView = anchor;
            this.largeLayout = largeLayout;
        }

        void bind(MenuItem2 item, LayoutInflater inflater) {
            // A card root of any other type is left unbound and stays empty.
            if (!(itemView instanceof RatioFrameLayout)) {
                return;
            }
            RatioFrameLayout cardView = (RatioFrameLayout) itemView;
            cardView.setRatio(0f);
            int pad = itemView.getResources().getDimensionPixelSize(R.dimen.menu_item_spacing_new);
            cardView.setPadding(0, pad, 0, pad);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            // Recycled holders still contain the previous item's view, so it is removed first.
            // onShow then runs on every bind, including rebinds while scrolling.
            cardView.removeAllViews();
            cardView.addView(item.createView(inflater), layoutParams);
            item.onShow();
            // A new listener is made on each bind so that it captures the item now bound to this
            // card.
            cardView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore clicks that follow the previous one within 200 ms.
                    if (System.currentTimeMillis() - lastClickTime > 200L) {
                        lastClickTime = System.currentTimeMillis();
                        // With no listener the click does nothing, yet lastClickTime has already
                        // been updated, so it still starts a new 200 ms window.
                        if (item.getListener() != null) {
                            item.getListener().onItemClick(item);
                        }
                    }
                }
            });
        }
    }
}
