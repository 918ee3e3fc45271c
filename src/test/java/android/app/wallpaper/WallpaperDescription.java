package android.app.wallpaper;

/**
 * Test host only: stands in for the SDK 36 class android.app.wallpaper.WallpaperDescription, which
 * Robolectric 4.18.1's ShadowWallpaperManager names in its fields and methods. The SDK 35 jar used
 * here lacks it, so without this WallpaperManager cannot even be loaded in a test. Never used.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
