package app.graphics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import java.util.List;
import java.util.Locale;

import app.utils.ScreenUtilsKt;

/**
 * Facts about the device the app runs on: screen metrics (the dp/sp conversions and cached sizes
 * of app.utils' ScreenUtils.kt), system bars, network, power, memory, device ids and the
 * system's own emoji support.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    // ---- screen metrics ----------------------------------------------------------------------

    public static float dpToPx(float dp) {
        return ScreenUtilsKt.dpToPx(dp);
    }

    public static float intDpToPx(int dp) {
        return ScreenUtilsKt.intDpToPx(dp);
    }

    public static float spToPx(int sp) {
        return ScreenUtilsKt.spToPx(sp);
    }

    public static int getScreenWidth() {
        return ScreenUtilsKt.getScreenWidth();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtilsKt.getScreenHeight(context);
    }

    public static float getAspectRatio(Context context) {
        return ScreenUtilsKt.getAspectRatio(context);
    }

    /** "widthxheight" in pixels, as reported to the server. */
    public static String getScreenInfo(Context context) {
        return getScreenWidth(context) + "x" + getScreenHeight(context);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context.getResources(), "status_bar_height");
    }

    public static int getStatusBarHeight(View view) {
        return getStatusBarHeight(view.getContext());
    }

    public static int getNavigationBarHeight(Context context) {
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return systemDimension(context.getResources(),
                portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }

    /** The view's height, measured first when it has not been laid out yet. */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }

    /** How far the view reaches above its top edge on screen: its own height. */
    public static int getViewOffset(View view) {
        return getViewHeight(view);
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    // ---- network, power, memory ------------------------------------------------------------------

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /** Whether one of this app's processes is in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.startsWith(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The device's total memory in kB (as /proc/meminfo gives it). */
    public static long getTotalMemory() {
        Context context = base.AppContextHolder.getInstance().getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / 1024L;
    }

    // ---- ids and region ----------------------------------------------------------------------------

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceIdentifier(Context context) {
        return getDeviceId(context);
    }

    public static String getDuid(Context context) {
        return getDeviceId(context);
    }

    /** The country of the system locale, e.g. "US". */
    public static String getCurrentNation() {
        return Locale.getDefault().getCountry();
    }

    // ---- the system's emoji ----------------------------------------------------------------------

    /** Colour emoji are drawn by the system from Android 4.4 on. */
    public static boolean isSystemEmojiSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The system draws the emoji of Emoji 8 (Android 7.0 on). */
    public static boolean isEmojiEightEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Samsung devices ship an emoji font of their own. */
    public static boolean hasNativeEmojiFont() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** LG devices draw emoji in their own style. */
    public static boolean hasNativeEmojiStyle() {
        return "lge".equalsIgnoreCase(Build.MANUFACTURER) || "lg".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** HTC devices render emoji with their own renderer. */
    public static boolean hasNativeEmojiRenderer() {
        return "htc".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Huawei devices replace the emoji of other fonts with the system's. */
    public static boolean forcesSystemEmoji() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Xiaomi devices prefer the system's emoji. */
    public static boolean prefersSystemEmoji() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
