/*
 * Fills the emoji category page. onViewCreated puts a grid layout and an EmojiOnlineAdapter on the
 * list, shows progress and calls fetch. fetch requests the emoji list through RequestManager; on
 * success it copies the list into mEmojis and gives it to the adapter. Empty or failed results go
 * to error, which shows a message that fetches again when tapped. Row and action taps treat the
 * adapter position as an index into mEmojis and open the emoji content activity.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.model.app.Emoji;
import com.bralerix.model.app.EmojiList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.EmojiContentActivity;
import com.bralerix.ui.OnItemClickListener;
import com.bralerix.ui.adapter.EmojiOnlineAdapter;
import com.bralerix.widget.WrapGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.GridLayoutManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The store's emoji tab: the emoji styles offered online, two per row. A tap on a style (or on its
 * action button) opens the style's detail page.
 */
public class CategoryEmojiFragment extends BaseCategoryFragment {

    /**
     * Source label sent to the content activity with each emoji opened from this page.
     */
    private static final String SOURCE = "emoji_online";

    private EmojiOnlineAdapter mAdapter;
    private final List<Emoji> mEmojis = new ArrayList<>();

    public static CategoryEmojiFragment newInstance() {
        return new CategoryEmojiFragment();
    }

    @Override
    protected int getCategory() {
        return 2;
    }

    @Override
    protected String getKAETitle() {
        return "emoji_online";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same span count goes to both the layout manager and the adapter.
        int span = getResources().getInteger(R.integer.recycler_view_grid_layout_manager_span_count);
        mUltimateRecyclerView.setLayoutManager(new WrapGridLayoutManager(getActivity(), span,
                GridLayoutManager.VERTICAL, false));
        mAdapter = new EmojiOnlineAdapter(getContext(), span);
        mAdapter.setOnActionClickListener(new OnItemClickListener() {
            @Override
            public void onActionClick(View view, int position) {
                openEmoji(view.getContext(), position);
            }

            @Override
            public void onViewClick(View view, int position) {
                openEmoji(view.getContext(), position);
            }
        });
        mUltimateRecyclerView.setAdapter(mAdapter);
        mUltimateRecyclerView.showProgress();
        fetch();
    }

    private void openEmoji(Context context, int position) {
        // The bounds check ignores taps whose position is not a valid index into mEmojis, such as
        // RecyclerView's -1 for a row that is no longer bound.
        if (position < 0 || position >= mEmojis.size()) {
            return;
        }
        startActivity(EmojiContentActivity.Companion.createIntent(context, mEmojis.get(position), SOURCE));
    }

    @Override
    protected void fetch() {
        Call<ResultData<EmojiList>> call = RequestManager.getInstance().getKikaApi().getEmojis();
        call.enqueue(new RequestManager.Callback<ResultData<EmojiList>>() {
            @Override
            public void success(Response<ResultData<EmojiList>> response, ResultData<EmojiList> result) {
                // The response can arrive after the fragment is detached, and getString would then
                // throw, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                if (result == null || result.data == null || result.data.emojiList == null
                        || result.data.emojiList.isEmpty()) {
                    error(getString(R.string.empty_data));
                    return;
                }
                // The list is replaced rather than appended to, so a retry after an error does not
                // duplicate entries.
                mEmojis.clear();
                mEmojis.addAll(result.data.emojiList);
                mAdapter.setList(mEmojis);
            }

            @Override
            public void onError() {
                if (isAdded()) {
                    error(getString(R.string.server_error_text));
                }
            }
        });
        addRequest(call);
    }
}
