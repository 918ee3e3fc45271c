/*
 * Shows a list of strings, one per row, each set as the text of an item_emoticon_detail view. A
 * null list passed to the constructor becomes an empty list. A null context is replaced by the
 * parent's context when a holder is first created.
 */
package com.bralerix.emoticon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.emoticon.ui.adapter.holder.EmoticonDetailHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

public class EmoticonDetailAdapter extends RecyclerView.Adapter<EmoticonDetailHolder> {

    private Context context;
    /**
     * Holds the caller's list itself rather than a copy, so outside changes appear after a notify.
     */
    ArrayList<String> emoticons;

    public EmoticonDetailAdapter(Context context, ArrayList<String> emoticons) {
        this.context = context;
        this.emoticons = (emoticons == null ? new ArrayList<String>() : emoticons);
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }

    @Override
    public void onBindViewHolder(EmoticonDetailHolder holder, int position) {
        if (!emoticons.isEmpty() && position < emoticons.size()) {
            holder.tvEmocticon.setText(emoticons.get(position));
        }
    }

    @Override
    public EmoticonDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_emoticon_detail, parent, false);
        return new EmoticonDetailHolder(view);


    }
}
