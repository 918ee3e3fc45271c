/*
 * OkHttp interceptor that logs each request path, decodes the URL query into an ordered map and
 * offers the path and parameters to resolveResponse. A non-null result is returned as the response
 * without calling the chain; otherwise the original request proceeds unchanged.
 */
package http;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class QueryParamInterceptor implements Interceptor {

    public static final String TAG = "a";


    public QueryParamInterceptor() {
    }

    private int count = 0;

    @Override
    public Response intercept(Chain chain) throws IOException {Request request = chain.request();
        String cmd = request.url().uri().getPath();
        Log.d(TAG, "intercept: path=" + cmd);
        // get path and params
        Map<String, String> paramMap = parseQuery(request.url().url());
        // resolve response
        Response response = resolveResponse(chain, cmd, paramMap);
        if (null != response) {
            return response;
        } else {
            Log.i(TAG, "intercept: null == response");
        }
        // proceed
        return chain.proceed(chain.request());
    }


    private Response resolveResponse(Chain chain, String path, Map<String, String> paramMap) {

        return null;
    }

    /**
     * Splits the raw query on '&' and each part at its first '=', URL-decoding both sides as
     * UTF-8. For example, "a=1&b=x%3Dy&a=2" gives a=2 and b=x=y, because a repeated name
     * overwrites its value but keeps its first position.
     */
    public static Map<String, String> parseQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> parameters = new LinkedHashMap<>();
        String query = url.getQuery();
        // A URL with no query, or with an empty one, yields an empty map.
        if (!TextUtils.isEmpty(query)) {
            for (String param : query.split("&")) {
                int index = param.indexOf('=');
                // a parameter without '=' has an empty value
                if (index < 0) {
                    parameters.put(URLDecoder.decode(param, "UTF-8"), "");
                    continue;
                }
                parameters.put(URLDecoder.decode(param.substring(0, index), "UTF-8"),
                        URLDecoder.decode(param.substring(index + 1), "UTF-8"));
            }
        }
        return parameters;
    }
}
