/*
 * Lists emoticon groups for management in a RecyclerView backed by an EmoticonManagementAdapter
 * created in onViewCreated, and forwards edit mode to that adapter. isShowMenu reads the stored
 * lists from EmoticonDataManager to decide whether a menu is offered.
 */
package com.bralerix.emoticon.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.emoticon.ui.adapter.EmoticonManagementAdapter;
import com.bralerix.ui.BaseFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

import emoticon.EmoticonDataManager;

public class EmoticonManagementFragment extends BaseFragment {
    private RecyclerView mRecyclerView;

    public final int maxCount=5;

    private EmoticonManagementAdapter mAdapter;
    @Override
    public String getPageName() {
        return null;
    }

    /**
     * True when the data list holds fewer than maxCount items or any local item exists; a null or
     * empty data list counts as below the limit. For example, five data items and no local items
     * give false, while four give true.
     */
    public boolean isShowMenu() {
        ArrayList<String> localList= EmoticonDataManager.getLocalList();
        ArrayList<String> dataList= EmoticonDataManager.getDataList(true);
        boolean belowMaxCount=dataList == null || dataList.isEmpty() || dataList.size() < maxCount;
        boolean hasLocal= localList != null && !localList.isEmpty();
        return belowMaxCount||hasLocal;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new EmoticonManagementAdapter(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);
        // The adapter exists only after onViewCreated, so an earlier call updates the base
        // fragment alone.
        if(mAdapter!=null) mAdapter.setEditing(editing);
    }
}
