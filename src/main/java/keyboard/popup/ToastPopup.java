/*
 * Shows a short keyboard-level toast. showToast packs the text and duration into an Intent and
 * shows BOARD_TOAST_MODULE. onCreate and onNewIntent copy those extras into fields. onResume
 * writes the text into the view and schedules the board's hide after the duration, replacing any
 * hide that is still pending.
 */
package keyboard.popup;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synovik.inputmethod.databinding.LayoutPopKeyboardToastBinding;

import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

import board.BoardModule;

public class ToastPopup extends BoardModule {

    /**
     * Defaults used when no intent arrives. A missing duration extra also falls back to 1500 ms.
     */
    private long duration = 1500;
    private String text = "";
    private LayoutPopKeyboardToastBinding binding;
    /**
     * A single final instance, so removeCallbacks can cancel exactly the hide posted earlier.
     */
    private final Runnable hideRunnable = () -> InputBoardHelper.hideBoard(ModuleType.BOARD_TOAST_MODULE);

    private void readExtras(Intent intent) {
        if (intent != null) {
            // A missing text extra yields null here, which the TextView shows as empty text.
            text = intent.getStringExtra("extra_toast_text");
            duration = intent.getLongExtra("extra_toast_duration", 1500);
        }
    }

    public static void showToast(final String text, final long duration) {
        Intent intent = new Intent();
        intent.putExtra("extra_toast_text", text);
        intent.putExtra("extra_toast_duration", duration);
        InputBoardHelper.showBoard(ModuleType.BOARD_TOAST_MODULE, intent);
    }

    @Override
    public boolean isShowing() {
        return binding != null && binding.getRoot().isShown();
    }


    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.SINGLEINSTANCE;
    }

    @Override
    public void onCreate(Intent intent) {
        super.onCreate(intent);
        readExtras(intent);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        binding = LayoutPopKeyboardToastBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return binding.getRoot();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With single-instance launch, a second toast arrives here. Its text and duration reach
        // the view on the next onResume.
        readExtras(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            binding.tvToast.setText(text);
            // Removing before posting means a toast shown again while visible stays up for its
            // full new duration, counted from this resume.
            binding.tvToast.removeCallbacks(hideRunnable);
            binding.tvToast.postDelayed(hideRunnable, duration);
        }
    }
}
