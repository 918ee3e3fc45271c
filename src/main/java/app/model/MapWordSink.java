package app.model;

import java.util.Map;

/**
 * Records each line as a map key with its zero-based line index as the value. A repeated line
 * overwrites the earlier index.
 */
public final class MapWordSink implements ModelBody.LineSink {
    public final Map map;

    public MapWordSink(Map map2) {
        this.map = map2;
    }

    @Override
    public final void accept(String str, int i) {
        this.map.put(str, Integer.valueOf(i));
    }
}
