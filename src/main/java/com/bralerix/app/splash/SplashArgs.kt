/*
 * Holds the launcher type and report open type of one splash launch, plus the main and child tab
 * to select. Equality, hash and text form all cover the same four fields.
 */
package com.bralerix.app.splash

class SplashArgs(var launcherType: String, var reportOpenType: String) {

    var mainTab: Int = 0

    /**
     * Starts at -1, while mainTab starts at 0.
     */
    var childTab: Int = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplashArgs) return false

        if (launcherType != other.launcherType) return false
        if (reportOpenType != other.reportOpenType) return false
        if (mainTab != other.mainTab) return false
        if (childTab != other.childTab) return false

        return true
    }

    /**
     * Mixes the same four fields as equals, using the factor 31. Because every field is var,
     * changing one after the object is used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = launcherType.hashCode()
        result = 31 * result + reportOpenType.hashCode()
        result = 31 * result + mainTab
        result = 31 * result + childTab
        return result
    }

    override fun toString(): String {
        return "SplashArgs(launcherType='$launcherType', reportOpenType='$reportOpenType', mainTab=$mainTab, childTab=$childTab)"
    }


}
