/*
 * Board module that shows a privacy consent view with yes and no buttons, and body text ending in
 * a tappable "Privacy Policy" link that opens a web page in a new task. Either button closes the
 * board, but only yes stores "privacy_has_show" as true. After closing, the module calls
 * ThemeGuideHelper.checkAndShowThemeGuide. Only when that returns false and KeyboardPopManager
 * reports no popup currently showing does it move on to the camera permission helper. The module
 * reports itself as always showing and uses single-instance launch mode.
 */
package keyboard.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.popup3.KeyboardPopManager;

import theme.CameraPermissionHelper;
import theme.ThemeGuideHelper;

import board.BoardModule;

import app.graphics.PrefsStore;

public class PrivacyPolicyPopup extends BoardModule {

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            // Only yes writes the flag. Pressing no closes the board and leaves the stored value
            // as it was.
            if (view.getId() == R.id.yes) {
                PrefsStore.putBoolean(context, "privacy_has_show", true);
            }
            // The board is hidden before the follow-up prompts are considered.
            InputBoardHelper.hideBoard(ModuleType.POPUP_POLICY);

            // && short-circuits, so KeyboardPopManager is asked only when the theme guide call
            // returns false.
            if (!ThemeGuideHelper.checkAndShowThemeGuide(context.getApplicationContext())
                    && !KeyboardPopManager.getInstance().isCurrentShowing()) {
                CameraPermissionHelper.showCameraPermissionPromptIfNeeded(context);
            }
        }
    };

    @Override
    public boolean isShowing() {
        // Returns true whatever the state of the view is.
        return true;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.SINGLEINSTANCE;
    }

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_dialog_module, null);
        view.findViewById(R.id.yes).setOnClickListener(clickListener);
        view.findViewById(R.id.no).setOnClickListener(clickListener);

        SpannableStringBuilder privacyContentSpannableString = new SpannableStringBuilder();
        privacyContentSpannableString.append(parent.getResources().getString(R.string.privacy_content));
        privacyContentSpannableString.append(" ");
        // start and end bracket exactly the appended link text, after the separating space. For
        // example, body text of length 50 gives start 51 and end 65.
        int start = privacyContentSpannableString.length();
        String policy = "Privacy Policy";
        privacyContentSpannableString.append(policy);
        int end = privacyContentSpannableString.length();

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(parent.getContext(), R.color.primary_color_setup_wizard));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//重写点击事件
                Context context = widget.getContext();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://policy-site.example/privacy_policy"));
                    // NEW_TASK is needed to start an activity from a context that is not an
                    // Activity, such as one taken from a keyboard view.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Exclusive on both ends, so text inserted at either boundary is not added to the link or
        // its colour.
        privacyContentSpannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyContentSpannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = (TextView) view.findViewById(com.gyf.immersionbar.R.id.content);
        textView.setText(privacyContentSpannableString);
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    /**
     * These lifecycle overrides are empty and do not call super, so the BoardModule
     * implementations are not run for them.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
