package com.bralerix.sound;

import androidx.fragment.app.Fragment;

import com.bralerix.sound.ui.fragment.CategorySoundFragment;

/**
 * The key-sound module's instance: gives the store its sound page.
 */
public class Sound extends com.bralerix.modularization.Sound {

    public static Sound getRealInstance() {
        return new Sound();
    }

    @Override
    public Fragment getBaseCategoryFragment() {
        return CategorySoundFragment.newInstance();
    }
}
