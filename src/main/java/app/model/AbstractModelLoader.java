/*
 * Holds the three lookup maps that a loader fills while reading a model. The static load method
 * reads the model at a path through a FileModelLoader and returns null if loading fails.
 */
package app.model;

import android.content.Context;

import com.android.inputmethod.latin.RnnModel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractModelLoader {
    protected final Map<String, Integer> bigramToId = new HashMap();
    protected final Map<Integer, String> idToWord = new Hashtable();
    protected final Map<String, Integer> wordToId = new HashMap();

    public static RnnModel load(String path, Context context, Locale locale) {
        return new FileModelLoader(path).loadModel(context, locale);
    }
}
