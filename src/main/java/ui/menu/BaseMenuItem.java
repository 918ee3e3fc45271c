/*
 * Empty defaults for MenuItem2; subclasses inflate into itemView and override the lifecycle hooks
 * they need.
 */
package ui.menu;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseMenuItem implements MenuItem2 {

    protected View itemView = null;

    @Override
    public View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {

    }

}
