package com.kika.kikaguide.moduleBussiness.theme.model;

/**
 * Marker item of the store home list: the row inviting the user to create a theme of their own.
 */
public class ThemeDiyBanner {
}
