package app.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.graphics.PrefsStore;
import base.AppContextHolder;

import com.bralerix.model.app.ClipBoardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The keyboard's clipboard history. While enabled it records each text the system clipboard
 * receives (newest first, pinned items on top, at most MAX_ITEMS unpinned ones) and keeps the
 * list in the app's saved objects. A fresh copy is "active" (offered for pasting) until the
 * keyboard hides or it is pasted, and marks the history as having a new clip until it is seen.
 */
public class ClipboardHistory {
    private static final String PREF_ENABLED = "clipboard_history_enabled";
    private static final String SAVED_ITEMS = "clipboard_history_items";
    private static final int MAX_ITEMS = 30;

    public interface ClipboardListener {
        void onItemAdded(ClipBoardItem item);
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    private static volatile ClipboardHistory instance;

    private final Context context;
    private final List<ClipBoardItem> items = new ArrayList<>();
    private final List<ClipboardListener> listeners = new CopyOnWriteArrayList<>();
    private OnCountChangedListener countListener;
    private boolean active;
    private boolean hasNewClip;
    private boolean needRefresh = true;

    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = this::onPrimaryClipChanged;

    public static ClipboardHistory getInstance() {
        if (instance == null) {
            synchronized (ClipboardHistory.class) {
                if (instance == null) {
                    instance = new ClipboardHistory(AppContextHolder.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    private ClipboardHistory(Context context) {
        this.context = context.getApplicationContext();
        items.addAll(PrefsStore.loadObjects(ClipBoardItem.class, SAVED_ITEMS));
        Collections.sort(items);
        ClipboardManager cm = clipboardManager();
        if (cm != null) {
            cm.addPrimaryClipChangedListener(clipListener);
        }
    }

    private ClipboardManager clipboardManager() {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void onPrimaryClipChanged() {
        needRefresh = false;
        if (!isEnabled()) {
            return;
        }
        ClipboardManager cm = clipboardManager();
        ClipData clip = cm != null ? cm.getPrimaryClip() : null;
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipBoardItem item = add(text.toString());
        active = true;
        hasNewClip = true;
        for (ClipboardListener listener : listeners) {
            listener.onItemAdded(item);
        }
    }

    /** A text copied again moves to the front (keeping its pin); the oldest unpinned ones drop off. */
    private synchronized ClipBoardItem add(String text) {
        ClipBoardItem item = null;
        for (ClipBoardItem existing : items) {
            if (text.equals(existing.getContent())) {
                item = existing;
                break;
            }
        }
        if (item != null) {
            items.remove(item);
            item.setTimestamp(System.currentTimeMillis());
        } else {
            item = new ClipBoardItem(text, System.currentTimeMillis());
        }
        items.add(item);
        Collections.sort(items);
        int unpinned = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isTop() && ++unpinned > MAX_ITEMS) {
                items.remove(i--);
            }
        }
        changed();
        return item;
    }

    private void changed() {
        PrefsStore.saveObjectsAsync(new ArrayList<>(items), ClipBoardItem.class, SAVED_ITEMS);
        if (countListener != null) {
            countListener.onCountChanged(items.size());
        }
    }

    public boolean isEnabled() {
        return PrefsStore.getBooleanOrDefault(context, PREF_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        PrefsStore.putBoolean(context, PREF_ENABLED, enabled);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setHasNewClip(boolean hasNewClip) {
        this.hasNewClip = hasNewClip;
    }

    /** Typing marks the offered clip as stale: the next read checks the system clipboard again. */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public synchronized boolean hasItems() {
        return !items.isEmpty();
    }

    public synchronized List<ClipBoardItem> getItems() {
        return new ArrayList<>(items);
    }

    /** A pinned or unpinned item keeps its place in the list by the natural order. */
    public synchronized void updateItem(ClipBoardItem item) {
        Collections.sort(items);
        changed();
    }

    public synchronized void removeItem(ClipBoardItem item) {
        if (items.remove(item)) {
            changed();
        }
    }

    public synchronized void clearItems() {
        items.clear();
        changed();
    }

    public void addListener(ClipboardListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ClipboardListener listener) {
        listeners.remove(listener);
    }

    public void setOnCountChangedListener(OnCountChangedListener listener) {
        countListener = listener;
    }

    /** The panel closed: it no longer hears count changes. */
    public void release() {
        countListener = null;
    }
}
