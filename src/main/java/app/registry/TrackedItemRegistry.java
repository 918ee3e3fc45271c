package app.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.tracking.TrackedItem;

/**
 * The views currently registered for tracking; the root-view crawler walks their windows.
 * Nothing in the app registers views yet, so the list stays empty.
 */
public final class TrackedItemRegistry {

    private static final TrackedItemRegistry INSTANCE = new TrackedItemRegistry();

    private final List<TrackedItem> items = new ArrayList<>();

    private TrackedItemRegistry() {
    }

    public static TrackedItemRegistry getInstance() {
        return INSTANCE;
    }

    /** A snapshot of the registered items. */
    public synchronized Collection<TrackedItem> getTrackedItems() {
        return new ArrayList<>(items);
    }
}
