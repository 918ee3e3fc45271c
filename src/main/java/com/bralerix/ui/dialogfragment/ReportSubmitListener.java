/*
 * Handles the submit button of the sticker report dialog. When the dialog holds a group, it shows
 * a notification dialog whose icon and text depend on network connectivity, then passes the click
 * on to the base listener.
 */
package com.bralerix.ui.dialogfragment;

import android.content.DialogInterface;

import com.bralerix.model.Sticker2;
import com.bralerix.utils.DialogUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.graphics.ScreenUtils;

class ReportSubmitListener extends BasicDialogFragment.DialogButtonListener {
    final Sticker2DetailReportDialogFragment reportFragment;

    ReportSubmitListener(Sticker2DetailReportDialogFragment reportFragment) {
        // DialogButtonListener is an inner class of BasicDialogFragment, so its constructor must
        // be bound to the enclosing fragment instance.
        reportFragment.super();
        this.reportFragment = reportFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Sticker2.StickerGroup group = Sticker2DetailReportDialogFragment.getGroup(reportFragment);
        // With no group set, the click is ignored, including the base onClick.
        if (group == null) return;

        // The result shown depends only on whether the network is connected at the moment of the
        // click.
        boolean state = ScreenUtils.isNetworkConnected(reportFragment.mActivity);
        Sticker2NofitifyDialogFragment df = Sticker2NofitifyDialogFragment.newInstance();
        df.setCustomIconRes(state? R.drawable.sticker_2_shop_add_sucessful : R.drawable.sticker_2_shop_error);
        df.setmCustomStringRes(state? R.string.sticker2_store_sticker_detail_report_result_successful
                : R.string.sticker2_store_internet_error);
        DialogUtils.showDialogFragment(reportFragment.getFragmentManager(), df, "notify_dialog_fragment");
        super.onClick(dialog, which);
    }
}
