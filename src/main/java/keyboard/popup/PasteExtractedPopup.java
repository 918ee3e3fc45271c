/*
 * Pops up a small grid of clipboard texts, passed in under the "copied_text" extra, near the right
 * edge just above the keyboard. onCreate reads the list and closes the board at once when it is
 * missing or empty. onCreateView builds a horizontal four-row grid with divider lines. Each resume
 * sizes the inner panel from the item count and positions it. Tapping an item posts a
 * KEYBOARD_CODE_TEXT event carrying the text, turns clipboard history inactive, hides the popup
 * and refreshes the input module's function strip. Tapping the root, pressing back or stopping the
 * module also hides the popup.
 */
package keyboard.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.common.ClipboardHistory;
import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

import base.AppContextHolder;

import keyboard.board.KeyboardInputModule;

import board.BoardModule;

import app.graphics.DensityUtils;
import app.graphics.ScreenUtils;

public class PasteExtractedPopup extends BoardModule {

    /**
     * The visible panel. layoutPopup sets its size and margins, and its own padding is added on
     * top of the grid size.
     */
    private View innerLayout;
    private PasteItemAdapter pasteAdapter;

    /**
     * Starts empty, so the adapter reports no items until onCreate replaces this list with the
     * intent's list.
     */
    private List<String> copiedTexts = new ArrayList<>();

    /**
     * The whole item view is the TextView, so no lookup by id is needed.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }

    /**
     * Draws a solid line below each child and another to its right, using a 1x1 bitmap of the
     * given colour stretched to the requested bounds.
     */
    class GridDividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;
        private int dividerHeight;
        private int dividerInset;

