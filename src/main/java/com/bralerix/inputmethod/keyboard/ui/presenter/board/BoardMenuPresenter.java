/*
 * Presenter for the board menu that acts only on the popup's dismiss click, hiding the BOARD_MENU
 * module through InputBoardHelper; bind, unBind, onShow and onDismiss do nothing.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.board;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import app.menu.popup.BaseMenuPopup;

public class BoardMenuPresenter extends Presenter implements BaseMenuPopup.MenuPopupListener {

    @Override
    protected void bind(Object item) {

    }

    @Override
    protected void unBind() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDismissClick() {
        InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
    }
}
