package layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.font.FontInfo;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;

import java.util.ArrayList;
import java.util.List;

import app.graphics.DensityUtils;
import base.AppContextHolder;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Cell layout of the store's two-column grids: the cells of a block's last row get a position type
 * that rounds the block's bottom corners (8: bottom left, 16: bottom right; 0: plain cell), and
 * left-column cells take the wide outer margin on the left, right-column cells on the right.
 */
public class LayoutHelper {

    public static final int POSITION_NORMAL = 0;
    public static final int POSITION_BOTTOM_LEFT = 8;
    public static final int POSITION_BOTTOM_RIGHT = 16;

    private static final int MARGIN_OUTER_DP = 12;
    private static final int MARGIN_INNER_DP = 8;

    /** Position type of the cell at index in a block of size cells laid out in two columns. */
    private static int positionTypeOf(int index, int size) {
        int lastRowStart = size % 2 == 0 ? size - 2 : size - 1;
        if (index < lastRowStart) {
            return POSITION_NORMAL;
        }
        return index % 2 == 0 ? POSITION_BOTTOM_LEFT : POSITION_BOTTOM_RIGHT;
    }

    public static void arrange(List<ThemeThumb> thumbs) {
        for (int i = 0, size = thumbs.size(); i < size; i++) {
            thumbs.get(i).setPositionType(positionTypeOf(i, size));
        }
    }

    public static void arrangeItems(List<CategoryThumb> thumbs) {
        for (int i = 0, size = thumbs.size(); i < size; i++) {
            thumbs.get(i).setPositionType(positionTypeOf(i, size));
        }
    }

    /**
     * Returns a new list holding the fonts with their position types set. With hasHeader the first
     * entry is a full-width promotion row and takes no part in the grid.
     */
    public static List<FontInfo> arrange(List<FontInfo> fonts, boolean hasHeader) {
        List<FontInfo> result = new ArrayList<>(fonts);
        int start = hasHeader && !result.isEmpty() ? 1 : 0;
        int size = result.size() - start;
        for (int i = 0; i < size; i++) {
            FontInfo info = result.get(start + i);
            if (info != null) {
                info.setPositionType(positionTypeOf(i, size));
            }
        }
        return result;
    }

    /** Side margins by column, and rounded bottom corners for the last row of a block. */
    public static void applyLayout(int positionType, boolean isLeft, View content) {
        applyItemMargins(positionType, isLeft, content);
        if (positionType == POSITION_BOTTOM_LEFT) {
            content.setBackgroundResource(R.drawable.bg_shape_bottom_left_8);
        } else if (positionType == POSITION_BOTTOM_RIGHT) {
            content.setBackgroundResource(R.drawable.bg_shape_bottom_right_8);
        } else {
            content.setBackground(null);
        }
    }

    /** Left-column cells keep the outer margin on the left, right-column cells on the right. */
    public static void applyItemMargins(int positionType, boolean isLeft, View content) {
        if (!(content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        Context context = content.getContext();
        int outer = DensityUtils.dp2pxInt(context, MARGIN_OUTER_DP);
        int inner = DensityUtils.dp2pxInt(context, MARGIN_INNER_DP);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        int left = isLeft ? outer : inner;
        int right = isLeft ? inner : outer;
        if (lp.leftMargin != left || lp.rightMargin != right) {
            lp.leftMargin = left;
            lp.rightMargin = right;
            content.setLayoutParams(lp);
        }
    }

    /** Padding around a grid, in pixels: half the gap between two cells. */
    public static int getItemPadding() {
        return DensityUtils.dp2pxInt(AppContextHolder.appContext, MARGIN_INNER_DP / 2f);
    }
}
