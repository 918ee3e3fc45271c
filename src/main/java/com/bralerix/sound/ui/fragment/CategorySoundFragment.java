package com.bralerix.sound.ui.fragment;

/**
 * The store's sound tab: the sound grid of {@link SoundFragment} (layout fragment_category_sound)
 * as the page the sound module hands to the store.
 */
public class CategorySoundFragment extends SoundFragment {

    public static CategorySoundFragment newInstance() {
        return new CategorySoundFragment();
    }
}
