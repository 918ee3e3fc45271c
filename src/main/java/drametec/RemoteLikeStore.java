/*
 * Sends like changes to the server and fetches the server's like list. Each of these runs as an
 * asynchronous request, and only when a user name is set and the network is connected. Writes go
 * out at once, which is why flush does nothing, and the request callbacks take no action on the
 * result. fetchLikes reports through the callback and sets synced, which DrameTecRepository reads
 * to decide whether the server list counts.
 */
package drametec;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.theme.like.DrameTec;
import com.bralerix.theme.like.DrameTecList;

import base.AppContextHolder;
import app.graphics.ScreenUtils;
import user.online.UserOnlineManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

class RemoteLikeStore implements LikeStore {

    private static RemoteLikeStore instance;

    /**
     * True only after a successful fetch. Cleared on fetch error, or when there is no user name or
     * no network. DrameTecRepository uses it to decide whether the server list counts.
     */
    private boolean synced;

    private RemoteLikeStore() {
        this.synced = false;
    }

    static RemoteLikeStore getInstance() {
        if (instance == null) {
            synchronized (RemoteLikeStore.class) {
                if (instance == null) {
                    instance = new RemoteLikeStore();
                }
            }
        }
        return instance;
    }

    @Override
    public void removeKeys(@NonNull List<String> removeKeys) {
        // An empty list sends no request.
        if (removeKeys.isEmpty()) {
            return;
        }
        uploadRemovals(removeKeys);
    }

    @Override
    public void addAll(@NonNull List<DrameTec> toAdd) {
        if (toAdd.isEmpty()) {
            return;
        }
        // Uses the same DrameTecList type that fetchLikes receives, serialised by uploadLikes.
        DrameTecList list = new DrameTecList();
        list.setThemeList(toAdd);
        uploadLikes(list);
    }

    @Override
    public void add(@NonNull DrameTec like) {
        // A single like goes through addAll, so it is sent as a one-element list.
        List<DrameTec> likes = new ArrayList<>();
        likes.add(like);
        addAll(likes);
    }

    private void uploadRemovals(@NonNull List<String> keys) {
        // Without a user name or a network connection the removal is dropped and no request is
        // made.
        if (!keys.isEmpty()
                && !TextUtils.isEmpty(UserOnlineManager.getInstance().getUserName())
                && ScreenUtils.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
            try {
                // Body shape is an object with a keys array holding one string per key, for
                // example {"keys":["k1","k2"]} for two keys.
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                for (String key : keys) {
                    array.put(key);
                }
                object.put("keys",array);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
                // The response is not inspected; only the base onError handling runs.
                RequestManager.getInstance().getKikaApi().cancelLikeTheme(requestBody).enqueue(new RequestManager.Callback<ResultData<Empty>>() {
                    @Override
                    public void onError() {
                        super.onError();
                    }
                    @Override
                    public void success(Response<ResultData<Empty>> response, ResultData<Empty> data) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadLikes(DrameTecList list) {
        // Same preconditions as uploadRemovals; the body is the serialised DrameTecList.
        if (list != null && list.getThemeList() != null && !list.getThemeList().isEmpty()
                && !TextUtils.isEmpty(UserOnlineManager.getInstance().getUserName()) && ScreenUtils.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
            String json;
            try {
                json = LoganSquare.serialize(list);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                RequestManager.getInstance().getKikaApi().likeTheme(requestBody).enqueue(new RequestManager.Callback<ResultData<Empty>>() {
                    @Override
                    public void onError() {
                        super.onError();
                    }
                    @Override
                    public void success(Response<ResultData<Empty>> response, ResultData<Empty> data) {
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void flush() {
        // net has no dirty flush, it's write-through
    }

    public void fetchLikes(@NonNull LoadCallback callback) {
        // When this check fails the callback runs synchronously with an empty list, so the caller
        // can get it before fetchLikes returns.
        if (!TextUtils.isEmpty(UserOnlineManager.getInstance().getUserName()) && ScreenUtils.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
            RequestManager.getInstance().getKikaApi().getLikedThemes().enqueue(new RequestManager.Callback<ResultData<DrameTecList>>() {
                @Override
                public void onError() {
                    super.onError();
                    // A failed fetch still calls back with an empty list, so a repository waiting
                    // for both loads is not left waiting.
                    synced = false;
                    callback.onLoaded(new ArrayList<>());
                }

                @Override
                public void success(Response<ResultData<DrameTecList>> response, ResultData<DrameTecList> data) {
                    DrameTec drameTec;
                    List<DrameTec> toDeliver = new ArrayList<>();
                    DrameTecList likeList = data.data;
                    // A response without data still counts as a successful sync and delivers an
                    // empty list, which DrameTecRepository then treats as the server's full list.
                    if (likeList != null) {
                        List<DrameTec> items = likeList.getThemeList();
                        if (items != null && !items.isEmpty()) {
                            for (Object item : items) {
                                drameTec = (DrameTec) item;
                                // Invalid entries are dropped, the same filter LocalLikeStore
                                // applies to its file.
                                if (drameTec.isValid()) {
                                    toDeliver.add(drameTec);
                                }
                            }
                        }
                    }
                    synced = true;
                    callback.onLoaded(toDeliver);
                }
            });
        } else {
            synced = false;
            callback.onLoaded(new ArrayList<>());
        }
    }

    public boolean isSynced() {
        return synced;
    }
}
