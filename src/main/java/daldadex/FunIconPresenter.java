/*
 * Renders one icon that fills its parent with 8dp horizontal and 3dp vertical margins. The tinted
 * and pressed flags, set before binding, decide both the color filter and which drawable is shown.
 */
package daldadex;

import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.keyboard.suggestion.FunViewFactory;
import app.graphics.DensityUtils;

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class FunIconPresenter extends DaldaDexPresenter {
    private boolean tinted = false;
    private boolean pressed = false;

    @Override
    protected void renderModel(DaldaDexModel model) {
        ImageView stickerView = new ImageView(aQuery.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        int marginH = DensityUtils.dpToPx(aQuery.getContext(), 8);
        int marginV = DensityUtils.dpToPx(aQuery.getContext(), 3);
        lp.setMargins(marginH, marginV, marginH, marginV);
        stickerView.setLayoutParams(lp);
        // Either flag alone is enough to apply the multiply tint.
        if (tinted || pressed) {
            stickerView.setColorFilter(FunViewFactory.getNormalColor(), PorterDuff.Mode.MULTIPLY);
        }
        // Pressed only matters together with tinted: both flags set give the pressed recent icon,
        // and pressed alone keeps the model's own drawable with the tint applied. Here resData is
        // a drawable id passed straight to setImageResource.
        if (tinted && pressed) {
            stickerView.setImageResource(R.drawable.h_emoji_recent_raw_pressed);
        } else if (tinted) {
            stickerView.setImageResource(R.drawable.h_emoji_recent_light_normal);
        } else {
            stickerView.setImageResource((int) model.getResData());
        }
        aQuery.addView(stickerView);
    }

    @Override
    protected void unBind() {

    }

    public void setTinted(boolean tinted) {
        this.tinted = tinted;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
