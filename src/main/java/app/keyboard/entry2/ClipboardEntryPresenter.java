/*
 * Tints the clipboard toolbar icon with the theme's "colorSuggested" value and opens the clipboard
 * board on click. A click goes through a popup guard, then records a PASTE toolbar click, lets
 * ZalvaNorManager try to consume any pending item, shows the clipboard board and logs
 * "toolbar_clipboard".
 */
package app.keyboard.entry2;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.Analytics;
import app.common.ZalvaNorManager;
import app.common.PopupState;
import app.keyboard.entry.SpecialKeyboardEntry;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.tracking.PortTrackReporter;
import app.tracking.ToolbarType;
import theme.ThemeManager;

public class ClipboardEntryPresenter extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel entry) {
        AppCompatImageView children = (AppCompatImageView) aQuery.find(R.id.entryIV).getView();
        // resolveInt falls back to 0 when the key is missing, and ColorStateList.valueOf(0) is a
        // fully transparent tint.
        ImageViewCompat.setImageTintList(children, ColorStateList.valueOf(
                ThemeManager.getInstance().resolveInt("colorSuggested", 0)));
        aQuery.setClickListener(view -> {
            // Clicks are dropped while a popup is active, unless the popup is in its special state
            // or the tryout page is showing.
            if (PopupState.isActive() && !PopupState.isInSpecialState()
                    && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
                return;
            }
            PortTrackReporter.INSTANCE.trackPortToolbarClick(ToolbarType.PASTE);
            ZalvaNorManager.getInstance().tryConsumePending();
            InputBoardHelper.showBoard(ModuleType.BOARD_CLIPBOARD);
            Analytics.getInstance().logEvent("toolbar_clipboard", 2);
        });
    }
}
