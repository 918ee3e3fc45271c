/*
 * A waiting dialog shown while a sticker uploads. The base class builds it from the waiting
 * layout, and this class adds a cancel button that uses the base cancel listener.
 */
package com.bralerix.ui.dialogfragment;

import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class Sticker2UploadingStickerDialogFragment extends
        BasicDialogFragment {
    public static final String DIALOG_FRAGMENT = "sticker2_upload_sticker_waiting_dialog_fragment";

    public static Sticker2UploadingStickerDialogFragment newInstance() {
        return new Sticker2UploadingStickerDialogFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialogfg_sticker2_upload_sticker_waiting;
    }

    @Override
    protected AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
        // Reads the label from mActivity's resources, so the fragment must be attached when the
        // builder is set up.
        Resources res = mActivity.getResources();
        builder.setNegativeButton(res
                        .getString(R.string.sticker2_store_cancel), new CancelClickListener());
        return builder;
    }
}
