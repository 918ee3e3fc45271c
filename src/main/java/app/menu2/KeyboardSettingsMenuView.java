/*
 * Menu view showing the layout menu popup. It is built from the running LatinIME instance instead
 * of the passed context and logs an analytics event each time it is created.
 */
package app.menu2;

import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;

import app.common.Analytics;
import app.menu.BaseMenuView;
import app.popup.LayoutMenuPopup;
import app.popup.PopupHolder;

public class KeyboardSettingsMenuView extends BaseMenuView {

	@Override
	protected View createView(Context context) {
		PopupHolder popup = LayoutMenuPopup.create(LatinIME.getInstance());
		Analytics.getInstance().logEvent("keyboard_menu_setting_layout", 2);
		return popup.getView();
	}
}
