/*
 * Hands each direct child of a ViewGroup to a visitor and passes itself as the crawler, so the
 * visitor can keep descending; a view is described by its on-screen position and size. crawl
 * visits children in index order, or in ascending z order when listenerCheck is set. A view that
 * is not a ViewGroup yields nothing.
 */
package app.viewtree;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.viewutil.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class ChildViewCrawler implements ViewCrawler {

    private void visitChildren(ViewGroup group, JSONObject data, ViewVisitor visitor,
                               boolean supportList) {
        final int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            visitor.visit(group.getChildAt(i), this, data, supportList);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void visitSortedByZ(ViewGroup group, JSONObject data, ViewVisitor visitor,
                                boolean supportList) {
        // Children are grouped by z and the groups are visited from lowest z up, with index order
        // kept inside a group; getZ needs API 21. Example: z values 4, 0, 4 visit child 1, then
        // child 0, then child 2.
        final HashMap<Float, ArrayList<View>> sortedChildren = new HashMap<>();

        for (int j = 0; j < group.getChildCount(); ++j) {
            final View child = group.getChildAt(j);
            final float z = child.getZ();

            ArrayList<View> atz = sortedChildren.get(z);
            if (null == atz) {
                atz = new ArrayList<View>();
                sortedChildren.put(z, atz);
            }

            atz.add(child);
        }

        final ArrayList<Float> orderedZ = new ArrayList<>(sortedChildren.keySet());
        Collections.sort(orderedZ);

        for (Float z: orderedZ) {
            final ArrayList<View> atz = sortedChildren.get(z);
            for (View child: atz) {
                visitor.visit(child, this, data, supportList);
            }
        }
    }

    @Override
    public JSONObject describe(View view) {
        if (view == null) {
            // A null view is described as an all-zero state.
            return JsonUtils.createState(0, 0, 0, 0);
        }

        // The size reported is the view's width and height; the position is its top-left corner on
        // screen.
        final int scrollX = view.getWidth();
        final int scrollY = view.getHeight();
        view.getLocationOnScreen(location);
        return JsonUtils.createState(location[0], location[1], scrollX, scrollY);
    }

    @Override
    public void crawl(View rootView, JSONObject data, ViewVisitor visitor, boolean listenerCheck,
                      boolean supportList) {
        if (!(rootView instanceof ViewGroup)) {
            // This one is a leaf, stop crawling here.
            return;
        }

        ViewGroup group = (ViewGroup) rootView;
        if (listenerCheck) {
            visitSortedByZ(group, data, visitor, supportList);
        } else {
            visitChildren(group, data, visitor, supportList);
        }
    }

    /**
     * Reused by every describe call on this instance to receive the x and y from
     * getLocationOnScreen.
     */
    private final int[] location = new int[2];
}
