/*
 * Feeds a RecyclerView with emoticon entities. Each row shows a title, a rounded, center-cropped
 * image and an add button. The constructor measures both button labels once so that every row's
 * button gets the same width. setNewData replaces the list and calls updateDataStatus, which
 * recomputes each entity's type from EmoticonDataManager before notifying. Binding reads that type
 * to choose the added or add label. Tapping a row, or tapping the button while type is not 1,
 * opens EmoticonContentActivity for that entity.
 */
package com.bralerix.emoticon.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.emoticon.ui.adapter.holder.EmoticonHolder;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.widget.AutoMoreRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import java.util.ArrayList;

import transform.RoundedCornersTransformation;

import emoticon.EmoticonDataManager;

import app.graphics.DensityUtils;

public class EmoticonAdapter extends AutoMoreRecyclerView.Adapter {
    private Context context;
    private final String addContent;
    private final String addedBtnContent;
    private final int maxWidth;

    public EmoticonAdapter(Context context) {
        this.context = context;
        this.emoticonEntities = new ArrayList<>();
        this.addContent = context.getResources().getString(R.string.action_add_title);
        this.addedBtnContent = context.getResources().getString(R.string.action_added_title);
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.spToPx(context, 12f));
        int addLength = (int) paint.measureText(this.addContent);
        int addedLength = (int) paint.measureText(this.addedBtnContent);
        // The wider label plus 16dp of padding sets the width. For example, labels of 30px and
        // 45px at 3x density (16dp = 48px) give 93px. Casting measureText truncates any fraction.
        this.maxWidth = Math.max(addedLength, addLength) + DensityUtils.dpToPx(context, 16f);
    }

    /**
     * Created once in the constructor and only mutated in place afterwards, so setNewData copies
     * the caller's list instead of keeping it.
     */
    private ArrayList<EmoticonEntity> emoticonEntities;

    @Override
    public int getNormalItemCount() {
        return emoticonEntities.size();
    }

    @Override
    public void onBindNormalViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if ((emoticonEntities == null) || (position > emoticonEntities.size())) {
            return;
        }
        final EmoticonEntity b = emoticonEntities.get(position);
        EmoticonHolder h = (EmoticonHolder) holder;
        h.title.setText(b.title);
        // Resource entries load from a drawable id and the others from a URL. Both paths share the
        // same placeholder, error color, center crop and 4dp corner radius.
        if (b.isResData) {
            Glide.with(context)
                    .load(b.resId)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(new RequestOptions().transform(new CenterCropTransformation(), new RoundedCornersTransformation(context, DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 4F), 0)))
                    .into(h.icon);
        } else {

            Glide.with(context)
                    .load(b.imgUrl)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(new RequestOptions().transform(new CenterCropTransformation(), new RoundedCornersTransformation(context, DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 4F), 0)))
                    .into(h.icon);
        }

        // Type 1 marks the entity as already added, so the button shows the added label and
        // background.
        if (b.type == 1) {
            h.add.setText(addedBtnContent);
            h.add.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
        } else {
            h.add.setText(addContent);
            Drawable buttonBg = context.getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg);
            h.add.setBackgroundDrawable(buttonBg);
        }

        // Set on every bind so that each holder, whether new or recycled, gets the shared width.
        h.add.setWidth(maxWidth);

        h.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entity already marked added ignores taps on its button, while the row click
                // below still opens it.
                if (b.type == 1) {
                    return;
                }

                context.startActivity(EmoticonContentActivity.Companion.newIntent(context, b));
            }
        });
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(EmoticonContentActivity.Companion.newIntent(context, b));
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sticker_store_emoticon, parent, false);
        return new EmoticonHolder(view);
    }


    /**
     * Copies dataList into the owned list, so later changes to dataList do not show here. A null
     * dataList throws from addAll.
     */
    public void setNewData(ArrayList<EmoticonEntity> dataList) {
        emoticonEntities.clear();
        emoticonEntities.addAll(dataList);
        updateDataStatus();
    }

    public void updateDataStatus() {
        if (!emoticonEntities.isEmpty()) {
            EmoticonEntity loopEntity;
            for (EmoticonEntity entity : emoticonEntities) {
                // Entities that are not resource data copy their type from the stored entity with
                // the same title, or fall back to 0 when none is stored.
                if (!entity.isResData) {
                    loopEntity = EmoticonDataManager.getEmoticonByTitle(entity.title);
                    if (loopEntity != null) {
                        entity.type = loopEntity.type;
                    } else {
                        entity.type = 0;
                    }
                } else {
                    // Fetched again for each resource entity. A null or empty result leaves that
                    // entity's type unchanged.
                    ArrayList<String> localTags = EmoticonDataManager.getTitles(true);
                    if (localTags == null || localTags.isEmpty()) {
                        continue;
                    }
                    // The comparison uses the upper-cased title. A resource entity titled "Cat"
                    // matches "CAT" in the list and gets type 0, which shows the add label. A
                    // title not in the list gets type 1.
                    if (localTags.contains(entity.title.toUpperCase())) {
                        entity.type = 0;
                    } else {
                        entity.type = 1;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


}
