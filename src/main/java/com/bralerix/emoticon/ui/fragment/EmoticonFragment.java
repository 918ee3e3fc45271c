/*
 * Shows a vertical list of emoticon categories. onCreateView finds the recycler view, and
 * onViewCreated attaches an EmoticonAdapter, shows a progress state and calls fetch. fetch asks
 * the API for categories, and both its success and error paths end in refreshUi. refreshUi appends
 * five categories built from bundled string arrays after whatever the server returned, then hands
 * the combined list to the adapter. After the first time the fragment becomes visible, each later
 * resume or unhide asks the adapter to update its data status.
 */
package com.bralerix.emoticon.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.AppContextHolder;

import com.bralerix.emoticon.ui.adapter.EmoticonAdapter;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

public class EmoticonFragment extends BaseFragment {
    private UltimateRecyclerView mUltimateRecyclerView;
    private EmoticonAdapter mEmoticonAdapter;
    private boolean isUpDataStatus = false;
    /**
     * Replaced by the response's list on success, and created empty by refreshUi when still null.
     */
    private ArrayList<EmoticonEntity> list;

    /**
     * Appends one entry per bundled category in a fixed order: face, angry, sad, animal, kissing.
     * Each entry takes its title from a string resource and its image list from the matching
     * string array.
     */
    private void addResData(ArrayList<EmoticonEntity> list, Resources res) {
        list.add(newEntity(R.array.emoticon_face,
                new EmoticonEntity(res.getString(R.string.gif_face), 1, R.drawable.emoticon_face)));
        list.add(newEntity(R.array.emoticon_angry,
                new EmoticonEntity(res.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry)));
        list.add(newEntity(R.array.emoticon_sad,
                new EmoticonEntity(res.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad)));
        list.add(newEntity(R.array.emoticon_animal,
                new EmoticonEntity(res.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal)));
        list.add(newEntity(R.array.emoticon_kissing,
                new EmoticonEntity(res.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss)));
    }

    /**
     * Copies the string array into a growable ArrayList on the entity; an empty array leaves
     * entity.arr as the constructor set it.
     */
    private EmoticonEntity newEntity(int resId, EmoticonEntity entity) {
        String[] urls = AppContextHolder.getInstance().getContext().getResources().getStringArray(resId);
        if (urls != null && urls.length > 0) {
            entity.arr = new ArrayList<>(Arrays.asList(urls));
        }
        return entity;
    }

    /**
     * Appends rather than replaces, so local categories always follow the server ones. After a
     * failed or empty fetch the cleared list ends up holding just the five local ones.
     */
    private void refreshUi() {
        if (list == null) {
            list = new ArrayList<>();
        }
        addResData(list, AppContextHolder.getInstance().getContext().getResources());
        mEmoticonAdapter.setNewData(list);
    }

    @Override
    public String getPageName() {
        return "sticker_emoticon";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_category, container, false);
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mUltimateRecyclerView.setLayoutManager(layoutManager);
        mEmoticonAdapter = new EmoticonAdapter(getActivity());
        mUltimateRecyclerView.setAdapter(mEmoticonAdapter);
        mUltimateRecyclerView.showProgress();
        // fetch runs only after the adapter exists, because refreshUi calls setNewData on it.
        fetch();
    }

    private void updateDataStatus() {
        if (mEmoticonAdapter != null) {
            mEmoticonAdapter.updateDataStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first call only arms the flag, since onViewCreated has just fetched; every later
        // resume refreshes adapter state without a new request.
        if (isUpDataStatus) {
            updateDataStatus();
        } else {
            isUpDataStatus = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same one-time arming as onResume, applied when the fragment is shown again.
        if (!hidden) {
            if (isUpDataStatus) {
                updateDataStatus();
            } else {
                isUpDataStatus = true;
            }
        }
    }

    protected void fetch() {
        Call<ResultData<EmoticonEntity>> call = RequestManager.getInstance().getKikaApi().getEmoticons("2");
        call.enqueue(new RequestManager.Callback<ResultData<EmoticonEntity>>() {
            @Override
            public void success(Response<ResultData<EmoticonEntity>> response, ResultData<EmoticonEntity> data) {
                // The callback can arrive after the fragment has left its activity; in that case
                // the adapter is not touched.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                // Because the list is cleared first, a non-zero errorCode or missing data body
                // leaves only the local categories. If data.data.list is null, refreshUi makes a
                // new empty list.
                if (list != null) list.clear();
                if (data != null && data.errorCode == 0) {
                    if (data.data != null) {
                        list = data.data.list;
                    }
                }
                refreshUi();
            }

            @Override
            public void onError() {
                super.onError();
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                if (list != null) list.clear();
                refreshUi();
            }
        });


        addRequest(call);
    }

    public void showEmptyText(String text) {
        if (mUltimateRecyclerView != null) {
            // Tapping the empty view retries the whole request through fetch.
            mUltimateRecyclerView.showEmptyView(text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetch();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
