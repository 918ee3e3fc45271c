/*
 * Wraps a popup's root view, making it clickable but not focusable, and exposes it.
 */
package app.popup;

import android.view.View;

public class PopupHolder {
   private final View view;

   public PopupHolder(View view) {
      this.view = view;
      view.setClickable(true);
      view.setFocusable(false);
      view.setFocusableInTouchMode(false);
   }

   public View getView() {
      return this.view;
   }
}
