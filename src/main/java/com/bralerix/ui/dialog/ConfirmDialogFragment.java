/*
 * Shows a full-screen confirmation dialog whose ok, cancel and close views all dismiss it; only ok
 * notifies a listener set beforehand through setConfirmListener. The window is resized in
 * onResume, and show falls back to a state-loss commit when the normal path throws.
 */
package com.bralerix.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Confirm dialog with ok button and cancel button
 */
public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ConfirmDialogFragment";
    private ConfirmListener mConfirmListener;

    private void updateWindowSize() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for all three buttons; the listener runs afterwards, only for ok, and is
        // skipped when null.
        dismissAllowingStateLoss();
        int id = v.getId();
        if (id == R.id.tv_dialog_ok && mConfirmListener != null) {
            mConfirmListener.onConfirm();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_confirm);
        // The back button dismisses the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
        dialog.findViewById(R.id.iv_dialog_close_button).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resized here rather than in onCreateDialog because the dialog's window exists by resume;
        // the two null checks in updateWindowSize make this a no-op otherwise.
        updateWindowSize();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // When show throws IllegalStateException, such as after the host's state is saved, the
            // fragment is added through a transaction committed with state loss allowed, so it is
            // still added.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

}
