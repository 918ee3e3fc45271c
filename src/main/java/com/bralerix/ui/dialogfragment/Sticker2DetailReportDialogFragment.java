/*
 * A report dialog for a sticker group. The caller sets the group, and the layout supplies a text
 * input whose contents enable the submit button only while non-empty. The positive button hands
 * the click to ReportSubmitListener, which reads the group back through the package-level getGroup
 * accessor. The negative button uses the base cancel listener.
 */
package com.bralerix.ui.dialogfragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.bralerix.model.Sticker2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class Sticker2DetailReportDialogFragment extends BasicDialogFragment {
    public static final String DIALOG_FRAGMENT = "sticker2_detail_report_dialog_fragment";

    private Sticker2.StickerGroup mGroup;
    private AppCompatEditText mInput;

    /**
     * Lets ReportSubmitListener read the private group; returns null if setGroup was never called.
     */
    static Sticker2.StickerGroup getGroup(Sticker2DetailReportDialogFragment fragment) {
        return fragment.mGroup;
    }

    public static Sticker2DetailReportDialogFragment newInstance() {
        return new Sticker2DetailReportDialogFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialogfg_sticker2_detail_report;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the enabled state on resume, because afterTextChanged fires only on edits and
        // text may already be present; relies on setupViews having assigned mInput.
        enablePositiveBtn(!TextUtils.isEmpty(mInput.getText()));
    }

    /**
     * Must be called before submit is pressed, otherwise the submit listener does nothing.
     */
    public void setGroup(Sticker2.StickerGroup group) {
        mGroup = group;
    }

    @Override
    protected AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder) {
        builder.setPositiveButton(mRes.getString(R.string.sticker2_store_submit), new ReportSubmitListener(this));
        return builder;
    }

    @Override
    protected AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
        builder.setNegativeButton(mRes.getString(R.string.sticker2_store_cancel), new CancelClickListener());
        return builder;
    }

    @Override
    protected void setupViews(View rootView) {
        mInput = (AppCompatEditText) rootView.findViewById(R.id.input);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables submit, so a report cannot be submitted without content.
                enablePositiveBtn(!TextUtils.isEmpty(s));
            }
        });
    }
}