        GridDividerDecoration(Context ctx, int dividerColor, int dividerHeightDp, int dividerInsetDp) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            bitmap.eraseColor(dividerColor);
            this.divider = new BitmapDrawable(ctx.getResources(), bitmap);
            // Line thickness and end insets are converted from dp here. The space reserved in
            // getItemOffsets comes from the drawable's intrinsic size, not from these values.
            this.dividerHeight = DensityUtils.dp2px(ctx, (float) dividerHeightDp);
            this.dividerInset = DensityUtils.dp2px(ctx, (float) dividerInsetDp);
        }

        /**
         * For any other layout manager, both edge tests return false before spanCount is used, so
         * -1 never reaches a modulo.
         */
        private int getSpanCountOf(RecyclerView parent) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                return ((GridLayoutManager) layoutManager).getSpanCount();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            return -1;
        }

        /**
         * For a vertical grid, the last span of each line counts: positions 3, 7, 11 with
         * spanCount 4. For a horizontal grid, only the final, partial line counts.
         */
        private boolean isRightEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int orientation = ((GridLayoutManager) layoutManager).getOrientation();
                // Horizontal example: 10 items with spanCount 4 leave a remainder of 2, so
                // positions 8 and 9 pass. When the count is a multiple of spanCount the remainder
                // is 0 and no position passes.
                if (orientation == GridLayoutManager.VERTICAL ? (pos + 1) % spanCount == 0 : pos >= childCount - childCount % spanCount) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if ((pos + 1) % spanCount == 0) {
                        return true;
                    }
                } else {
                    int lastEdgeSize = childCount % spanCount;
                    if (pos >= childCount - lastEdgeSize) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Mirror of isRightEdge: the partial-line test for vertical grids, and the span test for
         * horizontal grids.
         */
        private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int orientation = ((GridLayoutManager) layoutManager).getOrientation();
                int lastEdgeSize = childCount % spanCount;
                // In this popup's horizontal grid with 4 rows, positions 3, 7, 11 and so on are
                // the last row of each column and count as the bottom edge.
                if (orientation == GridLayoutManager.VERTICAL ? pos >= childCount - lastEdgeSize : (pos + 1) % spanCount == 0) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    int lastEdgeSize = childCount % spanCount;
                    if (pos >= childCount - lastEdgeSize) {
                        return true;
                    }
                } else if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
            return false;
        }

        private void drawHorizontal(Canvas c, RecyclerView parent) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Line under the child, shortened by the inset at both ends and dividerHeight
                // thick. It is drawn for every attached child, edges included.
                int left = (child.getLeft() - params.leftMargin) + this.dividerInset;
                int right = (child.getRight() + params.rightMargin) - this.dividerInset;
                int top = child.getBottom() + params.bottomMargin;
                this.divider.setBounds(left, top, right, this.dividerHeight + top);
                this.divider.draw(c);
            }
        }

        private void drawVertical(Canvas c, RecyclerView parent) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Line to the right of the child, shortened by the inset at top and bottom.
                int top = (child.getTop() - params.topMargin) + this.dividerInset;
                int bottom = (child.getBottom() + params.bottomMargin) - this.dividerInset;
                int left = child.getRight() + params.rightMargin;
                this.divider.setBounds(left, top, this.dividerHeight + left, bottom);
                this.divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int spanCount = getSpanCountOf(parent);
            int childCount = parent.getAdapter().getItemCount();
            if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            } else if (isRightEdge(parent, itemPosition, spanCount, childCount)) {
                outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // onDraw paints beneath the item views, inside the gaps reserved by the offsets.
            drawHorizontal(c, parent);
            drawVertical(c, parent);
        }
    }

    private class PasteItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        PasteItemAdapter() {
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Fixed cells of 110 by 32 dp. computeWidth and computeHeight use these same units per
            // column and per row.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(parent.getContext(), 110.0f), DensityUtils.dp2px(parent.getContext(), 32.0f));
            textView.setTextColor(parent.getContext().getResources().getColorStateList(R.color.paste_extracted_item_text));
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.paste_extracted_itemz_bg);
            // Single line with an end ellipsis, so long clipboard text is cut to the cell width.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(DensityUtils.dp2px(parent.getContext(), 5.0f), 0, DensityUtils.dp2px(parent.getContext(), 5.0f), 0);

            return new ItemHolder(textView);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            // The position indexes copiedTexts directly. The final copy is what the click listener
            // sends.
            final String text = copiedTexts.get(position);
            holder.textView.setText(text);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is posted before the popup closes. The strip refresh runs last and
                    // only when the input module can be found.
                    EventMessage eventMessage = new EventMessage(EventMessage.EventType.KEYBOARD_CODE_TEXT, text);
                    EventBus.getDefault().post(eventMessage);
                    ClipboardHistory.getInstance().setActive(false);
                    hidePopup();
                    KeyboardInputModule moduleInput = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
                    if (moduleInput != null) {
                        moduleInput.getFunctionStripView().refresh();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return copiedTexts.size();
        }
    }


    private int computeHeight(Context context) {
        // Up to 4 items need 32 dp per item plus one extra row, so 3 items give 128 dp. More than
        // 4 items use a fixed 160 dp, the same as 4 items.
        int h = copiedTexts.size() <= 4 ? 32 * (copiedTexts.size() + 1) : 160;
        return DensityUtils.dp2px(context, (float) h) + innerLayout.getPaddingTop() + innerLayout.getPaddingBottom();
    }

    private int computeWidth(Context context) {
        // One 110 dp column for up to 4 items, two columns for more. Items past the eighth lie
        // beyond that width and are reached by scrolling the horizontal grid.
        int w = copiedTexts.size() <= 4 ? 110 : 220;
        return DensityUtils.dp2px(context, (float) w) + innerLayout.getPaddingLeft() + innerLayout.getPaddingRight();
    }

    @Override
    public boolean isShowing() {
        // rootView is still null before onCreateView runs.
        return rootView != null && rootView.isShown();
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes this popup and is always consumed.
        hidePopup();
        return true;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_popup_paste_extracted, null);
        // The root fills its parent, so a tap on the root outside the panel reaches the listener
        // below and hides the popup.
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
        innerLayout = rootView.findViewById(R.id.paste_extracted_layout);
        RecyclerView container = (RecyclerView) rootView.findViewById(R.id.paste_extracted_container);
        container.setAdapter(pasteAdapter = new PasteItemAdapter());
        // Four rows laid out horizontally, so items fill each column top to bottom before moving
        // to the next column.
        container.setLayoutManager(new GridLayoutManager(parent.getContext(), 4, RecyclerView.HORIZONTAL, false));
        // The divider is 1 dp thick with a 5 dp inset at each end.
        container.addItemDecoration(new GridDividerDecoration(parent.getContext(), -1513240, 1, 5));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Layout runs on every resume, so the size always follows the current list length.
        layoutPopup();
    }

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        if (intent != null) {
            // getStringArrayListExtra returns null when the extra is absent. The check below
            // covers that case.
            copiedTexts = intent.getStringArrayListExtra("copied_text");
        }
        if (copiedTexts == null || copiedTexts.size() == 0) {
            hidePopup();
        }
    }

    private void layoutPopup() {
        // Does nothing until onCreateView has found the panel.
        if (innerLayout == null) {
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
        params.width = computeWidth(AppContextHolder.getInstance().getContext());
        params.height = computeHeight(AppContextHolder.getInstance().getContext());

        int panelHeight = InputBoardHelper.getKeyboardPanelHeight();
        int keyboardHeight = panelHeight;
        int screenH = ScreenUtils.getScreenHeight(AppContextHolder.getInstance().getContext());
        int statusBar = ScreenUtils.getStatusBarHeight(rootView);
        int screenW = ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());

        // Places the panel bottom 15 dp above the keyboard. For example, a 2000 px screen, a 60 px
        // status bar, an 800 px keyboard, a 400 px panel and 15 dp at 3x density (45 px) give a
        // top margin of 695.
        int mt = screenH - statusBar - keyboardHeight - params.height - DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 15.0f);
        // A left margin of screen width minus panel width places the panel flush against the right
        // edge.
        params.setMargins(screenW - params.width, mt, 0, 0);
        innerLayout.setLayoutParams(params);
    }

    private void hidePopup() {
        InputBoardHelper.hideBoard(ModuleType.POPUP_PASTE_EXTRACTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping always closes the popup, so it never survives the module being stopped.
        hidePopup();
    }
}
