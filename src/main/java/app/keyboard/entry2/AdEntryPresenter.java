/*
 * Runs a toolbar ad entry from the current keyboard theme. bindEntry takes the theme, puts the
 * theme's ad image on the entry button when the theme has one, and installs the click listener. On
 * a click the listener reads the ad URL and page title from the same stored theme. It then opens
 * the URL through DownloadHelper, or in an in-app WebPageActivity when the theme gives a title.
 * bindEntry must run before any click, because the listener relies on toolbarConfig.
 */
package app.keyboard.entry2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import textutil.InputMethodUtils;
import app.keyboard.layout.KeyboardTheme;
import theme.ThemeManager;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.ui.WebPageActivity;
import com.bralerix.utils.DownloadHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class AdEntryPresenter extends EntryPresenter {

    /**
     * Set on each bind and read on every click, so a click uses whichever theme was current at the
     * last bind.
     */
    private KeyboardTheme toolbarConfig;

    @Override
    public void bindEntry(EntryModel entry) {
        toolbarConfig = (KeyboardTheme) ThemeManager.getInstance().getCurrentTheme();
        Drawable drawable = toolbarConfig.getKeyboardResources().getDrawable(
                "keyboard_toolbar_ad_image");
        // When the theme lacks "keyboard_toolbar_ad_image", the button keeps whatever image the
        // layout already gave it.
        if (drawable != null) {
            aQuery.find(R.id.entry_image_button).setImage(drawable);
        }
        aQuery.setClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String adUrl = toolbarConfig.getKeyboardResources().adUrl;
            // A null or empty URL makes the click do nothing.
            if(TextUtils.isEmpty(adUrl)) {
                return;
            }
            // An empty title selects the external link path; any non-empty title selects the web
            // page path, which first appends the "what" parameter to the URL.
            if(TextUtils.isEmpty(toolbarConfig.getKeyboardResources().webpageTitle)) {
                DownloadHelper.openLink(v.getContext(), adUrl);
            } else {
                adUrl = InputMethodUtils.appendParam(adUrl, "what");
                Intent intent = WebPageActivity.newIntent(
                        v.getContext(), adUrl, toolbarConfig.getKeyboardResources().webpageTitle, "kb_toolbar");
                v.getContext().startActivity(intent);
            }
        }
    };
}
