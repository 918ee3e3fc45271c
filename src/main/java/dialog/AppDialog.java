/*
 * Builds the app's alert dialogs. Builder collects the title, the message or custom view, the
 * button texts and colours, the callbacks and the dismiss rules. build() creates the dialog and
 * sets the button texts at once. It wires colours and click handlers only when the dialog is
 * shown, because the buttons exist only then. Each wired button runs its callback and then
 * dismisses, unless the button has a callback and autoDismiss(false) was set.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * The app's plain dialog: a message or a custom view and up to two buttons, built with
 * {@link Builder}. A button closes the dialog after its callback unless autoDismiss(false) was set.
 */
public class AppDialog extends AlertDialog {

    /**
     * Receives the dialog and the button that was clicked; from this builder, which is POSITIVE or
     * NEGATIVE.
     */
    public interface ButtonCallback {
        void onClick(@NonNull AppDialog dialog, @NonNull DialogButton which);
    }

    /**
     * Set by Builder.build() when a custom view was given. If that view was wrapped in a scroll
     * view, this holds the ScrollView, not the inflated layout.
     */
    private View mCustomView;

    protected AppDialog(@NonNull Context context) {
        super(context);
    }

    /** The view given to {@link Builder#customView(int, boolean)}, or null. */
    public View getCustomView() {
        return mCustomView;
    }

    /**
     * Every option is optional. A text left unset leaves its button or part out, and the three
     * boolean flags start as true.
     */
    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private View mCustomView;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private ButtonCallback mOnPositive;
        private ButtonCallback mOnNegative;
        private ColorStateList mPositiveColor;
        private ColorStateList mNegativeColor;
        private boolean mAutoDismiss = true;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        /**
         * getText keeps any styling spans of the string resource, which getString would drop.
         */
        public Builder content(@StringRes int resId) {
            mContent = mContext.getText(resId);
            return this;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        /**
         * Inflated with no parent, so the layout's root layout parameters are not applied.
         * Wrapping lets content taller than the dialog scroll.
         */
        public Builder customView(@LayoutRes int layoutRes, boolean wrapInScrollView) {
            View view = LayoutInflater.from(mContext).inflate(layoutRes, null);
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(mContext);
                scrollView.addView(view);
                view = scrollView;
            }
            mCustomView = view;
            return this;
        }

        public Builder positiveText(@StringRes int resId) {
            mPositiveText = mContext.getText(resId);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            mPositiveText = text;
            return this;
        }

        public Builder negativeText(@StringRes int resId) {
            mNegativeText = mContext.getText(resId);
            return this;
        }

        public Builder negativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        /**
         * A single colour becomes a state list with the same colour for every state.
         */
        public Builder positiveColor(int color) {
            mPositiveColor = ColorStateList.valueOf(color);
            return this;
        }

        public Builder positiveColor(ColorStateList colors) {
            mPositiveColor = colors;
            return this;
        }

        public Builder negativeColor(int color) {
            mNegativeColor = ColorStateList.valueOf(color);
            return this;
        }

        public Builder negativeColor(ColorStateList colors) {
            mNegativeColor = colors;
            return this;
        }

        /** With autoDismiss, a button closes the dialog after its callback ran. */
        public Builder autoDismiss(boolean autoDismiss) {
            mAutoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public AppDialog build() {
            final AppDialog dialog = new AppDialog(mContext);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mContent != null) {
                dialog.setMessage(mContent);
            }
            // Also kept on the dialog, so callers can reach the custom view's children through
            // getCustomView().
            if (mCustomView != null) {
                dialog.setView(mCustomView);
                dialog.mCustomView = mCustomView;
            }
            // A null listener still makes AlertDialog create the button, so getButton finds it
            // after show; bindButton takes over its clicks.
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, (DialogInterface.OnClickListener) null);
            }
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, (DialogInterface.OnClickListener) null);
            }
            // Listeners go on the buttons themselves, so a click does not dismiss by itself.
            dialog.setOnShowListener(d -> {
                // The builder's fields are read here, when the dialog is shown, not in build().
                // Colours, callbacks and autoDismiss changed on the builder after build() still
                // apply, while the title, message and button texts do not. A later
                // setOnShowListener on the dialog would replace this binding.
                bindButton(dialog, BUTTON_POSITIVE, mPositiveColor, mOnPositive, DialogButton.POSITIVE, mAutoDismiss);
                bindButton(dialog, BUTTON_NEGATIVE, mNegativeColor, mOnNegative, DialogButton.NEGATIVE, mAutoDismiss);
            });
            return dialog;
        }

        private static void bindButton(AppDialog dialog, int whichButton, ColorStateList color, ButtonCallback callback,
                                       DialogButton which, boolean autoDismiss) {
            Button button = dialog.getButton(whichButton);
            // A button whose text was never set is never created, so null means there is nothing
            // to bind.
            if (button == null) {
                return;
            }
            if (color != null) {
                button.setTextColor(color);
            }
            // Replacing the click listener bypasses AlertDialog's own dismiss-on-click, so closing
            // is decided here.
            button.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(dialog, which);
                }
                // A button without a callback always closes the dialog. With a callback and
                // autoDismiss false, the dialog stays open and the callback must dismiss it.
                if (callback == null || autoDismiss) {
                    dialog.dismiss();
                }
            });
        }
    }
}
