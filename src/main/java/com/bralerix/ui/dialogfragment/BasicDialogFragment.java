/*
 * Base for dialog fragments built around an AlertDialog. onAttach keeps the activity and
 * resources. onCreateDialog inflates the subclass layout and passes it to setupViews, then lets
 * the subclass add buttons through setPositiveButton and setNegativeButton before it builds the
 * dialog. Buttons wired with DialogButtonListener dismiss the fragment.
 */
package com.bralerix.ui.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * An AlertDialog whose body is inflated from {@link #getLayoutResource()}. Subclasses add the
 * buttons through setPositiveButton/setNegativeButton and wire the body in setupViews.
 */
public abstract class BasicDialogFragment extends AppCompatDialogFragment {

    protected Activity mActivity;
    protected Resources mRes;

    public abstract int getLayoutResource();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mActivity has to be set here, before onCreateDialog uses it for the inflater and the
        // builder.
        mActivity = requireActivity();
        mRes = context.getResources();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent because the dialog window does not exist yet,
        // so the root view's layout_ attributes are not applied.
        View rootView = mActivity.getLayoutInflater().inflate(getLayoutResource(), null);
        // setupViews runs before the builder exists, so it can reach the body views but not the
        // dialog buttons.
        setupViews(rootView);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setView(rootView);
        setPositiveButton(builder);
        setNegativeButton(builder);
        return builder.create();
    }

    protected AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder) {
        return builder;
    }

    protected AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
        return builder;
    }

    protected void setupViews(View rootView) {
    }

    /**
     * Enables or disables the positive button once the dialog is shown.
     */
    protected void enablePositiveBtn(boolean enable) {
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            // The button is null when the dialog has no positive button or has not been built yet,
            // and the check turns that case into a no-op.
            Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setEnabled(enable);
            }
        }
    }

    /**
     * A button click closes the dialog; subclasses act before calling super.onClick.
     */
    public class DialogButtonListener implements DialogInterface.OnClickListener {

        public DialogButtonListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
            // where plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    public class CancelClickListener extends DialogButtonListener {
    }
}
