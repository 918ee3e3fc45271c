/*
 * Lookups a theme answers by string key or resource id: URIs, integers with a fallback, resource
 * ids, drawables and color state lists.
 */
package theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ResourceResolver {
    Uri resolveUri(String mKeyboardTheme);

    int resolveInt(String mMode, int defaultValue);

    int resolveResId(String key);

    Drawable resolveDrawable(String key);

    Drawable getDrawableById(int resId);

    ColorStateList resolveColorStateList(String textColor);
}
