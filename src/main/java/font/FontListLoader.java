package font;

import android.content.Context;

import com.xinmei365.fontsdk.bean.Font;

import java.util.ArrayList;

import org.json.JSONObject;

import parser.FontJsonParser;
import fontutil.LogUtils;
import utils.PathUtils;

/**
 * The list is cached under a name derived from the URL for 86400000 ms, which is 24 hours.
 */
public class FontListLoader extends CachedHttpRequest {
    public FontListLoader(Context ctx, String url) {
        context = ctx;
        this.url = url;
        String cacheName = PathUtils.toCacheName(url);
        setCacheConfig(cacheName + "fontlist.dat", 86400000L);
    }

    /**
     * Accepts both snake_case and camelCase error keys. Anything other than errMsg "success" with
     * errCode "0" keeps the message and leaves result null. A missing key reads as "", which also
     * counts as failure. An empty parse leaves result null with no new message.
     */
    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errMsg = "";
            if (jsonObject.has("error_msg")) {
                errMsg = jsonObject. getString("error_msg");
            } else if (jsonObject.has("errorMsg")) {
                errMsg = jsonObject.getString("errorMsg");
            }
            String errCode = "";
            if (jsonObject.has("error_code")) {
                errCode = jsonObject.getString("error_code");
            } else if (jsonObject.has("errorCode")) {
                errCode = jsonObject.getString("errorCode");
            }

            if (!"success".equals(errMsg) || !"0".equals(errCode)) {
                errorMessage = errMsg;
                return;
            }
            String data = jsonObject.getString("data");
            ArrayList<Font> ret = FontJsonParser.parseFonts(context, data);
            if (ret != null && ret.size() != 0) {
                result = ret;
                return;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
            errorMessage = e.getMessage();
        }
    }

    @Override
    public void onSucceeded() {

    }

    @Override
    public void onFailed() {

    }
}
