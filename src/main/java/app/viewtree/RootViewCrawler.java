/*
 * Starts a crawl from the window roots that contain currently tracked views. collectRootViews
 * takes each visible view from TrackedItemRegistry, maps it to its root view, drops duplicates and
 * keeps the result ordered by ascending z. crawl then hands every root to the visitor together
 * with the delegate crawler, which handles the descent into children. The rootView argument to
 * crawl is not used.
 */
package app.viewtree;

import android.view.View;

import androidx.annotation.NonNull;

import app.registry.TrackedItemRegistry;
import app.tracking.TrackedItem;
import app.viewutil.JsonUtils;
import app.viewutil.ScreenInfo;
import app.viewutil.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class RootViewCrawler implements ViewCrawler {

    private final ViewCrawler delegate;

    public RootViewCrawler(ViewCrawler delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject describe(View view) {
        // Reports a zero position and size merged with ScreenInfo data rather than any one view's
        // geometry.
        final JSONObject properties = JsonUtils.createState(0, 0, 0, 0);
        JsonUtils.merge(properties, ScreenInfo.get());
        return properties;
    }

    @NonNull ArrayList<View> collectRootViews() {
        ArrayList<View> posted = new ArrayList<>();
        TrackedItemRegistry collector = TrackedItemRegistry.getInstance();
        if (null != collector) {
            Collection<TrackedItem> rejectedEvents = collector.getTrackedItems();
            // An identity map, so that a root view reached from several tracked items is added
            // once.
            final IdentityHashMap<View, View> enclosedRootViews
                = new IdentityHashMap<>(rejectedEvents.size() * 2 + 3);
            for (TrackedItem rejectedEvent: rejectedEvents) {
                final View eventRoot = rejectedEvent.getView();
                if (null != eventRoot && ViewUtils.isVisible(eventRoot)) {
                    final View enclosedRootView = eventRoot.getRootView();
                    if (null != enclosedRootView && !enclosedRootViews.containsKey(enclosedRootView)) {
                        enclosedRootViews.put(enclosedRootView, enclosedRootView);
                        final float zLocation = ViewUtils.getZ(enclosedRootView);
                        // Keep the root views sorted by ascending z.
                        int insertAt = posted.size();
                        // Insertion from the end: the new root moves left past every view with a
                        // strictly higher z, so roots with equal z keep their arrival order.
                        // Example: a list with z values 0 and 2 and a new root at z 1 puts the new
                        // root at index 1.
                        while (insertAt > 0) {
                            final View nextHighestView = posted.get(insertAt - 1);
                            if (ViewUtils.getZ(nextHighestView) <= zLocation) {
                                break;
                            }
                            insertAt--;
                        }
                        posted.add(insertAt, enclosedRootView);
                    }
                }
            }
        }
        // Empty when the registry is null or no tracked view is visible.
        return posted;
    }

    @Override
    public void crawl(View rootView, JSONObject data, ViewVisitor visitor, boolean listenerCheck,
                      boolean supportList) {
        for (View rootViewDescription : collectRootViews()) {
            visitor.visit(rootViewDescription, delegate, data, supportList);
        }
    }
}
