/*
 * Holds the views of one online emoji row, which create inflates from emoji_online_item and the
 * constructor looks up once so that binding does no view searches. An adapter calls create, then
 * bindNormalView to set the title and load the preview with Glide, and setAdTagRes to show or hide
 * the ad badge. The fields are public so the adapter can reach the button and container directly.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.Emoji;
import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;
import com.bumptech.glide.Glide;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * One emoji style of the online emoji list: its preview, title, download button and ad tag.
 */
public class EmojiOnlineViewHolder extends RecyclerView.ViewHolder {

    public AppCompatImageButton buttonAction;
    public RatioCardView container;
    public RatioImageView imageView;
    public AppCompatImageView adTag;
    public AppCompatTextView textTitle;

    public EmojiOnlineViewHolder(@NonNull View itemView) {
        super(itemView);
        buttonAction = itemView.findViewById(R.id.button_action);
        container = itemView.findViewById(R.id.container);
        imageView = itemView.findViewById(R.id.image_view);
        adTag = itemView.findViewById(R.id.iv_emoji_ad_tag);
        textTitle = itemView.findViewById(R.id.text_title);
    }

    public static EmojiOnlineViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves adding it to the RecyclerView.
        return new EmojiOnlineViewHolder(inflater.inflate(R.layout.emoji_online_item, parent, false));
    }

    /** 0 hides the tag. */
    public void setAdTagRes(int resId) {
        if (resId == 0) {
            adTag.setVisibility(View.GONE);
        } else {
            adTag.setImageResource(resId);
            adTag.setVisibility(View.VISIBLE);
        }
    }

    public void bindNormalView(Emoji emoji, int position) {
        // With a null emoji nothing is reset, so a recycled holder keeps the title and image it
        // was last bound to.
        if (emoji == null) {
            return;
        }
        textTitle.setText(emoji.name);
        // Glide is tied to the image view's context, and the default background colour fills the
        // image while it loads and when the load fails.
        Glide.with(imageView.getContext())
                .load(emoji.icon)
                .placeholder(R.color.item_default_background)
                .error(R.color.item_default_background)
                .into(imageView);
    }
}
