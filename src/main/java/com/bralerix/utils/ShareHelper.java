/*
 * Builds and launches share intents that send keyboard content to three messaging packages or to a
 * generic chooser, and logs analytics for shown targets and clicks. getShareTargets lists the
 * installed targets for a share sheet. share then reads the chosen package and content from a
 * Bundle and dispatches to shareText, shareToFacebook or shareToPackage. shareToPackage can attach
 * an image for "com.whatsapp" when storage permission is held. It either downloads a URL through
 * Glide asynchronously or writes a local drawable into MediaStore through buildShareImageUri.
 * Every shared text carries the store listing link, and the package-specific paths tag it with a
 * referrer derived from fromType.
 */
package com.bralerix.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bralerix.model.app.ThemeShare;

import java.util.ArrayList;
import java.util.List;

import base.AppContextHolder;
import app.common.Analytics;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import app.event.ActivityTracker;
import theme.ThemeManager;
import app.graphics.AppVersionUtils;
import app.graphics.BitmapUtils;

public class ShareHelper {

    /**
     * Values of fromType that buildShareImageUri switches on. HINT_FUN holds "diy", and the switch
     * also accepts the literals "textface" and "sticker".
     */
    private static final String HINT_FONT = "font";
    private static final String HINT_FUN = "diy";
    private static final String HINT_SOUND = "sound";
    private static final String HINT_THEME = "theme";
    private static final String HINT_EMOJI = "emoji";

    /**
     * A package-private forwarder to logShareClick. The Glide callback logs through it, while the
     * synchronous path calls logShareClick directly; both produce the same event.
     */
    static void logShare(String packageName, String shareContent, Activity activity, String contentValue) {
        logShareClick(packageName, shareContent, activity, contentValue);
    }

