/*
 * Builds and runs the keyboard's clipboard panel. createView inflates the layout into a new
 * RelativeLayout, tints the header from the current theme, attaches a background presenter and
 * shows the clipboard menu inside the pop container. onPrepare fetches the shared keyboard-size
 * pipeline item; onResume checks it for a pending height reset and onDestroy recycles it. The
 * active flag is set in onResume, cleared in onPause, and reported by isAvailable, while the back
 * button hides this board.
 */
package keyboard.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.menu.view.pop.PopViewGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import app.emoji.PipelineManager;

import service.ServiceType;

import service.ServiceLocator;

import app.menu.BaseMenuView;

import app.menu2.ClipboardMenuView;

import board.BoardModule;

public class ClipboardBoard extends BoardModule {

    private View contentView;
    private BoardBgPresenter bgPresenter;
    private DataPipelineItem keyboardSizeStore;
    /**
     * Shown by createView into popContainer and hidden again in onPause.
     */
    protected BaseMenuView menuController = new ClipboardMenuView();
    /**
     * True only between onResume and onPause; isAvailable returns it as is.
     */
    private boolean active;
    private PresenterGroup presenter;
    private PopViewGroup popContainer;
    private AppCompatTextView titleView;

    /**
     * Hides this clipboard board through the input board helper; the back button is the caller.
     */
    private void openClipboard() {
        InputBoardHelper.hideBoard(ModuleType.BOARD_CLIPBOARD);
    }

    /**
     * Needs contentView already inflated, and fills popContainer and titleView, which createView
     * uses right after this call.
     */
    private void setupViews() {
        View mainMenu = contentView.findViewById(R.id.main_menu);
        String themeName = null;
        if (ThemeManager.getInstance().getCurrentTheme() != null) {
            themeName = ThemeManager.getInstance().getCurrentTheme().getDisplayName();
        }
        // These three theme names get a fixed translucent light menu background; any other theme,
        // or no current theme, uses its colorMenuBgMask value, falling back to 0x33000000.
        if ("Concise".equals(themeName)
                || "Dolomite".equals(themeName)
                || "Wind".equals(themeName)) {
            mainMenu.setBackgroundColor(0x33FFFFFF | 0x33FFFFFF);
        } else {
            mainMenu.setBackgroundColor(ThemeManager.getInstance().resolveInt("colorMenuBgMask", 0x33000000));
        }

        int colorSuggested = ThemeManager.getInstance().resolveInt("colorSuggested", Color.TRANSPARENT);

        popContainer = contentView.findViewById(R.id.pop_container);

        AppCompatImageView backBtn = contentView.findViewById(R.id.back_btn);
        backBtn.setColorFilter(colorSuggested,
                PorterDuff.Mode.MULTIPLY);

        backBtn.setOnClickListener(this::onBackClicked);
        View divider = contentView.findViewById(R.id.divider);
        // Keeps the RGB part of colorSuggested and forces alpha to 0x33, e.g. 0xFF4A90E2 becomes
        // 0x334A90E2, so the divider is a faint line in the title color.
        divider.setBackgroundColor((colorSuggested & 0x00ffffff) | 0x33000000);
        titleView = contentView.findViewById(R.id.title);
        titleView.setTextColor(colorSuggested);
    }

    private void onBackClicked(View view) {
        openClipboard();
    }

    @Override
    public boolean isAvailable() {
        return active;
    }

    @Override
    public void onPrepare(Intent arguments) {
        super.onPrepare(arguments);
        keyboardSizeStore = ((PipelineManager) ServiceLocator.getService(ServiceType.SERVICE_STATE))
                .obtainPipeline("BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup container) {
        Context context = InputBoardHelper.getContext();

        // Set before inflating so the layout's theme attributes resolve against AppTheme.
        context.setTheme(R.style.AppTheme);

        RelativeLayout rootView = new RelativeLayout(context);
        // Inflating with rootView as parent attaches the layout to it; contentView is then
        // rootView itself, and findViewById searches the whole layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.board_clipboard_module, rootView);

        setupViews();

        bgPresenter = new BoardBgPresenter();
        presenter = new PresenterGroup(rootView);
        // The group built here is the one onDestroy calls refreshAll on.
        presenter.addPresenter(bgPresenter).bindAll(null);

        String tabTitle = context.getResources().getString(R.string.clip_board);
        titleView.setText(tabTitle);
        menuController.show(context, popContainer, R.id.tab_animation_container, tabTitle);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.refreshAll();
        }
        // Recycled only when the item has a non-empty key; the field is then cleared so a repeated
        // onDestroy skips this step.
        if (keyboardSizeStore != null && !TextUtils.isEmpty(keyboardSizeStore.getKey())) {
            keyboardSizeStore.recycle();
            keyboardSizeStore = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // popContainer stays null until createView runs, so the menu is hidden only once it could
        // have been shown.
        if (menuController != null && popContainer != null) {
            menuController.hide(popContainer);
        }
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        // A non-null reset_size_pipeline value marks a pending size change: the background height
        // is recomputed once and the value cleared so later resumes skip it.
        if (keyboardSizeStore.getValue("reset_size_pipeline") != null) {
            // reset the size
            bgPresenter.refreshBgHeight();
            keyboardSizeStore.put("reset_size_pipeline", null);
        }
        // Show background blur
        bgPresenter.switchToBlur();
    }
}
