/*
 * Shows a one-screen theme picker: a grid of built-in keyboard themes, a hint line with the
 * launcher icon, and a close button. createView filters and orders the themes and inflates the
 * layout. Once the grid has been laid out, it sizes the items through layoutThemeItems. Tapping a
 * theme applies it unless it is already current, then hides the board. Closing or pressing back
 * hides the board, logs "close" and resets the input module. Every analytics event name is
 * prefixed with "theme_guide_".
 */
package keyboard.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import board.BoardModule;

import app.common.Analytics;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.event2.EventMessage;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import org.greenrobot.eventbus.EventBus;

import app.emoji.InputPreferences;

import theme.BaseTheme;
import theme.ThemeManager;

import app.theme2.InnerKeyboardTheme;

import app.event.ActivityTracker;

import textutil.PreviewLayout;

import java.util.ArrayList;
import java.util.List;

public class ThemeGuideModule extends BoardModule {

    /**
     * Root of the inflated layout; isShown checks it.
     */
    private View guideView;

    /**
     * Order: hide this board, log the close, then reset the input module's state.
     */
    private void dismissGuide() {

        InputBoardHelper.hideBoard(ModuleType.BOARD_THEME_GUIDE);

        sendGuideEvent("close", null);

        closeInputBoard();
    }

    /**
     * Reads the grid's real width and height, so it must run after layout, and it does nothing
     * while the board is hidden.
     */
    private void layoutThemeItems(
            RecyclerView themeRV, Resources resources,
            int row, int column, List<InnerKeyboardTheme> themes) {

        if (!isShown()) {
            return;
        }

        int measuredWidth = themeRV.getWidth();
        int measuredHeight = themeRV.getHeight();
        // Four times the item stroke width is taken off both the available width and the available
        // height.
        int padding = resources.getDimensionPixelSize(R.dimen.theme_guide_item_stroke_width) * 4;
        int availableWidth = measuredWidth - themeRV.getPaddingLeft() - themeRV.getPaddingRight() - padding;
        int availableHeight = measuredHeight - themeRV.getPaddingTop() - themeRV.getPaddingBottom() - padding;

        int horizontalMargin = resources.getDimensionPixelSize(R.dimen.theme_guide_horizontal_margin);
        int verticalMargin = resources.getDimensionPixelSize(R.dimen.theme_guide_vertical_margin);

        // Items have a width/height ratio of 1.36: size them to fill the height first,
        // and fall back to fitting the width when the gaps would get narrower than the margin.
        float itemHeight = (availableHeight - verticalMargin * (row + 1)) * 1.0f / row;
        // Example: availableWidth 1000, margin 20, column 4, itemHeight 150 give widths of 204 and
        // spacing (1000-816)/5=36.8. That is wider than the margin, so
        // edgeSpacing=(36.8-20)*5/2=42 and spacing becomes 20.
        float spacing = (availableWidth - itemHeight * 1.36f * column) * 1.0f / (column + 1);
        float verticalSpacing = verticalMargin;
        float edgeSpacing = 0.0f;
        // Width-fit example: availableWidth 800, margin 20, column 4 give itemHeight
        // (800-100)/4/1.36≈128.7. With availableHeight 400 and row 2, verticalSpacing is
        // (400-257.4)/3≈47.5.
        if (spacing < horizontalMargin) {

            itemHeight = (availableWidth - horizontalMargin * (column + 1)) * 1.0f / column / 1.36f;
            verticalSpacing = (availableHeight - row * itemHeight) * 1.0f / (row + 1);
            // When spacing equals the margin exactly, neither branch runs and edgeSpacing stays 0.
            spacing = horizontalMargin;
        } else if (spacing > horizontalMargin) {

            // spread the extra width over the left and right edges
            edgeSpacing = (spacing - horizontalMargin) * (column + 1) / 2.0f;
            spacing = horizontalMargin;
        }

        // The int casts truncate, so items and gaps can come out up to a pixel short.
        ThemeAdapter adapter = new ThemeAdapter(themes, (int) itemHeight);
        themeRV.setAdapter(adapter);

        // includeEdge is true, so the outer columns get spacing plus edgeSpacing on their outer
        // side.
        themeRV.addItemDecoration(new GridSpacingDecoration(column, (int) spacing, (int) verticalSpacing, true, (int) edgeSpacing));
    }

