package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.synovik.inputmethod.databinding.FunctionEntryViewBinding;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.entry2.EntryExtraPresenter;
import app.keyboard.suggestion.SuggestionEntries;

/**
 * The entry buttons of the function strip (layout function_entry_view): SuggestionEntries'
 * entries, each tagged with its EntryModel.EntryType and bound to its presenter, in a left and a
 * right row by their position; the extra container holds the own-font tabs (EntryExtraPresenter)
 * in their place.
 */
public class FunctionEntryView extends FrameLayout {

    private final FunctionEntryViewBinding binding;
    private final List<PresenterGroup> entryPresenters = new ArrayList<>();

    public FunctionEntryView(Context context) {
        this(context, null);
    }

    public FunctionEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FunctionEntryViewBinding.inflate(LayoutInflater.from(context), this);
        for (EntryModel entry : SuggestionEntries.getEntries()) {
            View view = SuggestionEntries.createEntryView(entry, context);
            view.setTag(entry.entryType());
            entryPresenters.add(SuggestionEntries.bindEntryPresenter(view, entry));
            (entry.entryPos() == EntryModel.EntryPos.POS_LEFT ? binding.entryLeftContainer
                    : binding.entryRightContainer).addView(view);
            if (entry.entryType() == EntryModel.EntryType.ENTRY_OWN_FONT) {
                PresenterGroup extra = new PresenterGroup(this).addPresenter(new EntryExtraPresenter());
                extra.bindAll(entry);
                entryPresenters.add(extra);
            }
        }
    }

    /** Unbinds the entries' presenters (they stop hearing events); the keyboard view is gone. */
    public void release() {
        for (PresenterGroup presenters : entryPresenters) {
            presenters.refreshAll();
        }
        entryPresenters.clear();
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
