/*
 * Menu view whose content is the view of a new SelectorPopup, built each time createView runs.
 */
package app.menu2;

import android.content.Context;
import android.view.View;

import app.menu.BaseMenuView;
import app.popup.SelectorPopup;

public class DefaultMenuView extends BaseMenuView {

	@Override
	protected View createView(Context context) {
		return SelectorPopup.create(context).getView();
	}
}
