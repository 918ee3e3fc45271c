package com.bralerix.keyboardtheme.installedapk;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One keyboard theme an installed theme app offers, as listed in the app's theme config: its theme
 * name, the package that holds it and whether it is the one the app has selected.
 */
@JsonObject
public class InstalledThemeConfig {
    @JsonField(name = "theme_name")
    public String themeName;

    @JsonField(name = "package_name")
    public String packageName;

    @JsonField(name = "selected")
    public boolean selected;
}
