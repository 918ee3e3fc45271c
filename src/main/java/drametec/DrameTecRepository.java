/*
 * Keeps the merged list of liked themes that isLiked and getLikes answer from, built from a local
 * file store and the server store. requestLikes starts both loads. Each load callback stores its
 * list, and whichever arrives second merges the two and hands merged to the waiting callbacks.
 * Edits change merged at once and wait in pendingAdds and pendingRemoveKeys until flush sends them
 * to both stores. A load started through refresh also runs onSyncComplete, which pushes
 * differences each way after a successful server fetch and saves the new sync time in preferences.
 */
package drametec;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.theme.like.DrameTec;

import base.AppContextHolder;
import app.graphics.PrefsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DrameTecRepository implements LikeStore {

    private static DrameTecRepository instance;

    private boolean loaded;
    private boolean loading;

    private List<DrameTec> localLikes = null;
    private List<DrameTec> remoteLikes = null;
    private final List<DrameTec> merged = new ArrayList<>();

    // 尚未flush的新增和删除
    private final List<DrameTec> pendingAdds = new ArrayList<>();
    private final List<String> pendingRemoveKeys = new ArrayList<>();

    /**
     * Weak references let a waiting screen be collected; a cleared reference is skipped when
     * notifying.
     */
    private final List<WeakReference<LoadCallback>> waitingCallbacks = new ArrayList<>();
    private final LoadCallback syncCallback;

    private long syncedTime;

    private DrameTecRepository() {
        // Kept in a strong field because waitingCallbacks holds only weak references, so a method
        // reference created inline could be collected before the load finishes.
        syncCallback = this::onSyncComplete;
        final Context context = AppContextHolder.getInstance().getContext();
        // Reads 0 when no sync has been recorded, so every like with a positive likedTime then
        // counts as newer than the last sync.
        syncedTime = PrefsStore.getLongOrDefault(context, "theme_liked_synced_time", 0L);
    }

    /**
     * 把 sourceList 相对 targetList 的差异推送到 store
     *
     * @param sourceList source
     * @param targetList target
     * @param store      store
     */
    private void pushDiff(List<DrameTec> sourceList, List<DrameTec> targetList, LikeStore store) {
        boolean sourceNone = sourceList == null || sourceList.isEmpty();
        boolean targetNone = targetList == null || targetList.isEmpty();

        if (sourceNone && targetNone) {
            return;
        }

        // 目标为空：只添加上次同步之后新增的项
        if (targetNone) {
            // Example: with syncedTime 1000, source likes at 900 and 1200 and an empty target,
            // only the 1200 like is added.
            for (DrameTec like : sourceList) {
                if (like.getLikedTime() > syncedTime) {
                    store.add(like);
                }
            }
            store.flush();
            return;
        }

        DrameTec drameTec;
        List<DrameTec> toAdd = new ArrayList<>();
        List<String> toRemove = new ArrayList<>();

        // 第一步：删除targetList中不在合并列表里（或likedTime不同）的项
        Iterator<DrameTec> it = targetList.iterator();
        // targetList itself is edited through the iterator, so the contains check in the second
        // step sees only the surviving entries.
        outer:
        while (it.hasNext()) {
            drameTec = it.next();
            // An entry survives only when merged holds an equal like with the same likedTime;
            // otherwise its key is queued for removal from the store.
            for (DrameTec mergedLike : merged) {
                if (mergedLike.equals(drameTec) && mergedLike.getLikedTime() == drameTec.getLikedTime()) {
                    continue outer;
                }
            }
            toRemove.add(drameTec.getKey());
            it.remove();
        }

        // 第二步：添加targetList中没有的、上次同步之后新增的项
        if (!sourceNone) {
            for (DrameTec like : sourceList) {
                if (!targetList.contains(like) && like.getLikedTime() > syncedTime) {
                    toAdd.add(like);
                }
            }
        }
        // Removals go before additions, so a key that is removed and re-added in the same pass
        // ends up present in the store.
        store.removeKeys(toRemove);
        store.addAll(toAdd);
        store.flush();
    }

    private void pushToRemote() {
        LikeStore store = RemoteLikeStore.getInstance();
        pushDiff(localLikes, remoteLikes, store);
    }

    private void pushToLocal() {
        LikeStore store = LocalLikeStore.getInstance();
        pushDiff(remoteLikes, localLikes, store);
    }

    private void applySync() {
        // Remote goes first: it drops stale entries from remoteLikes, so pushToLocal then copies
        // only the server entries that remain.
        pushToRemote();
        pushToLocal();

        // Cleared so that the next request waits for fresh results from both stores.
        localLikes = null;
        remoteLikes = null;
    }

    public static DrameTecRepository getInstance() {
        if (instance == null) {
            synchronized (DrameTecRepository.class) {
                if (instance == null) {
                    instance = new DrameTecRepository();
                }
            }
        }
        return instance;
    }

    private void onLocalLoaded(List local) {
        localLikes = local;
        if (mergeIfReady()) {
            notifyWaiters();
        }
    }

    private void onRemoteLoaded(List remote) {
        remoteLikes = remote;
        if (mergeIfReady()) {
            notifyWaiters();
        }
    }

    private void onSyncComplete(List list) {
        loaded = true;
        // loaded is set even when the server fetch failed, so refreshIfStale does nothing until
        // refresh(true). The push and the new sync time happen only after a successful fetch.
        if (RemoteLikeStore.getInstance().isSynced()) {
            applySync();
            syncedTime = System.currentTimeMillis();
            final Context context = AppContextHolder.getInstance().getContext();
            PrefsStore.putLong(context, "theme_liked_synced_time", syncedTime);
        }
    }

    private void addMerged(DrameTec like) {
        // 去重
        if (!merged.contains(like)) {
            merged.add(like);
        }
    }

    /**
     * 已同步时以远程列表为准，再加入上次同步之后本地新增的项；否则只用本地列表
     */
    private boolean mergeIfReady() {
        if (localLikes == null || remoteLikes == null) {
            return false;
        }
        merged.clear();

        // Example: syncedTime 1000, remote [A] and local [A, C at 1500, D at 800] give merged [A,
        // C]. D is left out because it is not newer than the last sync; applySync later adds C to
        // the server and removes D from the local file.
        if (RemoteLikeStore.getInstance().isSynced()) {
            for (DrameTec like : remoteLikes) {
                addMerged(like);
            }

            for (DrameTec like : localLikes) {
                if (like.getLikedTime() > syncedTime) {
                    addMerged(like);
                }
            }
        } else {
            // The local list is copied as it is, without the equals() check that addMerged
            // applies.
            merged.addAll(localLikes);
        }
        // Cleared here, not in the load callbacks, so a request that arrives between the two loads
        // joins the waiters instead of starting another load.
        loading = false;
        return true;
    }

    private void notifyWaiters() {
        for (WeakReference<LoadCallback> ref : waitingCallbacks) {
            final LoadCallback callback = ref.get();
            if (callback != null) {
                // Each callback gets the live merged list, not a copy.
                callback.onLoaded(merged);
            }
        }
        waitingCallbacks.clear();
    }

    @Override
    public void removeKeys(@NonNull List<String> removeKeys) {
        for (String key : removeKeys) {
            removeKey(key);
        }
    }

    @Override
    public void addAll(@NonNull List<DrameTec> toAdd) {
        for (DrameTec add : toAdd) {
            add(add);
        }
    }

    @Override
    public void add(@NonNull DrameTec like) {
        // Duplicates by equals() are ignored. merged changes at once, so isLiked() sees the like
        // before flush. A queued removal of the same key is dropped; the like it removed is then
        // either still queued or already stored, so it is not queued again.
        boolean removalDropped = pendingRemoveKeys.removeAll(Collections.singleton(like.getKey()));
        if (merged.contains(like)) {
            return;
        }
        if (!removalDropped && !pendingAdds.contains(like)) {
            pendingAdds.add(like);
        }
        merged.add(like);
    }

    @Override
    public void flush() {
        boolean nullAdds = pendingAdds.isEmpty();
        boolean nullRemovals = pendingRemoveKeys.isEmpty();
        // Adds go out before removals, so a like that is added and then removed before the same
        // flush ends up removed in both stores.
        if (!nullAdds) {
            LocalLikeStore.getInstance().addAll(pendingAdds);
            RemoteLikeStore.getInstance().addAll(pendingAdds);
        }
        if (!nullRemovals) {
            LocalLikeStore.getInstance().removeKeys(pendingRemoveKeys);
            RemoteLikeStore.getInstance().removeKeys(pendingRemoveKeys);
        }
        if (!nullAdds || !nullRemovals) {
            // 只有本地需要写文件
            LocalLikeStore.getInstance().flush();
        }
        pendingAdds.clear();
        pendingRemoveKeys.clear();
    }

    public void removeKey(@NonNull String key) {
        // The key is queued even when no merged entry matches, and duplicates are not filtered;
        // only the first matching merged entry is dropped.
        pendingRemoveKeys.add(key);
        Iterator<DrameTec> it = merged.iterator();
        while (it.hasNext()) {
            if (key.equals(it.next().getKey())) {
                it.remove();
                break;
            }
        }
    }

    public void requestLikes(@NonNull LoadCallback callback) {
        if (loaded) {
            // After a finished sync the callback runs at once with the live list, and no load
            // starts.
            callback.onLoaded(merged);
            return;
        }

        waitingCallbacks.add(new WeakReference<>(callback));
        if (loading) {
            return;
        }

        loading = true;
        // Both lists are cleared so mergeIfReady waits for this round's two results; the remote
        // fetch may call back before this method returns.
        localLikes = null;
        remoteLikes = null;

        LocalLikeStore.getInstance().loadLikes(this::onLocalLoaded);
        RemoteLikeStore.getInstance().fetchLikes(this::onRemoteLoaded);
    }

    public List<DrameTec> getLikes(){
        return new ArrayList<>(merged);
    }

    public boolean isLiked(@Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        for (DrameTec like : merged) {
            if (key.equals(like.getKey())) {
                return true;
            }
        }
        return false;
    }

    public void addLike(String key, String pkg, String url, int vip) {
        // Incomplete likes are dropped. The liked time is the current clock, so the like counts as
        // newer than any sync recorded before it.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(pkg) || TextUtils.isEmpty(url)) {
            return;
        }

        add(new DrameTec(key, pkg, url, vip, System.currentTimeMillis()));
    }

    public void refreshIfStale() {
        refresh(false);
    }

    public void refresh(boolean reset) {
        // reset forces a new load even after a finished sync; without it, a loaded repository does
        // nothing here.
        if (reset) {
            loaded = false;
        }

        if (loaded) {
            return;
        }

        requestLikes(syncCallback);
    }
}
