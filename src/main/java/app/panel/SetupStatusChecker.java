/*
 * Builds the view of a keyboard module: a frame that fills its space and holds one centered text
 * glyph. The click listener sits on the frame and the text has none, so taps on the text reach the
 * frame. A tap opens FontOtherManager's unlock screen with an empty TrackSpec, then asks
 * InputBoardHelper to hide the FLOAT_FONT_UNLOCK module.
 */
package app.panel;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralerix.app.track.TrackSpec;
import com.bralerix.handwriting.other.FontOtherManager;

import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import board.BoardModule;

/**
 * Floating bar over the keyboard while the selected own font is locked (FLOAT_FONT_UNLOCK): a tap
 * opens that font's unlock screen and closes the bar.
 */
public class SetupStatusChecker extends BoardModule {

    @Override
    public View onCreateView(ViewGroup parent) {
        // With no parent, the context comes from InputBoardHelper instead.
        Context context = parent != null ? parent.getContext() : InputBoardHelper.getContext();
        FrameLayout bar = new FrameLayout(context);
        TextView unlock = new TextView(context);
        unlock.setText("\uD83D\uDD12");
        unlock.setGravity(Gravity.CENTER);
        bar.addView(unlock, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setOnClickListener(v -> {
            Intent intent = FontOtherManager.INSTANCE.createUnlockIntent(v.getContext(), new TrackSpec());
            // startActivity from a context that is not an Activity throws without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
            InputBoardHelper.hideBoard(ModuleType.FLOAT_FONT_UNLOCK);
        });
        return bar;
    }
}
