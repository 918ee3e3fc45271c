/*
 * Downloads the feature-switch list over HTTP and returns its "data" object as a JSON string, or
 * null. fetchFeatureList picks the URL, fetchJsonData calls httpGet with the common query
 * parameters and unwraps the response envelope, and httpGet runs a blocking OkHttp GET. The HTTP
 * client and environment flag come from FeatureConfigManager's settings, so setConfigSettings must
 * be called before any fetch. Calls block, which is why the manager runs them on its background
 * executor.
 */
package app.feature;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class FeatureConfigFetcher {

    /**
     * When non-empty, replaces both built-in endpoints; it is shared static state for every fetch.
     */
    static String overrideUrl;
    /**
     * 调用网络接口获取功能开关列表
     */
    public static String fetchFeatureList() throws FeatureConfigException, IOException {
        String url = null;
        if (!TextUtils.isEmpty(overrideUrl)) {
            url = overrideUrl;
        } else if (FeatureConfigManager.getInstance().getConfigSettings().isDevEnvironment()) {
            url = "https://api-dev.featureconfig.example/v1/utils/feature_list";
        } else {
            url = "https://api.featureconfig.example/v1/utils/feature_list";
        }
        return fetchJsonData(url);
    }

    /**
     * Returns null for an empty body, unparseable JSON or a missing "data" object. It throws only
     * when the envelope's errorCode is not 0.
     */
    static String fetchJsonData(String url) throws FeatureConfigException, IOException {
        String result = httpGet(url, buildCommonParams());
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        JSONObject resultObj;
        try {
            resultObj = new JSONObject(result);
        }catch (JSONException jsonError) {
            return null;
        }

        // A missing errorCode counts as -1, so an envelope without one is treated as a failure and
        // throws.
        int errorCode = resultObj.optInt("errorCode", -1);

        if (errorCode != 0) {
            throw new FeatureConfigException(errorCode, resultObj.optString("errorMsg", "unknown"));
        }

        JSONObject data = resultObj.optJSONObject("data");

        return data == null ? null : data.toString();
    }

    /**
     * Builds the query parameters sent with every request; at present only install_age, fixed at
     * "0".
     */
    static Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("install_age", String.valueOf(0));

        return params;
    }

    /**
     * Appends each parameter as an encoded query pair, then executes the call synchronously on the
     * calling thread. It returns the body text only for 2xx statuses. Other statuses close the
     * response and return null. IOExceptions are logged and rethrown.
     */
    public static String httpGet(String url, Map<String, String> params) throws IOException {
        OkHttpClient httpClient = FeatureConfigManager.getInstance().getConfigSettings().getHttpClient();
        HttpUrl.Builder httpUrlBuilder = HttpUrl.get(url).newBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        HttpUrl httpUrl = httpUrlBuilder.build();
        if (Log.isLoggable("FC.Request", Log.VERBOSE)) {
            Log.v("FC.Request", "Request.get request url is " + httpUrl);
        }

        // Builds the URL again from the same builder, which yields the same URL as the one logged
        // above.
        Request request = new Request.Builder().get().url(httpUrlBuilder.build()).build();
        Response response;
        Call call = httpClient.newCall(request);

        try {
            response = call.execute();
        } catch (IOException e) {
            if (Log.isLoggable("FC.Request", Log.ERROR)) {
                Log.e("FC.Request", "execute request failed", e);
            }
            throw e;
        }

        if (response != null) {
            int statusCode = response.code();
            if (statusCode >= 200 && statusCode < 300) {
                // string() reads the whole body and closes the response, so the success path needs
                // no explicit close.
                String result = response.body().string();
                if (Log.isLoggable("FC.Request", Log.VERBOSE)) {
                    Log.v("FC.Request", "Request.get result is\n\t" + result);
                }
                return result;
            }
            response.close();
        }

        return null;
    }
}
