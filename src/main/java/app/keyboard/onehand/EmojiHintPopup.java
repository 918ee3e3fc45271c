/*
 * Emoji hint popup: a wrap-content, transparent, focusable window inflated from emoji_hint_popup,
 * shown at the bottom centre of the anchor's window and closed by its close button. create makes a
 * fresh object on each call and stores it in a static field that dismissPopup clears; PopupManager
 * calls buildPopup and then showPopup.
 */
package app.keyboard.onehand;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class EmojiHintPopup extends BasePopup implements View.OnClickListener {
    /**
     * Holds the object from the latest create call; each call replaces it, and dismissal sets it
     * back to null.
     */
    private static EmojiHintPopup instance;
    private View contentView;

    private EmojiHintPopup() {
    }

    @Override
    protected void dismissPopup() {
        super.dismissPopup();
        if (instance != null) {
            instance = null;
        }
    }

    public static EmojiHintPopup create() {
        instance = new EmojiHintPopup();
        return instance;
    }

    @Override
    protected void buildPopup(Context context) {
        inflateContent(context);
        popup = new DismissablePopup(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable plus outside touch lets a tap outside close the window, and
        // INPUT_METHOD_NOT_NEEDED keeps the popup from interacting with the input method.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        popup.setBackgroundDrawable(dw);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    @Override
    protected void showPopup(View onehandEditTextEmoji) {
        // Shows only once built, not already visible and given an anchor, which also guards direct
        // calls outside PopupManager.
        if (popup!=null && !popup.isShowing() && onehandEditTextEmoji != null) {
            popup.showAtLocation(onehandEditTextEmoji, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public View inflateContent(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.emoji_hint_popup, null);
        View closePopup = contentView.findViewById(R.id.popup3_close);
        closePopup.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popup3_close) {
            dismissPopup();
        }
    }
}
