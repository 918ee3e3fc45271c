/*
 * Lists stored emoticon entities mixed with five built-in drawable entries, and lets them be
 * deleted in editing mode. The constructor calls refreshData, which rebuilds the list through
 * addData, isResData and addLocalData and then sets type. That single type field decides both the
 * row count and the view type for every position. ITEM shows one row per entity, while ADD shows
 * one placeholder row that opens NavigationActivityNew. setEditing toggles the delete icons, and
 * deleting the last entity switches the adapter to ADD.
 */
package com.bralerix.emoticon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.emoticon.ui.adapter.holder.EmoticonHolder;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import bitmap.CenterCropTransformation;

import java.util.ArrayList;

import transform.RoundedCornersTransformation;

import emoticon.EmoticonDataManager;

import app.graphics.DensityUtils;

public class EmoticonManagementAdapter extends RecyclerView.Adapter {
    /**
     * These values serve both as view types and as the adapter-wide mode held in type.
     */
    public static final int ADD = 0;
    public static final int ITEM = 1;

    private Context context;

    public EmoticonManagementAdapter(Context context) {
        this.context = context;
        refreshData();

    }

    /**
     * Field initializers run before the constructor body, so this list already exists when
     * refreshData fills it.
     */
    ArrayList<EmoticonEntity> emoticonEntities = new ArrayList<>();


    /**
     * Clears and rebuilds the list. Each title from getAllTitles becomes either a built-in entry
     * through isResData or the stored entity for that title, and is skipped when neither applies.
     * addLocalData then appends any built-ins still missing.
     */
    private void addData() {
        emoticonEntities.clear();
        Resources resources = AppContextHolder.getInstance().getContext().getResources();
        ArrayList<String> allTitles = EmoticonDataManager.getAllTitles();
        ArrayList<String> localTag = EmoticonDataManager.getTitles(true);
        if (allTitles != null && !allTitles.isEmpty()) {
            EmoticonEntity loopEntity;
            for (String title : allTitles) {
                if (isResData(title, resources, localTag)) continue;
                loopEntity = EmoticonDataManager.getEmoticonByTitle(title);
                if (loopEntity != null) {
                    emoticonEntities.add(loopEntity);
                }
            }
        }
        addLocalData(resources, localTag, allTitles);
    }


