/*
 * Holds a FunItem with its position, layer, label and selectable flag. It keeps only a weak
 * reference to its view, so the entry does not keep that view alive.
 */
package app.drawing;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewEntry {
    public FunItem item;
    public int position;
    public int layer;
    public String label;
    public WeakReference<View> viewRef;
    public boolean selectable;

    public ViewEntry(FunItem item, int position, int layer, String label, View view, boolean selectable) {
        this.item = item;
        this.position = position;
        viewRef = new WeakReference<>(view);
        this.layer = layer;
        this.label = label;
        this.selectable = selectable;
    }
}
