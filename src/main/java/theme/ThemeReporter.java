/*
 * Sends one theme event (operation, theme id, package name) to the remote API, along with screen
 * info, the input method id, the current time in milliseconds as a string and the default locale's
 * language. The call is queued to run asynchronously, and both callbacks are empty. The response
 * and any failure are therefore ignored, and the caller gets no result.
 */
package theme;

import android.content.Context;

import androidx.annotation.NonNull;

import textutil.InputMethodUtils;
import app.graphics.ScreenUtils;

import com.bralerix.model.Empty;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeReporter {
    public static void reportTheme(@NonNull Context context, String operation, String themeId,String packageName) {
        RequestManager
                .getInstance()
                .getKikaApi()
                .reportThemeEvent(themeId, packageName,
                        ScreenUtils.getScreenInfo(context),
                        InputMethodUtils.getInputMethodId(),
                        String.valueOf(System.currentTimeMillis()),
                        operation,
                        "YOUR_APP_KEY",
                         Locale.getDefault().getLanguage())
                .enqueue(new Callback<ResultData<Empty>>() {
                    @Override
                    public void onResponse(Call<ResultData<Empty>> call, Response<ResultData<Empty>> response) {
                    }

                    @Override
                    public void onFailure(Call<ResultData<Empty>> call, Throwable t) {
                    }
                });
    }

}
