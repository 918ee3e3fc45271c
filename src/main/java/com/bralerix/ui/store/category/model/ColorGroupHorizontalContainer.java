package com.bralerix.ui.store.category.model;

import java.util.List;

/**
 * A full-width row of the category page holding one horizontal list of color groups.
 */
public class ColorGroupHorizontalContainer {
    private final List<ColorGroup> mGroups;

    public ColorGroupHorizontalContainer(List<ColorGroup> groups) {
        mGroups = groups;
    }

    public List<ColorGroup> getGroups() {
        return mGroups;
    }
}
