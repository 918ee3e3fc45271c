/*
 * Hosts the clipboard popup as a menu view and keeps it in step with clipboard history while
 * shown. onShow registers for EventBus events and as a history listener, and shows the
 * FLOAT_CLIPBOARD_CLEAR board; onDestroy undoes all three, so the two calls must pair. The popup
 * is held through a weak reference, which does not keep it reachable. Both callbacks do nothing
 * once the popup is gone.
 */
package app.menu2;

import android.content.Context;
import android.view.View;

import com.bralerix.model.app.ClipBoardItem;

import app.keyboard.suggestion.InputBoardHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ClipboardHistory;
import app.menu.BaseMenuView;
import app.modules.ModuleType;
import app.event2.EventMessage;
import app.popup.ClipboardPopup;

public class ClipboardMenuView extends BaseMenuView {

	private WeakReference<ClipboardPopup> panelRef;

	/**
	 * History changes refresh the popup only while clipboard history is enabled.
	 */
	private ClipboardHistory.ClipboardListener clipboardListener = item -> refreshClipboardItem(item);

	private void refreshClipboardItem(ClipBoardItem clipboardItem) {
		if (ClipboardHistory.getInstance().isEnabled()) {
			if (panelRef != null && panelRef.get() != null) {
				panelRef.get().refreshItems();
			}
		}
	}

	@Override
	protected View createView(Context context) {
		ClipboardPopup clipboardPopup = ClipboardPopup.create(context);
		panelRef = new WeakReference<>(clipboardPopup);
		return clipboardPopup.getView();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		ClipboardHistory.getInstance().removeListener(clipboardListener);
		if (InputBoardHelper.isBoardShown(ModuleType.FLOAT_CLIPBOARD_CLEAR)) {
			InputBoardHelper.hideBoard(ModuleType.FLOAT_CLIPBOARD_CLEAR);
		}
		super.onDestroy();
	}

	@Override
	protected void onShow(String id) {
		super.onShow(id);
		// EventBus throws when a subscriber is registered twice, so a second onShow without an
		// onDestroy between them fails here.
		EventBus.getDefault().register(this);
		ClipboardHistory.getInstance().addListener(clipboardListener);
		if (!InputBoardHelper.isBoardShown(ModuleType.FLOAT_CLIPBOARD_CLEAR)) {
			InputBoardHelper.showBoard(ModuleType.FLOAT_CLIPBOARD_CLEAR);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage event) {
		if (event == null) {
			return;
		}
		if (event.type == EventMessage.EventType.CLIPBOARD_CLEAR) {
			if (panelRef != null && panelRef.get() != null) {
				panelRef.get().clearAll();
			}
		}
	}
}
