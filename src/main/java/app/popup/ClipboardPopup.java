/*
 * Shows the clipboard history as a vertical, swipeable list inside a popup, where each row can be
 * pasted, pinned or unpinned, deleted or shared. create inflates the layout, and the constructor
 * wires up the RecyclerView, the swipe helper and the empty label, then loads a sorted copy of the
 * history. The local items list is what the adapter reads. Each action edits that list, writes the
 * same change to ClipboardHistory, sends the matching adapter notification and updates the empty
 * label. A paste goes out as an EventBus message, each row action logs an analytics event, and at
 * most five rows may be pinned.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.common.ClipboardHistory;
import base.AppContextHolder;
import app.event2.EventMessage;
import app.graphics.DensityUtils;
import app.keyboard.suggestion.InputBoardHelper;

import com.bralerix.model.app.ClipBoardItem;
import com.bralerix.widget.swipe.SwipeHelper;
import com.bralerix.widget.swipe.SwipeSupport;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClipboardPopup extends PopupHolder implements View.OnClickListener {


    private Context context;

    private ClipboardAdapter adapter;

    private ClipboardHistory manager;

    /**
     * Sorted local copy of the history that the adapter reads; every edit to it is mirrored into
     * manager by the caller.
     */
    private List<ClipBoardItem> items;

    private LinearLayoutManager layoutManager;

    private AppCompatTextView emptyView;

    private class ClipboardAdapter extends RecyclerView.Adapter<ClipboardViewHolder> {

        @Override
        public ClipboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the row's layout params resolve.
            View v = LayoutInflater.from(context).inflate(R.layout.setting_clipboard_item, parent,
                false);
            return new ClipboardViewHolder(context, v);
        }

        @Override
        public void onBindViewHolder(ClipboardViewHolder holder, int position) {
            ClipBoardItem item = getItem(position);
            // A row left slid open keeps its offset, so a reused row starts closed.
            holder.itemLayout.setTranslationX(0);
            // Null content is shown as an empty string, and an empty string makes paste and share
            // return without doing anything.
            String text = item.getContent() == null ? "" : item.getContent();
            holder.textView.setText(text);

            final String finalText = text;
            holder.textView.setOnClickListener(v -> pasteText(finalText, v));
            // Posting defers this until after layout, when the text view has a real height; the
            // slide view behind the row is then made as tall as the text.
            holder.textView.post(() -> {
                if (holder == null || holder.textView == null || holder.slideView == null) {
                    return;
                }
                RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) holder.slideView.getLayoutParams();
                lp.height = holder.textView.getHeight();
                holder.slideView.setLayoutParams(lp);
            });

            holder.topButton.setOnClickListener(v -> onTopClick(item, position, v));
            holder.removeButton.setOnClickListener(v -> onRemoveClick(position, v));
            holder.shareButton.setOnClickListener(v -> onShareClick(finalText, v));

            // Pinned rows get the gray background, the pin icon and the split view. Unpinned rows
            // clear all three, so a reused row never keeps a pinned look.
            if (item.isTop()) {
                holder.topIcon.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundColor(
                    context.getResources().getColor(R.color.top_gray_background));
                holder.splitView.setVisibility(View.VISIBLE);
            } else {
                holder.topIcon.setVisibility(View.GONE);
                holder.itemLayout.setBackground(null);
                holder.splitView.setVisibility(View.GONE);
            }
        }

        /**
         * Sends the text as a KEYBOARD_CODE_TEXT event for the keyboard to insert, and clears the
         * history's new-clip flag so it is no longer marked as unseen.
         */
        private void pasteText(String text, View view) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_CODE_TEXT, text));
            ClipboardHistory.getInstance().setHasNewClip(false);
            logCopyTip();
        }

        /**
         * Toggles the pin. The analytics event is logged even when pinning is refused because the
         * limit is reached.
         */
        private void onTopClick(ClipBoardItem item, int position, View view) {
            if (item.isTop()) {
                unpinToPosition(position);
            } else {
                pinToTop(position);
            }
            logPinTip();
        }

        private void onRemoveClick(int position, View view) {
            deleteItem(position);
            logRemoveTip();
        }

        /**
         * Wraps an ACTION_SEND intent in a chooser titled with the app name.
         * FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity. On
         * failure a toast is shown through the app-level context. The share event is logged in
         * both cases.
         */
        private void onShareClick(String text, View view) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                Intent chooserIntent =
                    Intent.createChooser(shareIntent, context.getResources().getString(
                            coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.string.app_name));
                chooserIntent
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Context helperContext = AppContextHolder.getInstance().getContext();
                Toast.makeText(helperContext, helperContext.getString(R.string.text_share_failed),
                        Toast.LENGTH_SHORT)
                    .show();
            }
            logShareTip();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Returns null for a position past the end instead of throwing.
         */
        public ClipBoardItem getItem(int position) {
            if (items == null) {
                return null;
            }
            if (position >= items.size()) {
                return null;
            }
            return items.get(position);
        }
    }


    /**
     * The swipe helper slides itemLayout to expose the buttons behind it, treats taps on textView
     * as clicks, and limits the slide to 144dp.
     */
    private static class ClipboardViewHolder extends RecyclerView.ViewHolder
            implements SwipeHelper.SwipeViewHolder {
        final View itemLayout;
        final TextView textView;
        View topButton;
        View shareButton;
        View removeButton;
        View slideView;
        View topIcon;
        View splitView;

        public ClipboardViewHolder(Context context, View v) {
            super(v);
            itemLayout = v.findViewById(R.id.rl_clipboard_item);
            textView = (TextView) v.findViewById(R.id.tv1);
            topButton = v.findViewById(R.id.button_top);
            shareButton = v.findViewById(R.id.button_share);
            removeButton = v.findViewById(R.id.button_remove);
            slideView = v.findViewById(R.id.slide);
            topIcon = v.findViewById(R.id.iv_clipboard_item_top);
            splitView = v.findViewById(R.id.view_button_split);
        }

        @Override
        public View getSwipeView() {
            return itemLayout;
        }

        @Override
        public View getClickView() {
            return textView;
        }

        @Override
        public float getSwipeDistance() {
            return DensityUtils.dpToPx(itemView.getContext(), 144.0F);
        }
    }


    /**
     * Private; instances come from create, which inflates the popup layout first.
     */
    private ClipboardPopup(Context context, View view) {
        super(view);
        this.context = context;

        initViews();
    }

    private void initViews() {
        manager = ClipboardHistory.getInstance();
        View rootView = getView();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.coverflow);
        emptyView = (AppCompatTextView) rootView.findViewById(R.id.tv_clipboard_empty);
        // Falls back to 0 when the theme has no colorSuggested value.
        int keyColor = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
        emptyView.setTextColor(keyColor);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClipboardAdapter();
        recyclerView.setAdapter(adapter);

        SwipeHelper swipeHelper = SwipeSupport.attach(recyclerView);
        swipeHelper.setSwipeMode(2);
        loadItems();
    }

    public static ClipboardPopup create(Context context) {
        View view = View.inflate(context, R.layout.popup_clipboard, null);
        return new ClipboardPopup(context, view);
    }

    /**
     * Counts pinned rows and reports the limit at five or more. For example, with five rows
     * already pinned, pinning a sixth shows a toast and nothing moves.
     */
    private boolean isTopLimitReached() {
        if (items == null || items.isEmpty()) {
            return false;
        }
        int count = 0;
        for (ClipBoardItem item : items) {
            if (item != null && item.isTop()) {
                count++;
            }
        }

        return count >= 5;
    }

    /**
     * Marks the item pinned with a fresh timestamp, moves it to index 0 and persists it through
     * updateItem.
     */
    private void pinToTop(int position) {

        // The limit is checked before the position is validated, so the toast appears even for an
        // out-of-range position.
        if (isTopLimitReached()) {
            InputBoardHelper.showToast(R.string.clipboard_top_limited, Toast.LENGTH_SHORT);
            return;
        }


        if (position < 0 || items == null || position >= items.size()) {
            return;
        }

        ClipBoardItem item = items.get(position);
        if (item == null || !item.isValid() || manager == null) {
            return;
        }

        item.setTimestamp(System.currentTimeMillis());
        item.setTop(true);
        items.remove(position);
        items.add(0, item);
        manager.updateItem(item);
        if (adapter != null) {
            // Example: with 6 items, pinning position 3 moves row 3 to 0 and then rebinds rows 0
            // to 5, so every row's click handlers get its new position. The list then scrolls to
            // the top so the pinned row is visible.
            if (items.size() > 1) {
                adapter.notifyItemMoved(position, 0);
                adapter.notifyItemRangeChanged(0, items.size());
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the pin and re-sorts with ClipBoardItem's natural ordering to find where the row now
     * belongs.
     */
    private void unpinToPosition(int position) {
        if (position < 0 || items == null || position >= items.size()) {
            return;
        }
        ClipBoardItem item = items.get(position);
        if (item == null || !item.isValid() || manager == null) {
            return;
        }
        item.setTimestamp(System.currentTimeMillis());
        item.setTop(false);
        Collections.sort(items);
        manager.updateItem(item);
        if (adapter != null) {
            if (items.size() > 1) {
                // Only the span between the old and new index is rebound. Example: moving from 1
                // to 4 calls notifyItemMoved(1, 4) and then rebinds 4 rows starting at 1.
                int newPosition = items.indexOf(item);
                if (newPosition >= 0) {
                    if (position > newPosition) {
                        adapter.notifyItemMoved(position, newPosition);
                        adapter.notifyItemRangeChanged(newPosition, position - newPosition + 1);
                    } else if (position == newPosition) {
                        adapter.notifyItemRangeChanged(newPosition, 1);
                    } else {
                        adapter.notifyItemMoved(position, newPosition);
                        adapter.notifyItemRangeChanged(position, newPosition - position + 1);
                    }
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadItems() {
        // Sorting happens on this copy, so the order of the list held by manager is left
        // untouched.
        items = new ArrayList<>(manager.getItems());
        Collections.sort(items);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * An out-of-range position removes nothing, but the empty label is still updated.
     */
    private void deleteItem(int position) {
        if (position >= 0 && position < items.size() && manager != null) {
            ClipBoardItem removed = items.remove(position);
            manager.removeItem(removed);

            if (adapter != null) {
                adapter.notifyItemRemoved(position);
                // Rows after the removed one rebind with their shifted positions. Example:
                // removing index 2 of 5 leaves 4 items, so rows 2 and 3 are rebound.
                adapter.notifyItemRangeChanged(position, items.size() - position);
            }
        }
        updateEmptyState();
    }

    private void logCopyTip() {
        // Builds the event name copy_paste_tip_click; the sibling methods below differ only in the
        // suffix.
        String eventName = "copy_paste_tip".concat("_").concat("click");
        Analytics.getInstance().logEvent(eventName, 2);
    }

    private void logPinTip() {
        String eventName = "copy_paste_tip".concat("_").concat("pin");
        Analytics.getInstance().logEvent(eventName, 2);
    }

    private void logRemoveTip() {
        String eventName = "copy_paste_tip".concat("_").concat("remove");
        Analytics.getInstance().logEvent(eventName, 2);
    }

    private void logShareTip() {
        String eventName = "copy_paste_tip".concat("_").concat("share");
        Analytics.getInstance().logEvent(eventName, 2);
    }

    /**
     * Shows the empty label when there is no list or the list is empty; otherwise it is hidden.
     */
    private void updateEmptyState() {
        if (emptyView == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the stored history first, then the local copy, so the two stay consistent.
     */
    public void clearAll() {
        if (manager != null) {
            manager.clearItems();
        }
        if (items != null && !items.isEmpty()) {
            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        updateEmptyState();
    }

    @Override
    public void onClick(View view) {
        // Inserts the text stored in the tag of the row's text view, if it is not empty.
        if (context != null && view.getId() == R.id.tv1) {
            String tag = (String) view.getTag();
            if (!TextUtils.isEmpty(tag)) {
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_CODE_TEXT, tag));
            }
        }
    }

    /**
     * Reloads into the same list object so the adapter's data reference stays valid, then
     * re-sorts. The adapter is notified even when there is no list.
     */
    public void refreshItems() {
        if (items != null) {
            items.clear();
            items.addAll(manager.getItems());
            Collections.sort(items);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }
}