    /**
     * Appends each of the five built-ins whose upper-cased title is absent from localTag and, when
     * allTitles is given, absent from it too; localTag must be non-null here. Each entry keeps the
     * title as spelled in resources, type 1 and the matching drawable.
     */
    private void addData(Resources resources, ArrayList<String> localTag, ArrayList<String> allTitles) {
        String itemTag = resources.getString(R.string.gif_face).toUpperCase();
        if (!localTag.contains(itemTag) && (allTitles == null || !allTitles.contains(itemTag))) {
            emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face));
        }
        itemTag = resources.getString(R.string.gif_angry).toUpperCase();
        if (!localTag.contains(itemTag) && (allTitles == null || !allTitles.contains(itemTag)))
            emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry));
        itemTag = resources.getString(R.string.gif_sad).toUpperCase();
        if (!localTag.contains(itemTag) && (allTitles == null || !allTitles.contains(itemTag)))
            emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad));
        itemTag = resources.getString(R.string.gif_animal).toUpperCase();
        if (!localTag.contains(itemTag) && (allTitles == null || !allTitles.contains(itemTag)))
            emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal));
        itemTag = resources.getString(R.string.gif_kissing).toUpperCase();
        if (!localTag.contains(itemTag) && (allTitles == null || !allTitles.contains(itemTag)))
            emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss));

    }

    /**
     * Chooses the exclusion list for the built-ins: localTag when it has entries, otherwise
     * allTitles, otherwise none, in which case all five are added. For example, with localTag null
     * and allTitles holding the upper-cased face title, the loop in addData already added face,
     * and addData(resources, allTitles, null) then skips it, so face appears once.
     */
    private void addLocalData(Resources resources, ArrayList<String> localTag, ArrayList<String> allTitles) {
        if (localTag != null && !localTag.isEmpty()) {
            addData(resources, localTag, allTitles);
            return;
        }
        if (allTitles != null && !allTitles.isEmpty()) {
            addData(resources, allTitles, null);
            return;
        }
        emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face));
        emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry));
        emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad));
        emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal));
        emoticonEntities.add(new EmoticonEntity(resources.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss));
    }

    /**
     * Returns true and appends a built-in entry when title equals one of the five upper-cased
     * built-in titles. The match is exact, so title must already be upper case. A title found in
     * localTitles returns false at once and goes through getEmoticonByTitle instead.
     */
    private boolean isResData(String title, Resources resources, ArrayList<String> localTitles) {
        String itemName = null;
        int resId = 0;
        boolean isResData = false;
        if (localTitles != null && localTitles.contains(title)) return false;
        if (title.equals(resources.getString(R.string.gif_face).toUpperCase())) {
            itemName = resources.getString(R.string.gif_face);
            resId = R.drawable.emoticon_face;
            isResData = true;
        }
        if (title.equals(resources.getString(R.string.gif_angry).toUpperCase())) {
            itemName = resources.getString(R.string.gif_angry);
            resId = R.drawable.emoticon_angry;
            isResData = true;
        }
        if (title.equals(resources.getString(R.string.gif_sad).toUpperCase())) {
            itemName = resources.getString(R.string.gif_sad);
            resId = R.drawable.emoticon_sad;
            isResData = true;
        }
        if (title.equals(resources.getString(R.string.gif_animal).toUpperCase())) {
            itemName = resources.getString(R.string.gif_animal);
            resId = R.drawable.emoticon_animal;
            isResData = true;
        }
        if (title.equals(resources.getString(R.string.gif_kissing).toUpperCase())) {
            itemName = resources.getString(R.string.gif_kissing);
            resId = R.drawable.emoticon_kiss;
            isResData = true;
        }
        // If title matched more than one built-in, the last match decides itemName and resId.
        if (isResData) {
            emoticonEntities.add(new EmoticonEntity(itemName, 1, resId));
        }
        return isResData;
    }

    /**
     * When true, rows show delete icons and the ADD row ignores taps.
     */
    private boolean editing;

    /**
     * Sets type to ITEM when the rebuilt list holds any entry, otherwise to ADD. The list can end
     * up empty, for example when getAllTitles returns nothing and localTag already holds all five
     * upper-cased built-in titles.
     */
    private void refreshData() {
        addData();
        if (!emoticonEntities.isEmpty()) {
            this.type = ITEM;
            return;
        }
        this.type = ADD;


    }

    @Override
    public int getItemCount() {
        // In ADD mode the count is 1 whatever the list holds, so only the placeholder row shows.
        if (type == ADD) {
            return 1;
        } else {
            return emoticonEntities.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one view type, so placeholder and entity rows never appear together.
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmoticonHolder) {
            if ((emoticonEntities == null) || (position > emoticonEntities.size())) {
                return;
            }
            final EmoticonEntity b = emoticonEntities.get(position);
            EmoticonHolder h = (EmoticonHolder) holder;
            h.title.setText(b.title);
            // The add button is hidden because rows here only offer removal.
            h.add.setVisibility(View.GONE);
            if (editing) {
                h.ivDel.setVisibility(View.VISIBLE);
                h.ivDel.setVisibility(View.VISIBLE);
                h.ivDel.setImageResource(R.drawable.ic_generic_remove_circle);
            } else {
                h.ivDel.setVisibility(View.GONE);
            }

            // DiskCacheStrategy.DATA caches the source data rather than the transformed image.
            if (b.isResData) {
                Glide.with(context)
                        .load(b.resId)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CenterCropTransformation(), new RoundedCornersTransformation(context, DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 4F), 0)))
                        .into(h.icon);
            } else {
                Glide.with(context)
                        .load(b.imgUrl)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CenterCropTransformation(), new RoundedCornersTransformation(context, DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 4F), 0)))
                        .into(h.icon);
            }


            // Removes the entity from EmoticonDataManager and from this list, then switches to ADD
            // if nothing is left. The list removal matches the captured entity rather than a
            // position.
            h.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmoticonDataManager.removeEmoticon(b);
                    emoticonEntities.remove(b);
                    if (emoticonEntities.isEmpty()) {
                        type = ADD;
                    }
                    notifyDataSetChanged();
                }
            });

        }
        if (holder instanceof AddHolder) {
            // Outside editing mode, opens NavigationActivityNew with the key_source and
            // from_third_emoticon extras. It then finishes the host when the context is an
            // Activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!editing) {
                        Intent intent = new Intent(context, NavigationActivityNew.class);
                        intent.putExtra("key_source", "download_manage");
                        intent.putExtra("from_third_emoticon", true);
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }
            });


        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context from the constructor is filled in here. The constructor's list building
        // reads resources through AppContextHolder, so it does not depend on this context.
        if (context == null) {
            context = parent.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(context);


        // Only ADD and ITEM are inflated and any other viewType returns null, so type must hold
        // one of these two values.
        switch (viewType) {
            case ADD:
                View add = inflater.inflate(R.layout.item_add_emoticon, parent, false);
                return new AddHolder(add);
            case ITEM:
                View view = inflater.inflate(R.layout.sticker_store_emoticon, parent, false);
                return new EmoticonHolder(view);
        }
        return null;
    }

    public class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Redraws every row so the delete icons appear or hide to match the flag.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    /**
     * Initialized to ADD before the constructor body runs, and then overwritten by refreshData.
     */
    private int type = ADD;

    /**
     * Changes the mode without notifying, so the visible list only updates on the next notify.
     */
    public void setType(int type) {
        this.type = type;
    }
}
