/*
 * Switches between a folded and an unfolded child view and turns an upward swipe into an unfold.
 * handleTouch keeps the ACTION_DOWN position in downX and downY and compares each later move
 * against it. It only ever unfolds; folding needs an outside setFolded(true) call.
 */
package app.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class FoldableView extends RelativeLayout {

    private View foldView;
    private View unfoldView;
    private float downX = 0;
    private float downY = 0;

    public FoldableView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.function_float_view, this);
        foldView = view.findViewById(R.id.fold_view);
        unfoldView = view.findViewById(R.id.unfold_view);
        // Every new instance starts unfolded.
        setFolded(false);
    }

    public boolean handleTouch(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the last ACTION_DOWN. For example, down at (100,200)
                // and a move to (105,185) give offsetX 5 and offsetY -15, so the view unfolds and
                // the event is consumed.
                float offsetX = event.getX() - downX;
                float offsetY = event.getY() - downY;
                // Mostly vertical upward swipe of more than 10 pixels
                if (Math.abs(offsetY) > Math.abs(offsetX) && offsetY < -10) {
                    setFolded(false);
                    return true;
                }
                break;
            default:
                // UP, CANCEL and all other actions are never consumed, and neither is DOWN.
                return false;
        }
        return false;
    }

    public void setFolded(boolean isFolded) {
        // INVISIBLE rather than GONE keeps both children in the layout while only one is drawn.
        foldView.setVisibility(isFolded ? View.VISIBLE : View.INVISIBLE);
        unfoldView.setVisibility(isFolded ? View.INVISIBLE : View.VISIBLE);
    }
}
