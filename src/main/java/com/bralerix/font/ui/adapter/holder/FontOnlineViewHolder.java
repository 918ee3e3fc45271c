/*
 * Holds the views of one online-font grid item, looked up once from the inflated item layout so an
 * adapter can fill them without searching again. create inflates the layout and wraps it, and bind
 * sets the content frame's margins from the item width and whether the position is even.
 */
package com.bralerix.font.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.xinmei365.fontsdk.bean.Font;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import layout.LayoutHelper;

public class FontOnlineViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout flAction;
    public AppCompatTextView textProgress;
    public View imageFontSelect;
    /**
     * Public and not assigned in this class, so whoever binds the holder decides which font it
     * shows.
     */
    public Font font;
    private FrameLayout flContent;
    private ViewGroup mContainer;
    public AppCompatTextView textFontName;
    public AppCompatImageView imageFontPreview;
    public AppCompatTextView textFontPreview;
    public AppCompatImageButton actionDownload;


    /**
     * findViewById returns null for an id missing from the layout, and none of these fields are
     * checked here.
     */
    public FontOnlineViewHolder(View itemView) {
        super(itemView);
        flContent = itemView.findViewById(R.id.fl_font_content);
        flAction = itemView.findViewById(R.id.layout_action);
        mContainer = itemView.findViewById(R.id.card_view);
        textFontName = itemView.findViewById(R.id.text_name);
        imageFontPreview = itemView.findViewById(R.id.image_font_preview);
        textFontPreview = itemView.findViewById(R.id.text_font_preview);
        actionDownload = itemView.findViewById(R.id.action_download);
        textProgress = itemView.findViewById(R.id.text_progress);
        imageFontSelect = itemView.findViewById(R.id.iv_font_select);
    }

    public static FontOnlineViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches item views itself; the parent is
        // passed only so the root gets layout params from it.
        View root = inflater.inflate(R.layout.home_item_font, parent, false);
        return new FontOnlineViewHolder(root);
    }


    public void bind(int itemWidth, int position) {
        // Even positions (0, 2, 4) pass true and odd ones pass false, so neighbouring items
        // alternate between LayoutHelper's two margin variants for the given width.
        LayoutHelper.applyItemMargins(itemWidth, position % 2 == 0, flContent);
    }

}