    private static void sendGuideEvent(String event, ActivityTracker.TrackExtras extras) {

        // Events without extras are logged with a null bundle.
        Analytics.getInstance().logEventWithFlags("theme_guide_" + event, extras != null ? extras.getBundle() : null, 2);
    }

    /**
     * Static bridges let the click listener and the static ThemeAdapter reach the module's private
     * helpers.
     */
    static void onCloseClicked(ThemeGuideModule module) {

        module.dismissGuide();
    }

    static void trackGuideEvent(String event, ActivityTracker.TrackExtras extras) {

        sendGuideEvent(event, extras);
    }

    static void onGuideClosed() {

        closeInputBoard();
    }

    private static void closeInputBoard() {

        // When the input module is not loaded, nothing is reset.
        KeyboardInputModule inputModule = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
        if (inputModule != null) {

            inputModule.resetInputState();
        }
    }

    @Override
    public boolean isShown() {
        return guideView != null && guideView.isShown();
    }

    @Override
    public boolean onBackPressed() {

        // Back is always consumed here, even when the theme list was empty.
        dismissGuide();
        return true;
    }

    @Override
    public View createView(ViewGroup parent) {

        ThemeManager instance = ThemeManager.getInstance();
        List<InnerKeyboardTheme> allThemes = instance.getSystemThemes();
        List<InnerKeyboardTheme> themes = new ArrayList<>();

        // "TestPos" is dropped. "Laser" is moved to index 2 only when more than two themes were
        // kept before it: A,B,C,Laser,D becomes A,B,Laser,C,D, while A,Laser stays as it is.
        for (InnerKeyboardTheme theme : allThemes) {

            String id = theme.getThemeId();
            if ("TestPos".equals(id)) {

                continue;
            }

            if ("Laser".equals(id)) {

                if (themes.size() > 2) {

                    themes.add(2, theme);
                    continue;
                }
            }
            themes.add(theme);
        }

        final Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        guideView = inflater.inflate(R.layout.layout_theme_guide, parent, false);

        int count = themes.size();
        // With no themes, the bare layout is returned before the icon, grid or close listener are
        // set up.
        if (count <= 0) {

            return guideView;
        }

        final Resources resources = context.getResources();

        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set to the icon
        // size first.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher_keyboard);
        if (drawable != null) {

            int size = resources.getDimensionPixelSize(R.dimen.theme_guide_icon_size);
            drawable.setBounds(0, 0, size, size);

            TextView hintTV = guideView.findViewById(R.id.hintTV);
            hintTV.setCompoundDrawablesRelative(drawable, null, null, null);
        }

        RecyclerView themeRV = guideView.findViewById(R.id.themeRV);
        boolean standardLayout = InputPreferences.isStandardKeyboardLayout();

        // The row count rounds up: 9 themes take 3 rows in 4 columns, or 5 rows in 2 columns.
        int column = standardLayout ? 4 : 2;
        int row = (count + column - 1) / column;

        themeRV.setLayoutManager(new GridLayoutManager(context, column));

        // In the non-standard layout, the grid is placed below the hint text.
        if (!standardLayout) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) themeRV.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.hintTV);
        }

        // Sizing waits for layout because layoutThemeItems needs the measured size of the grid.
        PreviewLayout.runAfterLayout(themeRV, () -> {

            layoutThemeItems(themeRV, resources, row, column, themes);
        });

        guideView.findViewById(R.id.closeIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onCloseClicked(ThemeGuideModule.this);
            }
        });

        return guideView;
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_THEME_GUIDE_SHOW));

        sendGuideEvent("show", null);
    }

    /**
     * Holds the themes, the pixel height for each preview, and selectedIndex, the position whose
     * status view is shown.
     */
    private static class ThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> {

        private List<InnerKeyboardTheme> themes;
        private int selectedIndex;
        private int itemHeight;

        /**
         * Scans for the reference theme's id. Null entries are skipped without being counted. If
         * nothing matches, the index ends past the last counted entry, so no item is marked. A
         * null or empty list or reference leaves the index as it was, which is 0 on a new adapter.
         */
        private void updateSelectedIndex(List<InnerKeyboardTheme> themes, BaseTheme refer) {

            if (themes == null || themes.isEmpty()) {
                return;
            }

            String reference = refer == null ? null : refer.getThemeId();
            if (reference == null) {
                return;
            }

            int index = 0;

            for (BaseTheme theme : themes) {

                if (theme == null) {
                    continue;
                }

                String id = theme.getThemeId();
                if (reference.equals(id)) {

                    break;
                }

                ++index;
            }

            this.selectedIndex = index;
        }

        private void onThemeClicked(InnerKeyboardTheme theme, View view) {

            // A different theme: mark it and redraw, apply it, then hide the board from a post on
            // the clicked view, so hiding happens after this handler returns. The current theme:
            // hide at once and reset the input state.
            if (!ThemeManager.getInstance().isSameTheme(theme)) {

                updateSelectedIndex(themes, theme);
                notifyDataSetChanged();

                ThemeManager.getInstance().applyTheme(theme, true);

                view.post(() -> {

                    InputBoardHelper.hideBoard(ModuleType.BOARD_THEME_GUIDE);
                });
            } else {

                InputBoardHelper.hideBoard(ModuleType.BOARD_THEME_GUIDE);

                onGuideClosed();
            }

            // Every click is logged with the theme id, whichever branch ran.
            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            extras.put("theme", theme.getThemeId());

            trackGuideEvent("click", extras);
        }

        ThemeAdapter(List<InnerKeyboardTheme> list, int height) {

            this.themes = list;
            this.itemHeight = height;

            // Marks the theme that is active when the adapter is built.
            updateSelectedIndex(themes, ThemeManager.getInstance().getCurrentTheme());
        }

        @Override
        public int getItemCount() {
            return themes == null ? 0 : themes.size();
        }

        @NonNull
        @Override
        public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_theme_guide, parent, false);
            ThemeViewHolder holder = new ThemeViewHolder(itemView);
            // Only the height is fixed here, from the computed item size; the width comes from the
            // item layout.
            ThemeViewHolder.getPreviewImage(holder).getLayoutParams().height = this.itemHeight;
            ThemeViewHolder.getPreviewImage(holder).requestLayout();
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {

            InnerKeyboardTheme theme = themes.get(position);

            ThemeViewHolder.getPreviewImage(holder).setImageDrawable(theme.getIcon());

            holder.itemView.setOnClickListener(v -> {

                onThemeClicked(theme, v);
            });

            // Only the selected position shows its status view.
            ThemeViewHolder.getStatusView(holder).setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Caches the preview and status views; the static getters let the adapter reach the private
     * fields.
     */
    private static class ThemeViewHolder extends RecyclerView.ViewHolder {

        private ImageView previewView;
        private View statusView;

        ThemeViewHolder(@NonNull View itemView) {
            super(itemView);

            previewView = itemView.findViewById(R.id.themePreviewIV);
            statusView = itemView.findViewById(R.id.statusView);
        }

        static ImageView getPreviewImage(ThemeViewHolder holder) {

            return holder.previewView;
        }

        static View getStatusView(ThemeViewHolder holder) {

            return holder.statusView;
        }
    }

    /**
     * Splits spacing so that every gap between columns equals spacing. Example with includeEdge,
     * spacing 20 and 4 columns: left/right offsets are 20+E/5, 15/10, 10/15 and 5/20+E, so each
     * inner gap is 20 and each outer edge is 20 plus edgeSpacing.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int edgeSpacing;
        private int spacing;
        private int verticalSpacing;
        private boolean includeEdge;

        GridSpacingDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge, int edgeSpacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.edgeSpacing = edgeSpacing;
            this.verticalSpacing = verticalSpacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            int column = position % this.spanCount;

            if (this.includeEdge) {

                int spaceStart = column == 0 ? this.edgeSpacing : 0;
                int spaceEnd = column == this.spanCount - 1 ? this.edgeSpacing : 0;
                outRect.left = this.spacing - (this.spacing * column / this.spanCount) + spaceStart;
                outRect.right = (column + 1) * this.spacing / this.spanCount + spaceEnd;

                // Only the first row gets a top offset, and every row gets a bottom offset, so
                // rows are one verticalSpacing apart.
                if (position < this.spanCount) {

                    outRect.top = this.verticalSpacing;
                }

                outRect.bottom = this.verticalSpacing;
            } else {

                // Without edges, the outer sides get 0. For 4 columns and spacing 20, the offsets
                // are 0/15, 5/10, 10/5 and 15/0, and the top offset starts from the second row.
                outRect.left = this.spacing * column / this.spanCount;
                outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;

                if (position >= this.spanCount) {
                    outRect.top = this.verticalSpacing;
                }
            }
        }
    }
}
