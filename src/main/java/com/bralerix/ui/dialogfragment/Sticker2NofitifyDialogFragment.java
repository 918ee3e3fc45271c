/*
 * Notice dialog that shows an icon and a message from resource ids set through the two setters,
 * with a single OK button that dismisses it. The setters must be called before the dialog is
 * created, because setupViews reads the ids only once, during onCreateDialog.
 */
package com.bralerix.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Short notice of the sticker store: an icon and a message (set before showing), closed with OK.
 */
public class Sticker2NofitifyDialogFragment extends BasicDialogFragment {

    @DrawableRes
    private int mCustomIconRes;
    @StringRes
    private int mCustomStringRes;

    public static Sticker2NofitifyDialogFragment newInstance() {
        return new Sticker2NofitifyDialogFragment();
    }

    public void setCustomIconRes(@DrawableRes int iconRes) {
        mCustomIconRes = iconRes;
    }

    public void setmCustomStringRes(@StringRes int stringRes) {
        mCustomStringRes = stringRes;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialogfg_sticker2_notify;
    }

    @Override
    protected void setupViews(View rootView) {
        ImageView icon = rootView.findViewById(R.id.notify_icon);
        TextView text = rootView.findViewById(R.id.notify_text);
        // An id of 0 means unset and keeps the icon or text that the layout itself declares.
        if (mCustomIconRes != 0) {
            icon.setImageResource(mCustomIconRes);
        }
        if (mCustomStringRes != 0) {
            text.setText(mCustomStringRes);
        }
    }

    @Override
    protected AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder) {
        // android.R.string.ok supplies the platform's localized OK label, and DialogButtonListener
        // dismisses the dialog on tap.
        builder.setPositiveButton(android.R.string.ok, new DialogButtonListener());
        return builder;
    }
}
