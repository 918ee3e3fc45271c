/*
 * Builds one theme tile in code. A content frame holds a column (a 100 dp preview above a
 * single-line name), a corner hint, an ad tag, a centred applied mark, and edit and delete
 * buttons. The mark and both buttons start hidden, and subclasses decide when to show them.
 * setTheme fills the tile for an online theme through Glide. The two image setters show or hide
 * the hint and ad tag. Edit and delete clicks go to one listener, which tells them apart by view
 * id.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * One theme tile: the preview with its name under it, an optional corner hint (VIP slice) and ad
 * tag, and the edit and delete actions (R.id.edit_button_action, R.id.delete_button_action) that
 * report to the OnActionClickListener. A tap elsewhere goes to the view's own click listener.
 */
public class SingleThemeView extends FrameLayout {

    public interface OnActionClickListener {
        void onClick(View view);
    }

    /** Holds everything but the outer padding; lists set its margins per column. */
    public final FrameLayout contentLayout;
    protected final ImageView previewView;
    protected final TextView nameView;
    protected final ImageView previewHintView;
    protected final ImageView adTagView;
    protected final ImageView selectedView;
    protected final ImageView editButton;
    protected final ImageView deleteButton;
    /**
     * A single listener serves both edit and delete; when it is null, taps on them are dropped.
     */
    private OnActionClickListener actionClickListener;

    public SingleThemeView(Context context) {
        this(context, null);
    }

    public SingleThemeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleThemeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Size of the applied mark and of both action buttons: 28 dp, converted to pixels once.
        int actionSize = dp(28);
        contentLayout = new FrameLayout(context);
        // Wrap-content height, so the tile is as tall as the preview plus the name.
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        previewView = new ImageView(context);
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The preview has a fixed 100 dp height and crops the image to fill the tile's width.
        column.addView(previewView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(100)));
        nameView = new TextView(context);
        nameView.setSingleLine(true);
        nameView.setGravity(Gravity.CENTER);
        column.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        previewHintView = new ImageView(context);
        // The hint sits in the top-end corner.
        contentLayout.addView(previewHintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        adTagView = new ImageView(context);
        // The ad tag sits in the bottom-end corner, clear of the delete button.
        contentLayout.addView(adTagView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        selectedView = new ImageView(context);
        selectedView.setVisibility(GONE);
        // Centred over the tile and hidden until a subclass marks the tile as applied.
        contentLayout.addView(selectedView, new LayoutParams(actionSize, actionSize, Gravity.CENTER));

        editButton = new ImageView(context);
        editButton.setId(R.id.edit_button_action);
        editButton.setVisibility(GONE);
        // Edit goes top-start. Delete goes top-end, the hint's corner; because delete is added
        // later, it draws over the hint.
        contentLayout.addView(editButton, new LayoutParams(actionSize, actionSize, Gravity.TOP | Gravity.START));
        deleteButton = new ImageView(context);
        deleteButton.setId(R.id.delete_button_action);
        deleteButton.setVisibility(GONE);
        contentLayout.addView(deleteButton, new LayoutParams(actionSize, actionSize, Gravity.TOP | Gravity.END));

        // Shared by both buttons. The callback receives the tapped view, whose id (edit or delete)
        // names the action.
        OnClickListener actionClick = v -> {
            if (actionClickListener != null) {
                actionClickListener.onClick(v);
            }
        };
        editButton.setOnClickListener(actionClick);
        deleteButton.setOnClickListener(actionClick);
        // Both decorations stay hidden until setPreviewHintImageRes or setAdTagRes gives them an
        // image.
        adTagView.setVisibility(GONE);
        previewHintView.setVisibility(GONE);
    }

    /**
     * Converts dp to whole pixels with rounding. Example: 28 dp at density 2 gives 56 px.
     */
    protected int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        actionClickListener = listener;
    }

    /** An online theme: its preview (the icon when it has no preview) and name. */
    public void setTheme(Theme theme) {
        nameView.setText(theme.name);
        // When a theme has no preview URL, its icon is shown instead.
        String url = theme.preview != null ? theme.preview : theme.icon;
        // The request is tied to the preview view, and the default background colour shows while
        // loading and on failure.
        Glide.with(previewView)
                .load(url)
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .into(previewView);
    }

    /** The corner hint image; 0 hides it. */
    public void setPreviewHintImageRes(int resId) {
        setImageOrHide(previewHintView, resId);
    }

    /** The ad tag image; 0 hides it. */
    public void setAdTagRes(int resId) {
        setImageOrHide(adTagView, resId);
    }

    /**
     * A resource id of 0 clears the image and hides the view; any other id sets the image and
     * shows it.
     */
    private static void setImageOrHide(ImageView view, int resId) {
        if (resId == 0) {
            view.setImageDrawable(null);
            view.setVisibility(GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
    }
}
