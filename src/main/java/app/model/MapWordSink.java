/*
 * Line sink that maps each line to its zero-based index; a repeated line keeps the later index.
 */
package app.model;

import java.util.Map;

public final class MapWordSink implements ModelBody.LineSink {
    public final Map map;

    public MapWordSink(Map map) {
        this.map = map;
    }

    @Override
    public final void accept(String line, int index) {
        this.map.put(line, Integer.valueOf(index));
    }
}
