package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.synovik.inputmethod.databinding.FunctionEntryViewBinding;

/**
 * The entry buttons of the function strip (layout function_entry_view): a left and a right row
 * of entry views, each tagged with its EntryModel.EntryType, around a centre logo.
 */
public class FunctionEntryView extends FrameLayout {

    private final FunctionEntryViewBinding binding;

    public FunctionEntryView(Context context) {
        this(context, null);
    }

    public FunctionEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FunctionEntryViewBinding.inflate(LayoutInflater.from(context), this);
    }

    /** Position of the entry of that type in the right row, or -1 when it is not there. */
    public int indexOfEntry(EntryModel.EntryType type) {
        LinearLayout row = binding.entryRightContainer;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getTag() == type) {
                return i;
            }
        }
        return -1;
    }

    /** Width of one entry of the right row (they are equally wide), 0 when the row is empty. */
    public int getEntryContainerChildWidth() {
        LinearLayout row = binding.entryRightContainer;
        View first = row.getChildCount() > 0 ? row.getChildAt(0) : null;
        return first == null ? 0 : first.getWidth();
    }

    /** Width of the right row of entries. */
    public int getEntryEightContainerWidth() {
        return binding.entryRightContainer.getWidth();
    }

    /** Where a search icon placed after the left row starts: the left row's right edge. */
    public int getSearchIconLeftPadding() {
        return binding.entryLeftContainer.getRight();
    }
}
