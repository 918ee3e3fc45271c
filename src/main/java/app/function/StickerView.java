/*
 * Shows a sticker group's icon next to a row of function entries on the keyboard strip. setSticker
 * records the group and when it was shown, loads its icon with Glide and rebuilds the entries,
 * while setEntries rebuilds only when it is handed a different list. Tapping the icon or the text
 * opens the emoji board for the sticker's package and posts a FUNCTION_SWITCH_ENTRY event.
 * isRecentlyShown lets a caller act once within five seconds of a show while the current package
 * is active.
 */
package app.function;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.model.Sticker2;
import com.bralerix.utils.PackageUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.event.ActivityTracker;
import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;
import app.keyboard.suggestion.SuggestionEntries;
import app.modules.ModuleType;
import base.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StickerView extends RelativeLayout {

    /**
     * Holds one presenter group per entry from the last rebuild, including entries that were not
     * placed in the container.
     */
    private List<PresenterGroup> entryPresenters;
    private List<EntryModel> entries;
    private Sticker2.StickerGroup sticker;
    private LinearLayout leftContainer;
    private View textView;
    private ImageView iconView;
    /**
     * Wall-clock time of the last setSticker; it is zeroed when isRecentlyShown returns true.
     */
    private long lastShownTime;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    private void rebuildEntries() {

        leftContainer.removeAllViews();
        for (PresenterGroup presenters : entryPresenters) {
            presenters.refreshAll();
        }
        entryPresenters.clear();


        // Only POS_LEFT entries are placed, up to SuggestionEntries.getEntryCount(). A presenter
        // is still bound for every entry, including ones not placed; the old ones are unbound and
        // cleared before rebinding.
        if (entries != null) {
            final int defaultColumnCount = SuggestionEntries.getEntryCount();
            for (EntryModel entry : entries) {
                // E.g. with getEntryCount() 3 and five POS_LEFT entries, the first three views are
                // added and the last two are bound but stay off screen.
                View view = SuggestionEntries.createEntryView(entry, getContext());
                entryPresenters.add(SuggestionEntries.bindEntryPresenter(view, entry));
                EntryModel.EntryPos pos = entry.entryPos();
                if (pos == EntryModel.EntryPos.POS_LEFT) {
                    if (leftContainer.getChildCount() < defaultColumnCount) {
                        leftContainer.addView(view);
                    }
                }
            }
        }
    }

    public void setSticker(Sticker2.StickerGroup sticker) {
        this.sticker = sticker;
        lastShownTime = System.currentTimeMillis();

        // Loading through Glide with the application context ties the request to the application
        // rather than to this view; sticker must not be null here.
        Glide.with(AppContextHolder.getInstance().getContext()).load(sticker.icon).into(iconView);

        rebuildEntries();
    }

    public void setEntries(List<EntryModel> entries) {
        // Compares by reference, so passing the same list again after changing its contents does
        // not rebuild.
        if (this.entries != entries) {
            this.entries = entries;
            rebuildEntries();
        }
    }

    public boolean isRecentlyShown() {
        // One-shot: a true result zeroes lastShownTime, so later calls return false until
        // setSticker runs again; e.g. a call 3 s after setSticker with the package active returns
        // true once.
        if (System.currentTimeMillis() - lastShownTime < 5000L
                && PackageUtils.isPackageActive(ActivityTracker.currentPackage)) {
            lastShownTime = 0;
            return true;
        }
        return false;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads sticker at tap time, so setSticker must have run before the icon or the text
            // is tapped.
            Intent intent = new Intent();
            intent.putExtra("id", sticker.packageName);
            intent.putExtra("source", "toolbar_sticker");
            InputBoardHelper.showBoard(ModuleType.BOARD_EMOJI, intent);

            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
        }
    };


    /**
     * Runs from the constructor and creates entryPresenters, which rebuildEntries needs; the icon
     * and the text share clickListener.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.function_sticker_view, this);

        leftContainer = findViewById(R.id.entry_left_container);
        entryPresenters = new ArrayList<>();
        iconView = findViewById(androidx.media.R.id.icon);
        iconView.setOnClickListener(clickListener);
        textView = findViewById(androidx.media.R.id.text);
        textView.setOnClickListener(clickListener);
    }


}
