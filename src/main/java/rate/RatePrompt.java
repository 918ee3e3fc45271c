/*
 * Decides when to show a rate popup after a theme download and when to launch the separate DIY
 * rate screen, keeping their timing state in PrefsStore. maybeShowRate runs a chain of early
 * returns (region, entry, VIP status, an earlier answer, today's date, a one-day gap) before
 * building the dialog, which records its show time and date once displayed. The dialog's rate and
 * feedback buttons set the rate_popup flag that stops later prompts, while the close button only
 * dismisses it. canShowDiyRate and tryShowDiyRate gate the DIY screen on region, a stored show
 * count and the date, and showing it sets the count to 2 so later checks fail while it stays 2.
 */
package rate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.common.Analytics;
import app.common.VipManager;
import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import graphics.DateUtils;
import textutil.InputMethodUtils;
import app.graphics.PrefsStore;

import com.bralerix.ui.FeedbackActivity;
import com.bralerix.ui.RateDiyActivity;
import com.bralerix.utils.DownloadHelper;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class RatePrompt {
    public static final int[] ALLOWED_CODES = {
            33, 129, 17, 145, 209, 225, 8194, 18, 2, 4, 20, 4098, 3, 36
    };

    private final String showCountKey = "rate_activity_show_count";
    private final String keyboardShownKey = "keyboard_has_show";

    private static volatile RatePrompt instance = null;
    private Dialog dialog = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance, and the lock ensures only one is created.
     */
    public static RatePrompt getInstance() {
        if (instance == null) {
            synchronized (RatePrompt.class) {
                if (instance == null) {
                    instance = new RatePrompt();
                }
            }
        }
        return instance;
    }

    private void showRatePopup(Context context, String source) {
        buildAndShowDialog(context, source);
    }

    /**
     * Returns true for TR, CO, MX and IN; maybeShowRate treats true as a reason to skip the popup,
     * so these countries are excluded, not targeted.
     */
    private boolean isRateRegion() {
        String country = InputMethodUtils.getCountryCode();
        return "TR".equals(country) || "CO".equals(country) || "MX".equals(country) || "IN".equals(country);
    }

    /**
     * Clears the field even when the dialog is not showing, so the reference never outlives a
     * dismissal.
     */
    private void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Null or empty entries give false; only the exact string rate_download_theme matches.
     */
    private boolean isDownloadThemeSource(String entry) {
        if (TextUtils.isEmpty(entry)) {
            return false;
        }
        return entry.equals("rate_download_theme");
    }

    /**
     * True only when more than 24 * 60 * 60 * 1000 = 86,400,000 ms have passed; a stored time of 0
     * counts as long elapsed, while exactly one day does not.
     */
    private boolean isShowIntervalElapsed(long previousTimeMs) {
        long now = System.currentTimeMillis();
        return (now - previousTimeMs) > 24 * 60 * 60 * 1000L;
    }

    /**
     * Reads no current count: writes the fixed value 5 to rate_activity_show_count only when the
     * remote kb_rate value is the string 1, and any other value, including the default 0, leaves
     * prefs untouched.
     */
    private void incrementShowCount(Context context) {
        String count = FeatureConfigManager.getInstance().getString("kb_rate", "0");
        if ("1".equals(count)) {
            PrefsStore.putInt(context, showCountKey, 5);
        }
    }

    /**
     * Once this flag is true, maybeShowRate returns before any other stored check.
     */
    public static void markRatePopupShown(Context context) {
        PrefsStore.putBoolean(context, "rate_popup", true);
    }

    @SuppressLint("StringFormatMatches")
    private void buildAndShowDialog(final Context context, String entry) {
        if (null == context) {
            return;
        }
        dialog = new Dialog(context, R.style.RateWindow);
        dialog.setContentView(R.layout.rate_popup_window);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // A missing window returns before show, so no time or date is recorded and a later call
        // can try again.
        if (null == window) {
            return;
        }
        View v = window.getDecorView();
        final ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras();
        if (entry.equals("rate_download_theme")) {
            trackExtras.put("axture", "theme");
        }
        if (null != v) {
            TextView btnContent = v.findViewById(R.id.tv_content);
            String format = context.getResources().getString(R.string.rate_content, context.getResources().getString(R.string.english_ime_name_short));
            btnContent.setText(format);
            View ivClose = v.findViewById(R.id.iv_close);
            // Closing only dismisses; rate_popup stays unset, so the popup can return once the
            // date and one-day checks pass.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });
            View btnRate = v.findViewById(R.id.btn_rate);
            btnRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    markRatePopupShown(context);
                    DownloadHelper.openGooglePlay(context, context.getPackageName());
                    trackExtras.put("enter", "Rate 5 stars");
                    trackExtras.put("source", "downloaded_theme");
                    // Logged with flag value 2 and the extras gathered so far, which include
                    // axture=theme on the download path.
                    Analytics.getInstance().logEventWithFlags("rate_dialog_rate_star_btn", trackExtras.getBundle(), 2);
                }
            });
            View btnFeedback = v.findViewById(R.id.btn_feedback);
            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    markRatePopupShown(context);
                    Intent intent = FeedbackActivity.Companion.createIntent(context);
                    context.startActivity(intent);
                    trackExtras.put("enter", "Feedback");
                    trackExtras.put("source", "downloaded_theme");
                    Analytics.getInstance().logEventWithFlags("rate_dialog_feedback_btn", trackExtras.getBundle(), 2);
                }
            });
        }
        dialog.show();
        trackExtras.put("source", "downloaded_theme");

        // Written only after show: rate_show_date blocks another popup on the same day, and
        // rate_last_show_time feeds the one-day check.
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("rate_last_show_time", System.currentTimeMillis());
        updateMap.put("rate_show_date", DateUtils.getDateString());
        PrefsStore.putAll(context, updateMap);
    }

    /**
     * Writing today's date and a count of 2 makes canShowDiyRate return false afterwards;
     * incrementShowCount is then applied as for the popup.
     */
    private void showDiyRate(Context context) {
        RateDiyActivity.startActivity(context);
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("rate_show_date", DateUtils.getDateString());
        updateMap.put("rate_diy_show_count", 2);
        PrefsStore.putAll(context, updateMap);
        incrementShowCount(context);
    }

    public boolean canShowDiyRate(Context context) {
        if (context == null) {
            return false;
        }

        String country = InputMethodUtils.getCountryCode();
        // Passes when region limiting is off or the country is one of those listed.
        if (!DebugConfig.regionLimited
                || "ID".equals(country)
                || "US".equals(country)
                || "MX".equals(country)
                || "EC".equals(country)
                || "VN".equals(country)
                || "BR".equals(country)
                || "CO".equals(country)
                || "PH".equals(country)
                || "MY".equals(country)
                || "BO".equals(country)) {

            int diyShowCount = PrefsStore.getIntOrDefault(context, "rate_diy_show_count", 0);

            // Only a stored count of 1 gets past here; an unset count reads as 0 and is rejected,
            // as is anything above 1.
            if (diyShowCount == 0 || diyShowCount > 1) {
                return false;
            }

            String date = PrefsStore.getStringOrDefault(context, "rate_show_date", "");
            // If any rate UI already recorded today's date, the count is set to 2, so the DIY
            // screen is also skipped on later days.
            if (!TextUtils.isEmpty(date) && date.equals(DateUtils.getDateString())) {
                PrefsStore.putInt(context, "rate_diy_show_count", 2);
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Checks and shows in one call, returning whether the screen was launched.
     */
    public boolean tryShowDiyRate(Context context) {
        if (canShowDiyRate(context)) {
            showDiyRate(context);
            return true;
        }
        return false;
    }

    /**
     * Each check returns with no writes; only when all pass does it apply incrementShowCount and
     * build the dialog.
     */
    public void maybeShowRate(Context context, String entry) {
        if (isRateRegion()) {
            return;
        }
        boolean isDownloadTheme = isDownloadThemeSource(entry);
        if (!isDownloadTheme) {
            return;
        }

        VipManager vipManager = VipManager.getInstance();
        if (vipManager.isVip()) {
            return;
        }

        // The popup was already answered with rate or feedback
        boolean hasRated = PrefsStore.getBoolean(context, "rate_popup");
        if (hasRated) {
            return;
        }

        // The popup was already shown today
        String rateDate = PrefsStore.getStringOrDefault(context, "rate_show_date", "");
        if (!TextUtils.isEmpty(rateDate) && rateDate.equals(DateUtils.getDateString())) {
            return;
        }

        // Both the popup and the rate activity must be more than a day ago
        long lastShowTime = PrefsStore.getLong(context, "rate_last_show_time");
        long lastActivityShowTime = PrefsStore.getLongOrDefault(context, "rate_activity_show_time", 0L);
        // For example, with the popup last shown 30 hours ago and the activity time unset (0),
        // both gaps exceed 86,400,000 ms and the popup proceeds; at 20 hours it stops.
        if (!isShowIntervalElapsed(lastShowTime) || !isShowIntervalElapsed(lastActivityShowTime)) {
            return;
        }

        incrementShowCount(context);
        showRatePopup(context, entry);
    }
}
