/*
 * Hosts a full-size layout settings panel shown over the keyboard. createView builds a root
 * RelativeLayout, fills it from a layout resource, tints the header from theme colors and hands a
 * container to the settings menu view, which animates its content in. A background presenter bound
 * to the same root handles the blurred backdrop and its height. A shared "KeyboardSize" data
 * pipeline, obtained in onPrepare and released in onDestroy, tells onShow when the backdrop height
 * must be recomputed. Closing, from the back key or the header's back button, hides the menu
 * animation and then asks the board helper to hide this board.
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

import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.menu.view.pop.PopViewGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import app.keyboard.suggestion.InputBoardHelper;
import app.menu2.KeyboardSettingsMenuView;
import app.modules.ModuleType;
import app.emoji.PipelineManager;

import service.ServiceLocator;
import service.ServiceType;

import board.BoardModule;

import app.menu.BaseMenuView;

public class BoardLayoutModule extends BoardModule {

    private View boardView;
    private PresenterGroup layoutPresenter;
    private BoardBgPresenter bgPresenter;

    private AppCompatTextView titleView;
    private PopViewGroup popContainer;
    /**
     * Declared as the base menu type and protected so a subclass can swap in another menu view;
     * the constructor installs the keyboard settings menu, which createView shows and closeLayout
     * hides.
     */
    protected BaseMenuView popAnimator;

    /**
     * Set in onShow and cleared in onHide; isActive reports it.
     */
    private boolean active;

    private DataPipelineItem sizeData;

    public BoardLayoutModule() {
        popAnimator = new KeyboardSettingsMenuView();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back key, so it never reaches the next handler; the board is closed
        // here instead.
        closeLayout();
        return true;
    }

    @Override
    public void onPrepare(Intent intent) {
        super.onPrepare(intent);
        // The pipeline is looked up through the state service under this module's name and the
        // "KeyboardSize" key; onShow reads it, so onPrepare must run before onShow.
        sizeData = ((PipelineManager) ServiceLocator.getSystemService(ServiceType.SERVICE_STATE)).obtainPipeline("BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup oldView) {
        Context context = InputBoardHelper.getContext();
        // The app theme is applied before inflation so theme attributes in the layout resolve
        // against it.
        context.setTheme(R.style.AppTheme);
        RelativeLayout allView = new RelativeLayout(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to allView and returns allView itself,
        // so boardView is the root and findViewById searches the inflated children.
        boardView = inflater.inflate(R.layout.board_layout_module, allView);
        // Must run before titleView and popContainer are used below, since that is where they are
        // looked up.
        setupViews();
        bgPresenter = new BoardBgPresenter();
        layoutPresenter = new PresenterGroup(allView);
        layoutPresenter.addPresenter(bgPresenter)
                .bindAll(null);

        String title = context.getResources().getString(R.string.layout);
        titleView.setText(title);
        popAnimator.show(context, popContainer, R.id.tab_animation_container, title);
        return allView;
    }

    @Override
    public void onDestroy() {
        if (layoutPresenter != null) {
            layoutPresenter.refreshAll();
        }

        // A null pipeline or one with an empty key is left alone; otherwise it is recycled and
        // dropped, so a second onDestroy does nothing.
        if (sizeData == null || TextUtils.isEmpty(sizeData.getKey())) {
            return;
        }

        sizeData.recycle();
        sizeData = null;
    }

    @Override
    public void onHide() {
        super.onHide();
        active = false;
    }

    @Override
    public void onShow() {
        active = true;

        // Any non-null value under "reset_size_pipeline" acts as a one-shot flag: the background
        // height is refreshed and the flag cleared, so later shows skip the refresh until it is
        // set again.
        if (sizeData.getValue("reset_size_pipeline") != null) {
            bgPresenter.refreshBgHeight();
            sizeData.put("reset_size_pipeline", null);
        }

        bgPresenter.switchToBlur();
    }

    private void setupViews() {
        View mainMenu = boardView.findViewById(R.id.main_menu);
        String themeName = null;
        if (ThemeManager.getInstance().getCurrentTheme() != null) {
            themeName = ThemeManager.getInstance().getCurrentTheme().getThemeId();
        }
        // These three theme ids get a fixed light mask (alpha 0x33 over white); every other theme,
        // including no theme, reads colorMenuBgMask.
        if ("Concise".equals(themeName) || "Dolomite".equals(themeName) || "Wind".equals(themeName)) {
            mainMenu.setBackgroundColor(0x33FFFFFF);
        } else {
            // Since & binds tighter than |, the fallback is 0x33000000 | (0x00FFFFFF & 0xFF000000)
            // = 0x33000000, a translucent black.
            mainMenu.setBackgroundColor(ThemeManager.getInstance().resolveInt("colorMenuBgMask", 0x33000000 | 0x00FFFFFF & (int) 0xFF000000L));
        }
        //聚合条颜色
        int suggestedColor = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
        //获得窄条
        popContainer = boardView.findViewById(R.id.pop_container);
        AppCompatImageView backBtn = boardView.findViewById(R.id.back_btn);
        backBtn.setColorFilter(suggestedColor, PorterDuff.Mode.MULTIPLY);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack(BoardLayoutModule.this);
            }
        });
        // Keeps the RGB of the suggested color and forces alpha to 0x33, e.g. 0xFF2A6CE0 becomes
        // 0x332A6CE0.
        boardView.findViewById(R.id.divider).setBackgroundColor(0x33000000 | 0x00FFFFFF & suggestedColor);
        titleView = boardView.findViewById(androidx.media.R.id.title);
        titleView.setTextColor(suggestedColor);
    }

    private void closeLayout() {
        if (popAnimator != null && popContainer != null) {
            popAnimator.hide(popContainer);
        }
        // The pop animation is hidden first, guarded because popContainer exists only after
        // createView; the board is hidden either way.
        InputBoardHelper.hideBoard(ModuleType.BOARD_LAYOUT);
    }

    static void handleBack(final BoardLayoutModule module) {
        module.closeLayout();
    }
}