    /**
     * Targets are added in a fixed order: "com.facebook.katana", "com.whatsapp",
     * "com.facebook.orca". One show event is logged per installed target, and only when fromType
     * is non-empty; for example, "theme" logs "theme_share_show".
     */
    public static ArrayList<ThemeShare> getShareTargets(String fromType) {
        boolean isFromTypeEmpty = TextUtils.isEmpty(fromType);
        ArrayList<ThemeShare> shareList = new ArrayList<>();
        if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), "com.facebook.katana")) {
            shareList.add(new ThemeShare(R.drawable.ic_share_facebook, "com.facebook.katana"));
            if (!isFromTypeEmpty) {
                ActivityTracker.TrackExtras event = ActivityTracker.newExtras();
                event.put("share", "facebook");
                Analytics.getInstance().logEventWithFlags(String.format("%s_share", fromType) + "_show", event.getBundle(), 2);
            }
        }
        if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), "com.whatsapp")) {
            shareList.add(new ThemeShare(R.drawable.ic_share_whatsapp, "com.whatsapp"));
            if (!isFromTypeEmpty) {
                ActivityTracker.TrackExtras event = ActivityTracker.newExtras();
                event.put("share", "whatsapp");
                Analytics.getInstance().logEventWithFlags(String.format("%s_share", fromType) + "_show", event.getBundle(), 2);
            }
        }
        if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), "com.facebook.orca")) {
            shareList.add(new ThemeShare(R.drawable.ic_share_messenger, "com.facebook.orca"));
            if (!isFromTypeEmpty) {
                ActivityTracker.TrackExtras event = ActivityTracker.newExtras();
                event.put("share", "messenger");
                Analytics.getInstance().logEventWithFlags(String.format("%s_share", fromType) + "_show", event.getBundle(), 2);
            }
        }
        // The trailing "more" entry has a null package, which share routes to shareText through
        // its empty check. When no target is installed, the list is returned empty without it.
        if (shareList.size() > 0) {
            shareList.add(new ThemeShare(R.drawable.ic_share_more, null));
        }
        return shareList;
    }

    /**
     * Returns the content URI of an image written to MediaStore, or null to signal a text-only
     * share. Switching on a null fromType throws NullPointerException. The only caller runs inside
     * a try block, so that exception ends up caught there. Every successful call adds a new image
     * to the gallery.
     */
    private static @Nullable Uri buildShareImageUri(String shareContent, Activity activity, String fromType, String shareLink, Bundle bundle) {
        Uri uri;
        switch (fromType) {
            case ShareHelper.HINT_THEME:
            case ShareHelper.HINT_FUN: {
                // Both "theme" and "diy" share the current theme's icon. A null bitmap breaks out
                // of the switch to the final return null.
                Bitmap bitmap = BitmapUtils.drawableToBitmap(ThemeManager.getInstance().getCurrentTheme().getIcon());
                if (bitmap != null) {
                    String path = MediaStore.Images.Media.insertImage(
                            activity.getContentResolver(), bitmap, "",
                            shareContent + shareLink);

                    uri = path != null ? Uri.parse(path) : null;
                    return uri;
                }
                break;
            }
            case ShareHelper.HINT_FONT: {
                String path = MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(), BitmapUtils.decodeResource(activity.getResources(), R.drawable.img_share_font), "", shareContent + shareLink);
                return path != null ? Uri.parse(path) : null;
            }
            case ShareHelper.HINT_SOUND: {
                String path = MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(), BitmapUtils.decodeResource(activity.getResources(), R.drawable.img_share_sound), "", shareContent + shareLink);
                return path != null ? Uri.parse(path) : null;
            }
            case ShareHelper.HINT_EMOJI:
            case "textface":
            case "sticker": {
                // The bundle supplies these keys. emoji_icon is a drawable name in this app.
                // share_img_id is a resource id, with -1 meaning absent. emoji_type and
                // res_pkg_name drive the package-preview fallback; getInt returns 0 when
                // emoji_type is absent.
                String resourcePkgName = bundle.getString("res_pkg_name");
                int emojiType = bundle.getInt("emoji_type");
                String emojiIcon = bundle.getString("emoji_icon");
                int shareImgId = bundle.getInt("share_img_id", -1);
                Resources resources = activity.getResources();
                int resId = 0;
                // The named drawable is tried first. If the MediaStore insert returns null,
                // control falls through to the id and package checks instead of returning.
                if (!TextUtils.isEmpty(emojiIcon)) {
                    resId = resources.getIdentifier(emojiIcon, "drawable",
                            activity.getPackageName());
                    Bitmap icon = BitmapUtils.decodeResource(resources, resId);
                    String path = MediaStore.Images.Media.insertImage(
                            activity.getContentResolver(), icon, "IMG_" + System.currentTimeMillis(),
                            shareContent + shareLink);
                    if (path != null) {
                        return Uri.parse(path);
                    }
                }
                // share_img_id takes precedence over the package preview. The emoji_type 3 branch
                // is reached only when no id was given.
                if (shareImgId != -1) {
                    Bitmap icon = BitmapUtils.decodeResource(resources, shareImgId);
                    String path = MediaStore.Images.Media.insertImage(
                            activity.getContentResolver(), icon, "IMG_" + System.currentTimeMillis(),
                            shareContent + shareLink);
                    return path != null ? Uri.parse(path) : null;
                } else if (emojiType == 3 && !TextUtils.isEmpty(resourcePkgName)) {
                    // Take the preview image from the theme package, falling back to this app's own preview
                    try {
                        // Reads from another installed package's resources through its package
                        // context. It prefers keyboard_preview_banner, then keyboard_preview;
                        // getIdentifier returns 0 when a name is not found.
                        resources = activity.createPackageContext(resourcePkgName,
                                Context.CONTEXT_IGNORE_SECURITY).getResources();
                        resId = resources.getIdentifier("keyboard_preview_banner",
                                "drawable", resourcePkgName);
                        if (resId == 0) {
                            try {
                                resId = resources.getIdentifier("keyboard_preview",
                                        "drawable", resourcePkgName);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // createPackageContext throws when the package is not installed, and this
                        // app's own keyboard_preview is used instead.
                        e.printStackTrace();
                        try {
                            resources = activity.getResources();
                            resId = resources.getIdentifier("keyboard_preview",
                                    "drawable", activity.getPackageName());
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap icon = BitmapUtils.decodeResource(resources, resId);
                    String path = MediaStore.Images.Media.insertImage(
                            activity.getContentResolver(), icon, "IMG_" + System.currentTimeMillis(),
                            shareContent + shareLink);
                    return path != null ? Uri.parse(path) : null;
                }
                // An emoji, textface or sticker request with no usable icon, no id and no package
                // reaches the final null and is shared as text only.
                break;
            }
        }
        return null;
    }

    /**
     * Launches an explicit send to one package. It returns silently when the activity is gone.
     */
    private static void shareToPackage(final String packageName, final String shareContent, final Activity activity,
                                       final String fromType, final Bundle bundle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The permission must be both declared in the manifest and granted. Without both, even
        // "com.whatsapp" receives text only.
        boolean hasStoragePermission = PermissionUtils.hasManifestPermission(AppContextHolder.getInstance().getContext(),
                "android.permission.WRITE_EXTERNAL_STORAGE")
                && PermissionUtils.isPermissionGranted(AppContextHolder.getInstance().getContext(),
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // The referrer tag is "emoji" + fromType + "_share"; for example, "font" gives
        // "emojifont_share".
        final String shareLink = DownloadHelper.appendReferrer("https://play.google.com/store/apps/details?id=coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes",
                String.format("emoji%s_share", fromType));
        try {
            // The bundle's package is checked for installation again here. If it is not installed,
            // a failure toast is shown and nothing is launched.
            if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().getContext(), packageName)) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Image attachment is attempted only for "com.whatsapp" with storage permission.
                // "com.facebook.orca", and "com.whatsapp" without permission, take the plain-text
                // branch below.
                if (hasStoragePermission && "com.whatsapp".equals(packageName)) {
                    String shareUrl = bundle.getString("share_img_url");
                    if (!TextUtils.isEmpty(shareUrl)) {
                        // Glide loads the image asynchronously and delivers it to this target on
                        // the main thread. The intent is completed and started inside
                        // onResourceReady. The return after enqueueing keeps the synchronous
                        // launch further down from also firing.
                        Glide.with(activity).asBitmap().load(shareUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap icon,
                                                                @Nullable Transition<? super Bitmap> transition) {
                                        // If the MediaStore insert fails, the share still goes out
                                        // as text with the same EXTRA_TEXT.
                                        if (icon != null) {
                                            String path = MediaStore.Images.Media.insertImage(
                                                    activity.getContentResolver(), icon, "IMG_" + System.currentTimeMillis(),
                                                    shareContent + " " + shareLink);
                                            Uri shareUri = path != null ? Uri.parse(path) : null;
                                            if (shareUri != null) {
                                                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                                intent.setType("image/*");
                                            } else {
                                                intent.setType("text/plain");
                                            }
                                        } else {
                                            intent.setType("text/plain");
                                        }
                                        intent.putExtra(Intent.EXTRA_TEXT, shareContent + " " + shareLink);
                                        intent.setPackage(packageName);
                                        activity.startActivity(intent);

                                        logShare(packageName, shareContent, activity, fromType);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // A failed download only shows a toast: no intent is
                                        // launched and no click is logged.
                                        super.onLoadFailed(errorDrawable);
                                        Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.share_failed, Toast.LENGTH_SHORT).show();
                                    }

                                    // Nothing needs releasing here, because only the MediaStore
                                    // URI built from the bitmap is kept.
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                        return;
                    } else {
                        // Without a URL, a local image is chosen from fromType. A null result
                        // makes the share plain text.
                        Uri shareUri = buildShareImageUri(shareContent, activity, fromType, shareLink, bundle);
                        if (shareUri != null) {
                            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                            intent.setType("image/*");
                        } else {
                            intent.setType("text/plain");
                        }
                        intent.putExtra(Intent.EXTRA_TEXT, shareContent + " " + shareLink);
                    }
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent + " " + shareLink);
                    intent.setType("text/plain");
                }
                // setPackage restricts the intent to the target app, so no chooser is shown.
                intent.setPackage(packageName);
                activity.startActivity(intent);
                logShareClick(packageName, shareContent, activity, fromType);
            } else {
                Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.share_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed with no toast, for example a missing handling
            // activity or the null-fromType switch.
            e.printStackTrace();
        }
    }

    /**
     * Only "com.facebook.orca" gets its own label; every other package is logged as "whatsapp".
     * The event name is fromType + "_share_click", and the content goes under the "shareContet"
     * key.
     */
    private static void logShareClick(String packageName, String shareContent, Activity activity, String fromType) {
        ActivityTracker.TrackExtras event = ActivityTracker.newExtras();
        if ("com.facebook.orca".equals(packageName)) {
            event.put("share", "messenger");
        } else {
            event.put("share", "whatsapp");
        }
        event.put("shareContet", shareContent);
        Analytics.getInstance().logEventWithFlags(String.format("%s_share", fromType) + "_click", event.getBundle(), 2);
    }

    /**
     * Dispatches on share_pkg_name. Absent or empty goes to the chooser, "com.facebook.katana"
     * goes to shareToFacebook, and the two messaging packages go to shareToPackage. Any other
     * package does nothing.
     */
    public static void share(Bundle bundle, Activity activity, String fromType) {
        if (bundle == null || activity == null || activity.isFinishing()) {
            return;
        }
        String packageName = bundle.getString("share_pkg_name");
        String shareContent = bundle.getString("share_content");
        if (TextUtils.isEmpty(packageName)) {
            shareText(activity, shareContent);
        } else if ("com.facebook.katana".equals(packageName)) {
            shareToFacebook(shareContent, activity, fromType);
        } else if ("com.whatsapp".equals(packageName)) {
            shareToPackage("com.whatsapp", shareContent, activity, fromType, bundle);
        } else if ("com.facebook.orca".equals(packageName)) {
            shareToPackage("com.facebook.orca", shareContent, activity, fromType, bundle);
        }
    }

    /**
     * The url parameter is used only for analytics; the shared text is the referrer-tagged store
     * link alone.
     */
    private static void shareToFacebook(String url, Activity activity, String fromType) {
        final String shareLink = DownloadHelper.appendReferrer("https://play.google.com/store/apps/details?id=coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes",
                String.format("emoji%s_share", fromType));
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareLink);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareLink));
            PackageManager pm = activity.getPackageManager();
            // Lists the activities that handle this send intent. The first whose package name
            // contains "com.facebook.katana" is pinned through an explicit component.
            List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
            boolean isFbInstalled = false;
            for (final ResolveInfo app : activityList) {
                if ((app.activityInfo.packageName).contains("com.facebook.katana")) {
                    final ActivityInfo activityInfo = app.activityInfo;
                    final ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(name);
                    isFbInstalled = true;
                    break;
                }
            }
            // In that case the intent is replaced with an ACTION_VIEW of the sharer page, with the
            // link URI-encoded as its u parameter.
            if (!isFbInstalled) {
                // No Facebook app handles the share, open the web sharer instead
                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(shareLink);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
            }
            activity.startActivity(intent);
            // Both click and show events are logged with the same bundle, and only after a
            // successful launch. Any exception, including a missing handler, skips logging
            // silently.
            ActivityTracker.TrackExtras event = ActivityTracker.newExtras();
            event.put("share", "facebook");
            event.put("shareContet", url);
            Analytics.getInstance().logEventWithFlags(String.format("%s_share", fromType) + "_click", event.getBundle(), 2);
            Analytics.getInstance().logEventWithFlags(String.format("%s_share", fromType) + "_show", event.getBundle(), 2);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null body becomes the text "null" through Java string concatenation before the store link
     * is appended.
     */
    public static void shareText(Activity activity, String body) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            body += " https://play.google.com/store/apps/details?id=coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes";
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // The flag is set on the inner send intent; the chooser wrapping it is started from
            // the given activity with an empty title.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
