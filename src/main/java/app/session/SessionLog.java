package app.session;

import app.image.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug lines about the current typing session, written out together when the keyboard hides.
 */
public class SessionLog {
    private static final List<String> lines = new ArrayList<>();

    public static synchronized void add(String line) {
        lines.add(line);
    }

    public static synchronized void flush() {
        for (String line : lines) {
            Logger2.log("SessionLog", line);
        }
        lines.clear();
    }
}
