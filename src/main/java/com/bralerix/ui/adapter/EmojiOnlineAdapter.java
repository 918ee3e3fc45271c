/*
 * Supplies emoji rows as the normal items of an AutoMoreRecyclerView, all of one view type.
 * setList replaces the data under a lock and notifies the view. Binding fills an
 * EmojiOnlineViewHolder with the emoji, an ad tag drawable chosen at construction, click
 * forwarding to the registered OnItemClickListener, and a tracking call for the bound emoji.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.Emoji;
import com.bralerix.ui.adapter.holder.EmojiOnlineViewHolder;
import com.bralerix.ui.OnItemClickListener;
import com.bralerix.ui.EmojiTracker;

import app.common.AdTagConfig;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiOnlineAdapter extends AdAdmobBaseAdapter {

    public static final int TYPE_EMOJI = 0;
    /**
     * Lock held while setList replaces the data.
     */
    private final Object mObject = new Object();
    private List<Emoji> mOnlineData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int mSpanSize;
    private boolean mIsShowGoogleAdTag;

    public EmojiOnlineAdapter(Context context, int spanSize) {
        super(context);
        mSpanSize = spanSize;
        // Read once, so later changes to the ad-tag setting reach only new adapters.
        mIsShowGoogleAdTag = AdTagConfig.isShowGoogleAdTag();
    }

    @Override
    public int getNormalItemCount() {
        return mOnlineData == null ? 0 : mOnlineData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return TYPE_EMOJI;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null == holder || null == mOnlineData) {
            return;
        }
        if (holder instanceof EmojiOnlineViewHolder) {
            final Emoji emoji = mOnlineData.get(position);
            final EmojiOnlineViewHolder viewHolder = (EmojiOnlineViewHolder) holder;

            if (mIsShowGoogleAdTag) {
                viewHolder.setAdTagRes(R.drawable.img_google_ad_bottom);
            } else {
                // Passing 0 clears the tag; both branches set it because holders are recycled.
                viewHolder.setAdTagRes(0);
            }

            viewHolder.bindNormalView(emoji, position);

            // Click listeners are attached only if a listener was registered before binding, and
            // each captures the bind-time position.
            if (null != mOnItemClickListener) {
                viewHolder.buttonAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onActionClick(viewHolder.buttonAction, position);
                    }
                });
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onViewClick(viewHolder.container, position);
                    }
                });
            }

            if (emoji != null) {
                // Called on every bind, so scrolling an emoji back into view tracks it again.
                EmojiTracker.track(emoji.key, 2);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMOJI) {
            return EmojiOnlineViewHolder.create(inflater, parent);
        }
        // Any other view type yields null.
        return null;
    }

    public void setList(List<Emoji> list) {
        synchronized (mObject) {
            mOnlineData.clear();
            // The items are copied into this adapter's own list, so later edits to the caller's
            // list have no effect; a null list throws.
            mOnlineData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnActionClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
