/*
 * Tracks whether the collections entry and the like heart have been clicked or guided, as flags
 * kept in preferences and cached in static fields. A getter reads preferences only until it sees
 * true, and each setter writes true once, so within the process a flag never goes back to false.
 */
package drametec;

import android.content.Context;

import base.AppContextHolder;
import app.graphics.PrefsStore;

public class LikeGuideState {
    private static boolean collectionsClicked;
    private static boolean collectionsGuided;

    private static boolean heartClicked;
    private static boolean heartGuided;

    public static boolean isCollectionsClicked() {
        // A cached true is final; preferences are read again on each call only while the flag is
        // still false.
        if (collectionsClicked) {
            return true;
        }

        final Context context = AppContextHolder.getInstance().getContext();
        // A false from preferences is cached too, but the check above repeats the read on the next
        // call.
        collectionsClicked = PrefsStore.getBooleanOrDefault(
                context, "my_collections_entry_clicked", false);
        return collectionsClicked;
    }

    public static boolean isCollectionsGuided() {
        if (collectionsGuided) {
            return true;
        }

        final Context context = AppContextHolder.getInstance().getContext();
        collectionsGuided = PrefsStore.getBooleanOrDefault(
                context, "my_collections_entry_guided", false);
        return collectionsGuided;
    }

    public static boolean isHeartClicked() {
        if (heartClicked) {
            return true;
        }

        final Context context = AppContextHolder.getInstance().getContext();
        heartClicked = PrefsStore.getBooleanOrDefault(
                context, "theme_like_heart_clicked", false);
        return heartClicked;
    }

    public static boolean isHeartGuided() {
        if (heartGuided) {
            return true;
        }

        final Context context = AppContextHolder.getInstance().getContext();
        heartGuided = PrefsStore.getBooleanOrDefault(
                context, "theme_like_heart_guided", false);
        return heartGuided;
    }

    public static void setCollectionsClicked() {
        // Returns early once the flag is set, so the preference is written at most once per
        // process.
        if (collectionsClicked) {
            return;
        }

        collectionsClicked = true;
        final Context context = AppContextHolder.getInstance().getContext();
        PrefsStore.putBoolean(context, "my_collections_entry_clicked", true);
    }

    public static void setCollectionsGuided() {
        if (collectionsGuided) {
            return;
        }

        collectionsGuided = true;
        final Context context = AppContextHolder.getInstance().getContext();
        PrefsStore.putBoolean(context, "my_collections_entry_guided", true);
    }

    public static void setHeartClicked() {
        if (heartClicked) {
            return;
        }

        heartClicked = true;
        final Context context = AppContextHolder.getInstance().getContext();
        PrefsStore.putBoolean(context, "theme_like_heart_clicked", true);
    }
}
