/*
 * Shows the keyboard-theme board: a menu bar with back and manage buttons over a blurred keyboard
 * background, and an animated text menu. onReceiveIntent must come before onShow, because it reads
 * the "layout" extra and obtains the size pipeline that onShow reads; onNewIntent only rereads the
 * extra. createView builds the views and delays the menu animation, onHide takes the menu down,
 * and release recycles the pipeline.
 */
package keyboard.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import board.BoardModule;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationHelper;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.menu.view.pop.PopViewGroup;
import com.bralerix.ui.MyDownloadsActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;

import app.menu2.TextMenuView;

import app.modules.ModuleType;

import app.emoji.PipelineManager;

import service.ServiceLocator;
import service.ServiceType;

import theme.ThemeManager;

import app.common.Analytics;

public class ThemeBoard extends BoardModule {

    private View rootView;
    private DataPipelineItem dataManager;
    private BoardBgPresenter bgPresenter;
    private PresenterGroup basePresenter;
    private TextMenuView menuPresenter = new TextMenuView();
    private PopViewGroup popContainer;
    private AppCompatTextView titleView;

    /**
     * Set in onShow and cleared in onHide; the delayed animation checks it.
     */
    private boolean visible;
    /**
     * Value of the intent's "layout" extra; "toolbar" changes the analytics event name and it is
     * also shown as menu text.
     */
    private String layoutName;

    @Override
    public View createView(ViewGroup parent) {
        Context context = InputBoardHelper.getContext();
        context.setTheme(R.style.AppTheme);
        RelativeLayout layout = new RelativeLayout(context);
        // Inflating with the RelativeLayout as root attaches the board to it and returns that same
        // layout, which createView returns and the background presenter binds to.
        rootView = LayoutInflater.from(context).inflate(R.layout.board_theme_module, layout);
        setupViews();
        bgPresenter = new BoardBgPresenter();
        basePresenter = new PresenterGroup(layout);
        basePresenter.addPresenter(bgPresenter).bindAll(null);

        String title = context.getResources().getString(R.string.edit_tool_bar_keyboard);
        titleView.setText(title);
        // delay 100ms
        rootView.postDelayed(() -> showAnimation(context, title), 100);
        return layout;
    }

    @Override
    public void onReceiveIntent(Intent intent) {
        super.onReceiveIntent(intent);
        readLayout(intent);
        dataManager = ((PipelineManager) ServiceLocator.getService(ServiceType.SERVICE_STATE))
                .obtainPipeline("BoardThemeModule", "KeyboardSize");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readLayout(intent);
    }

    @Override
    public void onShow() {
        super.onShow();
        visible = true;
        // A non-null "reset_size_pipeline" value triggers one background height refresh; clearing
        // it makes later shows skip the refresh until it is set again.
        if (dataManager.getValue("reset_size_pipeline") != null) {
            bgPresenter.refreshBgHeight();
            dataManager.put("reset_size_pipeline", null);
        }
        bgPresenter.switchToBlur();
    }

    @Override
    public void onHide() {
        super.onHide();
        if (menuPresenter != null && popContainer != null) {
            menuPresenter.hide(popContainer);
        }
        visible = false;
    }

    @Override
    public void release() {
        if (basePresenter != null) {
            basePresenter.refreshAll();
        }
        // Only a pipeline with a key is recycled; nulling it makes a second release skip this
        // step.
        if (dataManager != null && !TextUtils.isEmpty(dataManager.getKey())) {
            dataManager.recycle();
            dataManager = null;
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    private void setupViews() {
        View mainMenu = rootView.findViewById(R.id.main_menu);
        String name = null;
        if (ThemeManager.getInstance().getCurrentTheme() != null) {
            name = ThemeManager.getInstance().getCurrentTheme().getDisplayName();
        }
        // These three themes get a fixed light translucent mask; all others use the theme's
        // "colorMenuBgMask", falling back to translucent black.
        if ("Concise".equals(name) || "Dolomite".equals(name) || "Wind".equals(name)) {
            mainMenu.setBackgroundColor(0x33ffffff);
        } else {
            mainMenu.setBackgroundColor(ThemeManager.getInstance()
                    .resolveInt("colorMenuBgMask", 0x33000000));
        }
        int color = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
        popContainer = rootView.findViewById(R.id.pop_container);
        AppCompatImageView themeBtn = rootView.findViewById(R.id.theme_btn);
        AppCompatImageView backBtn = rootView.findViewById(R.id.back_btn);
        themeBtn.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        backBtn.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        backBtn.setOnClickListener(this::onBackClick);
        themeBtn.setOnClickListener(this::onManageClick);
        View divider = rootView.findViewById(R.id.divider);
        // Keeps the RGB of the suggestion color with alpha 0x33, e.g. 0xFF112233 gives 0x33112233.
        divider.setBackgroundColor(((color & 0xffffff) | 0x33000000));
        titleView = rootView.findViewById(androidx.media.R.id.title);
        titleView.setTextColor(color);
    }

    private void trackThemeClick() {
        // Back only closes this board.
        InputBoardHelper.hideBoard(ModuleType.BOARD_THEME);
    }

    private void onBackClick(View view) {
        trackThemeClick();
    }

    private void onManageClick(View view) {
        LatinIME.getInstance().hideWindow();
        InputBoardHelper.hideBoard(ModuleType.BOARD_THEME);
        Context context = view.getContext();
        Intent intent = MyDownloadsActivity.newIntent(context);
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent i = NavigationActivity.newIntent(context.getApplicationContext(), intent);
        // The downloads screen opens wrapped in the navigation activity when navigation is
        // enabled, otherwise directly.
        context.startActivity(NavigationHelper.isNavigationEnabled() ? i : intent);

        String toolBarStr = "toolbar";
        // Yields "toolbar_theme_manage" when the layout is "toolbar", otherwise
        // "keyboard_theme_manage_click".
        String eventAction =
                toolBarStr.equals(layoutName) ? "theme_manage" : "click";
        String eventCategory = toolBarStr.equals(layoutName) ? toolBarStr : "keyboard_theme_manage";
        Analytics.getInstance().logEvent(eventCategory + "_" + eventAction, 2);
    }

    private void showAnimation(Context context, String title) {
        // Runs 100 ms after createView; a board hidden within that delay, or not yet shown, gets
        // no animation.
        if (isVisible() && popContainer != null) {
            menuPresenter.show(context, popContainer, R.id.tab_animation_container, title);
        }
    }

    private void readLayout(Intent intent) {
        if (intent != null) {
            layoutName = intent.getStringExtra("layout");
            // The menu text follows the layout extra, which may be null.
            menuPresenter.setText(layoutName);
        }
    }
}
