/*
 * Builds a small popup message: buildPopup puts a padded TextView in a DismissablePopup, showPopup
 * places it at the centre of the anchor's window, and setMessage updates the text whichever of
 * them runs first.
 */
package com.bralerix.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.graphics.DensityUtils;
import app.keyboard.onehand.BasePopup;
import app.keyboard.onehand.DismissablePopup;

/**
 * Popup reporting the result of a cache clean: one line of text centred over the anchor view.
 * The message may be set before or after the popup is shown.
 */
public class CacheCleanTask extends BasePopup {

    private TextView mMessageView;
    private CharSequence mMessage;

    public void setMessage(CharSequence message) {
        // Kept so that a message set before buildPopup still reaches the view it creates.
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    @Override
    protected void buildPopup(Context context) {
        mMessageView = new TextView(context);
        int padding = DensityUtils.dp2pxInt(context, 16);
        mMessageView.setPadding(padding, padding, padding, padding);
        mMessageView.setTextColor(0xFFFFFFFF);
        mMessageView.setBackgroundColor(0xCC000000);
        mMessageView.setText(mMessage);
        popup = new DismissablePopup(mMessageView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background with outside touches enabled lets a tap outside the popup close
        // it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    @Override
    protected void showPopup(View view) {
        // Shows only once at a time, and only while the anchor is attached to a window; with a
        // null window token, showAtLocation would fail.
        if (popup != null && !popup.isShowing() && view != null && view.getWindowToken() != null) {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
