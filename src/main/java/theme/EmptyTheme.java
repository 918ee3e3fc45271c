/*
 * Placeholder theme that holds a name, author, version and active flag set through setters, and
 * answers every resource lookup with null or 0. It builds no layout and supplies no id or display
 * name.
 */
package theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.theme2.InnerKeyboardTheme;

/**
 * Has no constructor of its own, so it is created through BaseTheme's no-argument constructor,
 * which calls computeKeyboardMode.
 */
public class EmptyTheme extends BaseTheme {

    String name;
    String author;
    String version;
    int active;

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setActive(int active) {
        this.active = active;
    }

    @Override
    protected int computeKeyboardMode() {
        // Fixed mode 7, returned during construction and then read by equals and hashCode.
        return 7;
    }

    @Override
    public Uri resolveUri(String mKeyboardTheme) {
        return null;
    }

    @Override
    public int resolveInt(String mMode, int defaultValue) {
        return 0;
    }

    @Override
    public int resolveResId(String key) {
        return 0;
    }

    @Override
    public Drawable resolveDrawable(String key) {
        return null;
    }

    @Override
    public Drawable getDrawableById(int resId) {
        return null;
    }

    @Override
    public ColorStateList resolveColorStateList(String textColor) {
        return null;
    }

    @Override
    public InnerKeyboardTheme createLayout() {
        return null;
    }

    @Override
    protected String computeDisplayName() {
        return null;
    }

    @Override
    protected String computeThemeId() {
        return null;
    }

    @Override
    protected Drawable computeIcon() {
        return null;
    }

    @Override
    protected int computeLayoutType() {
        return 1;
    }

    @Override
    public void refresh() {

    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Only the value 1 counts as active; the default 0 and any other value give false.
     */
    public boolean isActive() {
        return active==1;
    }
}
