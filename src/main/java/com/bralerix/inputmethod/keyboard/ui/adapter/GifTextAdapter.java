/*
 * Shows a grid of GIFs with a text drawn over each. setData stores the list, the overlay text and
 * a tag, then rebinds every cell. Each bind sizes the image to half the screen width at the GIF's
 * aspect ratio. It then loads the GIF with Glide through GifTextTransformation, which gets the
 * overlay text and the GIF's style, and shows a progress bar until the load ends. A click reports
 * the GIF and the tag to the callback.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import com.bumptech.glide.load.engine.GlideException;

import transform.GifTextTransformation;

import java.util.List;

import com.bumptech.glide.load.DataSource;

import app.graphics.ScreenUtils;

public class GifTextAdapter extends RecyclerView.Adapter<GifTextAdapter.GifViewHolder> {

    /**
     * Null until setData; getItemCount then reports 0.
     */
    private List<KikaGif> mData;
    /**
     * One overlay text is shared by every cell.
     */
    private String mDrawText = null;
    private GifSelectCallback mOnItemClickListener;
    private String mTagText = null;

    public GifTextAdapter(GifSelectCallback onItemClick) {
        this.mOnItemClickListener = onItemClick;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the given list reference itself; notifyDataSetChanged rebinds all visible cells.
     */
    public void setData(List<KikaGif> list, String drawText, String tag) {
        mData = list;
        mDrawText = drawText;
        mTagText = tag;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {
        final KikaGif gif = mData.get(position);
        // Entries with no GIF or no URL clear the recycled cell and bind no click listener.
        if (gif == null || TextUtils.isEmpty(gif.gifUrl)) {
            // Clearing the Glide request keeps a load started for an earlier item from filling
            // this reused view.
            Glide.with(holder.itemView).clear(holder.gifImageView);
            holder.gifImageView.setImageDrawable(null);
            holder.progressBar.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        ViewGroup.LayoutParams layoutParams = holder.gifImageView.getLayoutParams();
        // Example: a 1080 px screen gives width 540; a 200 × 150 GIF gives ratio 2.7 and height
        // 405.
        float imageWidth = ScreenUtils.getScreenWidth(holder.itemView.getContext()) / 2;
        layoutParams.width = (int) imageWidth;
        float widthRatio = ((float) layoutParams.width) / gif.width;
        layoutParams.height = (int) (widthRatio * gif.height);
        holder.gifImageView.setLayoutParams(layoutParams);


        // Shown until one of the two listener callbacks below hides it.
        holder.progressBar.setVisibility(View.VISIBLE);

        Glide.with(holder.itemView)
                .asGif()
                .load(gif.gifUrl)
                .apply(new RequestOptions()
                        .placeholder(R.color.transparent)
                        .error(R.color.gif_text_title_background)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(GifDrawable.class, new GifTextTransformation(holder.itemView.getContext(), mDrawText, gif.gifStyle))
                )
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and show the error colour.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the decoded GIF into the view as usual.
                        return false;
                    }
                })
                .into(holder.gifImageView);

        // Add on click listener
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                mOnItemClickListener.onGifSelected(gif, mTagText);
            });
        }
    }

    @NonNull
    @Override
    public GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are ignored; bind sets the
        // image size itself.
        return new GifViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif_text, null));
    }

    static class GifViewHolder extends RecyclerView.ViewHolder {

        ImageView gifImageView;
        ProgressBar progressBar;

        GifViewHolder(@NonNull View itemView) {
            super(itemView);
            gifImageView = itemView.findViewById(R.id.iv_item_gif_text);
            progressBar = itemView.findViewById(R.id.pb_item_gif_text);
        }
    }
}
