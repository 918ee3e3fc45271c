package app.session;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * How often the keyboard started in each app and for each kind of field (text, number, phone,
 * date/time), since the process started.
 */
public class EditorStats {
    private static final Map<String, Integer> packages = new HashMap<>();
    private static final Map<Integer, Integer> types = new HashMap<>();

    public static synchronized void record(EditorInfo info) {
        if (info == null || info.packageName == null) {
            return;
        }
        Integer count = packages.get(info.packageName);
        packages.put(info.packageName, count == null ? 1 : count + 1);
    }

    public static synchronized void recordType(EditorInfo info) {
        if (info == null) {
            return;
        }
        int type = info.inputType & InputType.TYPE_MASK_CLASS;
        Integer count = types.get(type);
        types.put(type, count == null ? 1 : count + 1);
    }
}
