/*
 * Holds the local like list in memory and saves it to the theme_likes file as JSON. loadLikes
 * reads and parses the file on an IO worker, then on the UI thread replaces the list with its
 * valid entries before calling back. add, addAll and removeKey only edit memory and set dirty.
 * flush then schedules saveLocal on an IO worker, which writes a snapshot.
 */
package drametec;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.theme.like.DrameTec;
import app.image.Logger2;

import base.AppContextHolder;
import app.graphics.FileHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 以JSON格式把点赞列表持久化到本地，改动在flush之后写文件
 */

    class LocalLikeStore  implements LikeStore {

    private static LocalLikeStore instance;

    /**
     * Volatile because edits set it on the caller's thread while saveLocal clears it on an IO
     * worker.
     */
    private volatile boolean dirty; // 列表是否有尚未写入文件的改动
    /**
     * The list is guarded by this store's lock. saveLocal copies it on an IO worker while add and
     * remove may run on the caller's thread.
     */
    private final List<DrameTec> likes = new ArrayList<>();


    private LocalLikeStore() {
    }

    static LocalLikeStore getInstance() {
        if (instance == null) {
            synchronized (LocalLikeStore.class) {
                if (instance == null) {
                    instance = new LocalLikeStore();
                }
            }
        }
        return instance;
    }

    /**
     * An empty list deletes the file instead of writing one. dirty is set again on failure, so
     * after an exception the next flush() tries again.
     */
    private void saveLocal(Class type) {
        List<DrameTec> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(likes);
            // Cleared before writing, so an edit made during the write sets it again and the next
            // flush saves that edit.
            dirty = false;
        }
        try {
            if (snapshot.isEmpty()){
                FileHelper.deleteFile(AppContextHolder.getInstance().getContext(),"theme_likes");
            }else {
                String json = LoganSquare.serialize(snapshot);
                FileHelper.writeFile(AppContextHolder.getInstance().getContext(),"theme_likes",json);
            }
        } catch (Exception e) {
            dirty = true;
            e.printStackTrace();
        }
    }

    private synchronized void filterAndDeliver(LoadCallback callback, List list) {
        DrameTec drameTec;
        likes.clear();
        // A null list, from an empty read or a parse failure, leaves the store empty.
        if (list != null && !list.isEmpty()) {
            for (Object like : list) {
                drameTec = (DrameTec) like;
                if (drameTec.isValid()) {
                    likes.add(drameTec);
                }
            }
        }
        // The callback gets a copy, so later edits to the store do not change the caller's list.
        callback.onLoaded(new ArrayList<>(likes));
    }

    @Override
    public void removeKeys(@NonNull List<String> removeKeys) {
        if (removeKeys.isEmpty()) return;
        for (String key : removeKeys) {
            removeKey(key);
        }
    }

    @Override
    public synchronized void addAll(@NonNull List<DrameTec> toAdd) {
        if (toAdd.isEmpty()) return;
        // Entries are appended without a duplicate check.
        likes.addAll(toAdd);
        dirty = true;
    }

    @Override
    public synchronized void add(@NonNull DrameTec like) {
        likes.add(like);
        dirty = true;
    }

    @Override
    public void flush() {
        // With no pending edits nothing is scheduled, so repeated flushes do not rewrite the file.
        if (!dirty) {
            return;
        } // 没有发生过任何数据更新，不写入文件
        WorkMan.getInstance().obtain(Void.class)
                .submit(WorkMode.IO(), this::saveLocal);
    }

    public synchronized void removeKey(@NonNull String key) {
        Iterator<DrameTec> it = likes.iterator();
        while (it.hasNext()) {
            // Only the first entry with the key is removed, and dirty is set only when one is
            // found.
            if (key.equals(it.next().getKey())) {
                it.remove();
                dirty = true;
                break;
            }
        }
    }

    /**
     * 在工作线程中读取文件，在主线程中回调
     */
    public void loadLikes(@NonNull LoadCallback callback) {
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(),ignored -> {
                   try {
                        String json = FileHelper.readFile(AppContextHolder.getInstance().getContext(), "theme_likes");
                        // An empty read and a parse failure both return null, which
                        // filterAndDeliver treats as an empty list.
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                return LoganSquare.parseList(json, DrameTec.class);
                            } catch (Exception e) {
                                Logger2.logThrowable(e);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                })
                .submit(WorkMode.UI(), data -> {
                    filterAndDeliver(callback,data);
                });
    }

}
