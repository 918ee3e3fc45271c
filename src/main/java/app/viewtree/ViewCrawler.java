package app.viewtree;

import android.view.View;

import org.json.JSONObject;

public interface ViewCrawler {

    public interface ViewVisitor {
        void visit(View view, ViewCrawler crawler, JSONObject info, boolean supportList);
    }

    /**
     * Passes the views to crawl next to the given visitor.
     */
    void crawl(View rootView, JSONObject data, ViewVisitor visitor,
               boolean listenerCheck, boolean supportList);

    /**
     * Returns the state of the given view, e.g. its position and size.
     */
    JSONObject describe(View view);
}
