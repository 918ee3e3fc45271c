/*
 * Shows the keyboard menu as a popup: onPrepare creates a new popup and obtains the shared
 * "KeyboardSize" pipeline, createView wires a menu presenter as the popup's listener and groups it
 * with a background presenter over the popup's view, and onShow and onHide show and dismiss the
 * popup. Activity is read straight from whether the popup is showing, and the pipeline's reset
 * flag makes onShow recompute the background height once.
 */
package keyboard.board;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.emoji.PipelineManager;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardMenuPresenter;

import app.keyboard.suggestion.InputBoardHelper;

import board.BoardModule;

import app.menu.popup.BaseMenuPopup;
import app.menu.popup.MenuPopup;

import service.ServiceLocator;
import service.ServiceType;

public class BoardMenuModule extends BoardModule {

    private MenuPopup menuView;

    private PresenterGroup menuPresenter;
    private BoardBgPresenter bgPresenter;
    private DataPipelineItem sizeData;

    @Override
    public boolean isActive() {
        return menuView != null && menuView.isShowing();
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.SINGLEINSTANCE;
    }

    @Override
    public void onPrepare(Intent intent) {
        // A fresh popup is made on every prepare, so createView must follow onPrepare to wire the
        // listener onto the current popup.
        menuView = new BaseMenuPopup();
        sizeData = ((PipelineManager) ServiceLocator.getSystemService(ServiceType.SERVICE_STATE)).obtainPipeline("BoardMenuModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup oldView) {
        BoardMenuPresenter boardMenuPresenter = new BoardMenuPresenter();
        // The same presenter instance serves as the popup's listener and as a member of the
        // presenter group bound below.
        menuView.setMenuPopupListener(boardMenuPresenter);
        View view = menuView.getView(InputBoardHelper.getContext(), oldView);
        bgPresenter = new BoardBgPresenter();
        menuPresenter = new PresenterGroup(view);
        menuPresenter.addPresenter(boardMenuPresenter)
                .addPresenter(bgPresenter)
                .bindAll(null);
        return view;
    }

    @Override
    public void onDestroy() {
        // Presenters are refreshed before the pipeline; the pipeline is recycled only when
        // non-null with a non-empty key, then cleared.
        menuPresenter.refreshAll();
        if (sizeData == null || TextUtils.isEmpty(sizeData.getKey())) {
            return;
        }
        sizeData.recycle();
        sizeData = null;
    }

    @Override
    public void onHide() {
        menuView.dismiss();
    }


    @Override
    public void onShow() {
        menuView.show();

        // A non-null "reset_size_pipeline" value triggers one background height refresh, then is
        // cleared so the next show skips it.
        if (sizeData.getValue("reset_size_pipeline") != null) {
            bgPresenter.refreshBgHeight();
            sizeData.put("reset_size_pipeline", null);
        }

        bgPresenter.switchToBlur();
    }
}
