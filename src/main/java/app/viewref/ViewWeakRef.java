/*
 * Typed WeakReference holding a View without keeping it from collection.
 */
package app.viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewWeakRef extends WeakReference<View> {

    public ViewWeakRef(View referent) {
        super(referent);
    }

}
