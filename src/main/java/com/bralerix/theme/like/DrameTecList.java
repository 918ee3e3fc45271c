/*
 * Wraps the list of liked themes stored under the JSON field theme_list.
 */
package com.bralerix.theme.like;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class DrameTecList {
    @JsonField(name = "theme_list")
    private List<DrameTec> themeList;

    public List<DrameTec> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<DrameTec> themeList) {
        this.themeList = themeList;
    }

    @Override
    @NonNull
    public String toString() {
        // A null list and an empty list both print as "empty".
        if (themeList == null || themeList.isEmpty()) {
            return "empty";
        }

        StringBuilder s = new StringBuilder();
        for (DrameTec item : themeList) {
            s.append(item == null ? null : item.getKey()).append(", ");
        }
        // Cuts off the trailing comma and space: keys a and b build "a, b, " and return "a, b"; a
        // null item prints as null.
        return s.substring(0, s.length() - 2);
    }
}
