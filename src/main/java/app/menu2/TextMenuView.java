/*
 * Menu view showing a quick theme popup whose source is the stored text. setText may come before
 * or after createView: the text is kept for creation and also forwarded to a live panel. onDestroy
 * removes the panel's theme listener.
 */
package app.menu2;

import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;

import app.menu.BaseMenuView;
import app.popup.QuickThemePopup;

public class TextMenuView extends BaseMenuView {
	private String text;
	private QuickThemePopup panel;

	@Override
	protected View createView(Context context) {
		panel = QuickThemePopup.create(context, LatinIME.getInstance());
		panel.setSource(text);
		return panel.getView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (panel != null) {
			panel.removeThemeListener();
		}
	}

	public void setText(String text) {
		this.text = text;
		if (panel != null) {
			panel.setSource(text);
		}
	}
}
