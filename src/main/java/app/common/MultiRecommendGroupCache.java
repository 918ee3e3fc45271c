/*
 * Holds MultiRecommendGroup objects by group id in a concurrent map. Taking or removing a group
 * also forgets it, so it can be taken once until it is put again.
 */
package app.common;

import androidx.annotation.NonNull;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存 MultiRecommendGroup
 */

public class MultiRecommendGroupCache {
    private ConcurrentHashMap<String, MultiRecommendGroup> groups = new ConcurrentHashMap<>();

    public MultiRecommendGroup takeGroup(@NonNull String groupId) {
        return removeGroup(groupId);
    }

    public MultiRecommendGroup removeGroup(String groupId) {
        return groups.remove(groupId);
    }

    public void putGroup(String groupId, MultiRecommendGroup group) {
        try {
            // A null id or group makes ConcurrentHashMap throw, and the catch drops such an entry
            // silently.
            groups.put(groupId, group);
        } catch (Exception ignored) {

        }
    }
}
