package fcm;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.graphics.PrefsStore;
import base.AppContextHolder;

import com.bralerix.request.RequestManager;

import retrofit2.Response;

/**
 * Sends one FCM registration token to the server (POST utils/fcm-token) off the main thread and
 * reports the outcome to its callback on the main thread. A token the server accepted is stored,
 * so isSent tells FcmInstanceIdService not to schedule it again.
 */
public class TokenSendTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "TokenSendTask";
    private static final String PREF_SENT_TOKEN = "pref_fcm_sent_token";

    public interface TokenCallback {
        void onSuccessful(TokenSendTask task, String token);

        void onFailed(TokenSendTask task, String token);
    }

    private final String token;
    private final TokenCallback callback;

    public TokenSendTask(String token, TokenCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    /**
     * True when this token is the last one the server accepted.
     */
    public static boolean isSent(String token) {
        return !TextUtils.isEmpty(token)
                && token.equals(PrefsStore.getString(AppContextHolder.getInstance().getContext(), PREF_SENT_TOKEN));
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            Response<?> response = RequestManager.getInstance().getUserApi().uploadFcmToken(token).execute();
            return response.isSuccessful();
        } catch (Exception e) {
            Log.w(TAG, "send token failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (sent) {
            PrefsStore.putString(AppContextHolder.getInstance().getContext(), PREF_SENT_TOKEN, token);
            if (callback != null) {
                callback.onSuccessful(this, token);
            }
        } else if (callback != null) {
            callback.onFailed(this, token);
        }
    }
}
