/*
 * Shares GIFs, videos, stickers and images from the keyboard into the app that owns the focused
 * text field. For each target package it picks one route: a dedicated activity, a content commit,
 * an ACTION_SEND intent limited to that package, or committing the URL as text. shareGif is the
 * main entry. It chooses a route from the editor's package and accepted MIME types, downloads
 * uncached media through ResourceDownloadTask, then records the item in a recent list kept as JSON
 * in preferences. Most share methods first check PopupState; while a popup is active (some
 * exempting the tryout page) they commit the URL as text instead. shareLocalFile detects a file's
 * real type and funnels into shareMediaFile, which tries ContentCommitter.commitFile and falls
 * back to shareImage.
 */
package app.belrirel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.model.keyboard.LocalGif;
import com.bralerix.model.tenor.TenorBelriRelResultData;
import com.bralerix.model.tenor.TenorUserResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.KikShareActivity;
import com.bralerix.utils.CollectionFactory;
import app.image.Logger2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.ActivityTracker;
import app.common.PopupState;
import app.bootstrap.PurchaseProducts;
import app.talriza.GifSourceManager;
import app.graphics.AppVersionUtils;
import app.graphics.BitmapUtils;
import app.graphics.FileHelper;
import textutil.InputMethodUtils;
import app.graphics.PrefsStore;
import app.graphics.StringDigestUtils;
import app.keyboard.entry.SpecialKeyboardEntry;
import app.keyboard.suggestion.InputBoardHelper;
import input.InputManager;
import zentatra.ContentCommitter;
import base.AppContextHolder;
import app.stats.ShareStats;

import retrofit2.Response;

public class BelriRelUtils {

    /**
     * Target packages that receive GIFs as image files; shareGif tests this list before
     * videoSharePackages, so a package present in both takes the image route.
     */
    public static final ArrayList<String> imageSharePackages = new ArrayList<>();

    /**
     * Target packages that receive GIFs as MP4 video through shareVideo; consulted by shareGif,
     * shareGifByUrl and shareLocalFile.
     */
    public static final ArrayList<String> videoSharePackages = new ArrayList<>();

    private static final String TAG = "GifUtils";

    static {
        // Filled once when the class loads; membership is tested with contains against the
        // editor's package name, so each entry must be an exact package name.
        imageSharePackages.add("com.google.android.apps.messaging"); // 谷歌短信 image/gif
        imageSharePackages.add("com.facebook.orca"); // 脸书信使
        imageSharePackages.add("com.google.android.apps.plus"); // Google plus Photo
        imageSharePackages.add("com.twitter.android"); // twitter
        imageSharePackages.add("com.google.android.talk"); // Gtalk
        imageSharePackages.add("com.tencent.mobileqq"); // QQ
        imageSharePackages.add("org.telegram.messenger"); // Telegram
        imageSharePackages.add("com.whatsapp"); // WhatsApp
        imageSharePackages.add("com.whatsapp.w4b"); // What's App Business
        imageSharePackages.add("com.facebook.katana"); // facebook
        imageSharePackages.add("com.tencent.mm"); // 微信
        imageSharePackages.add("com.instagram.android");  // instagram

        videoSharePackages.add("com.skype.raider"); // skype
        videoSharePackages.add("com.facebook.katana"); // facebook
    }


    /**
     * Package-private entry to postTenorShare, used by shareTenorGif once a freshly fetched
     * anonymous id arrives.
     */
    static void reportTenorShare(String id, String anonId) {
        postTenorShare(id, anonId);
    }

    /**
     * Prepends gif to the persisted recent list unless an equal entry (by LocalGif.equals) is
     * already there, in which case that entry keeps its position; synchronized so two shares
     * cannot interleave the read, change and write of the preference.
     */
    private static synchronized void addRecentGif(LocalGif gif) {
        if (gif == null) {
            return;
        }
        boolean doPut = true;
        List<LocalGif> recentGifKeys = getRecentGifs();
        // doPut ends false only when an equal entry is found, because the loop breaks right after
        // clearing it.
        for (int i = 0; i < recentGifKeys.size(); i++) {
            LocalGif tempKey = recentGifKeys.get(i);
            if (tempKey.equals(gif)) {
                doPut = false;
                break;
            } else {
                doPut = true;
            }
        }
        if (doPut) {
            // With nothing stored, getRecentGifs parses an empty string, the reader fails and
            // returns the unmodifiable Collections.emptyList(), so the list is replaced before add
            // would throw.
            if (recentGifKeys.isEmpty()) {
                recentGifKeys = new ArrayList<>();
            }
            recentGifKeys.add(0, gif);
        }
        // Keeps the ten newest: with size 11 the loop removes index 10 and stops; it walks down
        // from the end so indexes stay valid while removing.
        if (recentGifKeys.size() > 10) {
            for (int i = recentGifKeys.size(); i > 10; i--) {
                recentGifKeys.remove(i - 1);
            }
        }
        // An empty list serializes to an empty string, which getRecentGifs later reads back as an
        // empty list.
        String value = serializeGifList(recentGifKeys);
        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "gif_emoji_recent_keys", value);
    }

    /**
     * 如果没有内部消息应用可用，则写入到外部消息应用中共享文件。
     */
    public static void shareImageFile(Context context, File file, String mimeType) {
        // Sends the file through an untargeted ACTION_SEND so the system picks the receiver; a
        // null file does nothing, and any failure, such as no matching activity or a file outside
        // the provider's paths, is swallowed.
        if (file != null) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The authority must match a FileProvider declared by the app; shareImage and
                // shareVideo build their URIs with the same string.
                Uri photoURI = FileProvider.getUriForFile(context,
                        "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // NEW_TASK lets startActivity work from a non-Activity context, which the Android
                // framework otherwise rejects.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
                context.startActivity(shareIntent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fallback used while a popup is active: commits the text into the focused field when a
     * LatinIME instance exists, otherwise toasts; a null or empty text always gives the toast.
     */
    private static void shareTextFallback(Context context, String text) {
        if (!TextUtils.isEmpty(text) && LatinIME.getInstance() != null) {
            InputManager.getInstance().commitTextDirectly2(text);
        } else {
            InputBoardHelper.showToast(context.getString(R.string.text_share_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Parses the JSON array written by serializeGifList; unknown names are logged and skipped, and
     * an entry is kept only if gifUrl, mp4Url and gifSourceUrl were all read as strings.
     */
    private static List<LocalGif> parseRecentGifs(String json) {
            List<LocalGif> keys = CollectionFactory.newArrayList();
            JsonReader reader = new JsonReader(new StringReader(json));
            try {
                reader.beginArray();
                while (reader.hasNext()) {
                    String gifUrl = null, mp4Url = null, gifSourceUrl = null, preViewUrl = null;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        // serializeGifList writes JSON null for a missing gifSourceUrl or
                        // preViewUrl, and nextString throws on it; this catch skips that value so
                        // parsing continues with the field left null.
                        try {
                            String name = reader.nextName();
                            if (name.equals("gifUrl")) {
                                gifUrl = reader.nextString();
                            } else if (name.equals("mp4Url")) {
                                mp4Url = reader.nextString();
                            } else if (name.equals("gifSourceUrl")) {
                                gifSourceUrl = reader.nextString();
                            } else if (name.equals("preViewUrl")) {
                                preViewUrl = reader.nextString();
                            } else {
                                Log.w(TAG, "Invalid name: " + name);
                                reader.skipValue();
                            }
                        } catch (Exception e) {
                            reader.skipValue();
                        }
                    }

                    // preViewUrl may stay null, but the other three are required, so an entry
                    // saved without gifSourceUrl is dropped on the next read.
                    if (gifUrl != null && mp4Url != null && gifSourceUrl != null) {
                        LocalGif key = new LocalGif();
                        key.gifUrl = gifUrl;
                        key.mp4Url = mp4Url;
                        key.gifSourceUrl = gifSourceUrl;
                        key.preViewUrl = preViewUrl;
                        keys.add(key);
                    }

                    reader.endObject();
                }
                reader.endArray();
            } catch (IOException e) {
                return Collections.emptyList();
            } finally {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            return keys;
    }

    /**
     * Writes keys as a JSON array of objects with four fields, skipping null entries and ones
     * lacking gifUrl or mp4Url; returns an empty string for null or empty input or when writing
     * fails.
     */
    private static String serializeGifList(List<LocalGif> keys) {
        if (keys == null || keys.isEmpty()) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        try {
            jsonWriter.beginArray();
            for (LocalGif key : keys) {
                // Skipped entries leave no trace, so a list in which every entry is skipped
                // serializes to [].
                if (key == null || key.gifUrl == null || key.mp4Url == null) {
                    continue;
                }
                jsonWriter.beginObject();
                jsonWriter.name("gifUrl").value(key.gifUrl);
                jsonWriter.name("mp4Url").value(key.mp4Url);
                jsonWriter.name("gifSourceUrl").value(key.gifSourceUrl);
                jsonWriter.name("preViewUrl").value(key.preViewUrl);
                jsonWriter.endObject();
            }
            jsonWriter.endArray();
            // Returned from inside try so the finally block still closes the JsonWriter.
            return stringWriter.toString();
        } catch (java.io.IOException ignored) {
        } finally {
            try {
                jsonWriter.close();
            } catch (java.io.IOException ignored) {
            }
        }
        return "";
    }

    /**
     * Reads and parses the stored list afresh on every call; the result is empty when nothing is
     * stored or the stored JSON cannot be read.
     */
    public static List<LocalGif> getRecentGifs() {
        String json = PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(), "gif_emoji_recent_keys", "");
        return parseRecentGifs(json);
    }

    /**
     * 根据paramater中传入的内容来分享相应的格式的gif
     */
    public static void shareGif(@NonNull final Context context,
                                LocalGif gifKey, BelriRelCallback callback, ActivityTracker.TrackExtras trackExtras) {
        // Routes by the focused editor's package, in order: the package handled by
        // KikShareActivity, image targets (listed or accepting image/gif), listed video targets,
        // then text; a null gifKey does nothing.
        if (gifKey == null) {
            return;
        }
        String mp4Url = gifKey.mp4Url;
        String gifUrl = gifKey.gifUrl;
        String previewUrl = gifKey.preViewUrl;
        // While a popup is active, except on the tryout page, the GIF URL is committed as text and
        // nothing is recorded as recent or tracked.
        if (PopupState.isActive() && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
            shareTextFallback(context, gifUrl);
            return;
        }
        // Precondition: LatinIME.getInstance() and its current editor info are non-null here,
        // since both are dereferenced directly.
        EditorInfo currentInputEditorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        String currentEditorPackage = currentInputEditorInfo.packageName;
        if (currentEditorPackage.equals("kik.android")) {
            context.startActivity(KikShareActivity.newIntent(context, mp4Url,
                    previewUrl));
            // The size put into trackExtras follows the format sent: MP4 size here and on the
            // video route, GIF size on the image and text routes, each only when positive.
            if (trackExtras != null && gifKey.mp4Size > 0) {
                trackExtras.put("size", String.valueOf(gifKey.mp4Size));
            }
        } else if (imageSharePackages.contains(currentEditorPackage)
                || ContentCommitter.isCurrentEditorMimeSupported("image/gif")) {
            // 图片类一般支持Mime Type的应用则直接作为图片文件分享
            if (trackExtras != null && gifKey.gifSize > 0) {
                trackExtras.put("size", String.valueOf(gifKey.gifSize));
            }
            // Downloads or reuses the GIF file and shares it as image/gif; completion reaches
            // callback later, while the recents and stats steps below run right away, before any
            // download finishes.
            downloadAndShareGif(context, gifUrl, currentEditorPackage, callback, null);
        } else if (videoSharePackages.contains(currentEditorPackage)) {
            // 其他可以文件分享的应用
            if (trackExtras != null && gifKey.mp4Size > 0) {
                trackExtras.put("size", String.valueOf(gifKey.mp4Size));
            }
            // Without an MP4 URL this route toasts and returns early, so the GIF is neither added
            // to recents nor tracked.
            if (TextUtils.isEmpty(mp4Url)) {
                InputBoardHelper.showToast(context.getString(R.string.gif_format), Toast.LENGTH_SHORT);
                return;
            }
            // The same MP4 cache file is the download target and what shareVideo sends, so a prior
            // download is reused on the next share of this URL.
            String mp4CacheFilePath = LocalGif.getMp4CacheFile(AppContextHolder.getInstance().getContext(), mp4Url)
                    .getAbsolutePath();
            if (LocalGif.getMp4CacheFile(context, mp4Url).exists()) {
                shareVideo(context, currentEditorPackage, LocalGif.getMp4CacheFile(context, mp4Url)
                        .getAbsolutePath());
            } else {
                // The callbacks run on the main thread after the download; onFinish fires before
                // the share, and popup state is checked again because it may have changed while
                // downloading.
                ResourceDownloadTask.startDownload(context, mp4Url, mp4CacheFilePath,
                        new ResourceDownloadTask.DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onFinish();
                                }
                                if (PopupState.isActive()) {
                                    shareTextFallback(context, gifUrl);
                                    return;
                                }
                                // shareVideo also checks that the focused editor still belongs to
                                // currentEditorPackage, so a download finishing after the user
                                // switched apps shares nothing.
                                shareVideo(context, currentEditorPackage, mp4CacheFilePath);
                            }

                            @Override
                            public void onError() {
                                if (callback != null) {
                                    callback.onFailed();
                                }
                            }

                            @Override
                            public void onStart() {
                                if (callback != null) {
                                    callback.onPreShare();
                                }
                            }
                        });
            }
        } else {
            if (gifUrl != null && gifUrl.startsWith("file://")) {
                // 如果是本地文件，不支持其他分享
                InputBoardHelper.showToast(context.getString(R.string.gif_cannot_share), Toast
                        .LENGTH_SHORT);
                return;
            } else {
                // 如果都不支持分享，将链接作为文本分享出去
                shareTextLink(context, gifUrl);
                if (trackExtras != null && gifKey.gifSize > 0) {
                    trackExtras.put("size", String.valueOf(gifKey.gifSize));
                }
            }
        }
        // Reached by every route except the early returns above (popup, missing MP4 URL, local
        // file), including routes whose download is still pending.
        addRecentGif(gifKey);
        // trackExtras also acts as the switch for statistics: null skips both the share count and
        // the Tenor registration.
        if (trackExtras != null) {
            ShareStats.onShare();
            GifSourceManager.TalriZaMode mode = GifSourceManager.getInstance().getMode();
            // The share is registered only in TENOR mode; shareTenorGif ignores an empty tenorId.
            if (mode == GifSourceManager.TalriZaMode.TENOR) {
                String id = gifKey.tenorId;
                shareTenorGif(id);
            }
        }
    }

    /**
     * 分享图片
     *
     * @param path        要分享的文件路径
     * @param gifUrl      要分享的图片文件Url
     * @param imageMode   分享图片的类型
     * @param mimeType    mimeType
     */
    public static void shareImage(Context context, String packageName, String path,
                                  String gifUrl, int imageMode, String mimeType) {
        // Sends the file at path directly to packageName with a targeted ACTION_SEND and returns
        // on success. On an exception it retries untargeted through shareImageFile. In every other
        // case (empty path, missing file, null package) it toasts, then commits gifUrl as text if
        // one is given.
        if (PopupState.isActive() && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
            shareTextFallback(context, gifUrl);
            return;
        }
        if (TextUtils.isEmpty(path)) {
            InputBoardHelper.showToast(context.getString(R.string.img_share_failed), Toast
                    .LENGTH_SHORT);
        } else {
            File shareImageFile = new File(path);
            if (shareImageFile.exists()) {
                try {
                    if (packageName != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        Uri photoURI = FileProvider.getUriForFile(context,
                                "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files",
                                shareImageFile);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
                        // setPackage limits delivery to that app; if it has no matching activity,
                        // startActivity throws and the catch below retries without a package.
                        shareIntent.setPackage(packageName);
                        context.startActivity(shareIntent);
                        // 跳转成功后直接返回
                        return;
                    } else {
                        InputBoardHelper.showToast(context.getString(R.string.img_share_failed), Toast
                                .LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    Logger2.logTaggedError(TAG, e);
                    shareImageFile(context, shareImageFile, mimeType);
                    return;
                }
            } else {
                InputBoardHelper.showToast(context.getString(R.string.img_share_failed), Toast
                        .LENGTH_SHORT);
            }

        }
        // Text fallback after a failed file share: for a missing file, for example, the user sees
        // the failure toast and the URL is still typed into the field.
        if (!TextUtils.isEmpty(gifUrl)) {
            InputManager.getInstance()
                    .commitTextDirectly2(gifUrl);
        }
    }

    public static void shareFile(Context context, String packageName, String path,
                                 String gifUrl, int imageMode, @NonNull String mimeType, @NonNull File file) {
        // Same as shareMediaFile with no content URL; shareMediaFile performs its own popup check
        // as well.
        if (PopupState.isActive() && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
            shareTextFallback(context, gifUrl);
            return;
        }
        shareMediaFile(context, packageName, path, gifUrl, imageMode, mimeType, file, null);
    }

    public static void shareMediaFile(Context context, String packageName, String path,
                                      String gifUrl, int imageMode, @NonNull String mimeType, @NonNull File file, String url) {
        // Tries ContentCommitter.commitFile first, passing url along; only when that returns false
        // is the file sent through a targeted intent by shareImage.
        if (PopupState.isActive() && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
            shareTextFallback(context, gifUrl);
            return;
        }
        // Messenger below version code 49938297 on API 25+ gets GIFs through a plain share intent
        if ("com.facebook.orca".equals(packageName)
                && "image/gif".equals(mimeType)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && AppVersionUtils.getVersionCode(context, packageName) < 49938297) {
            shareImage(context, packageName, path, gifUrl, imageMode, mimeType);
            return;
        }
        // commitFile receives the URL (null when called from shareFile), the MIME type and the
        // file; a false result is the only trigger for the intent fallback.
        if (!ContentCommitter.commitFile(context, url, mimeType, file)) {
            shareImage(context, packageName, path, gifUrl, imageMode, mimeType);
        }
    }

    /**
     * 分享透明背景的图片
     */
    public static void shareMedia(@NonNull Context context, @NonNull String path,
                                  String packageName, String gifUrl, String iconUrl, boolean useBg) {
        // Entry for images that may carry transparency: useBg becomes shareLocalFile's
        // isTransparent flag, which asks for PNG transparency to be filled with a background color
        // before sharing.
        if (PopupState.isActive() && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
            shareTextFallback(context, gifUrl);
            return;
        }
        shareLocalFile(context, path, packageName, gifUrl, iconUrl, useBg, null);
    }

    public static void shareLocalFile(@NonNull Context context, @NonNull String path,
                                      String packageName, String gifUrl, String iconUrl, boolean isTransparent, String url) {
        // Dispatches on the file's detected content type rather than its name; a missing file
        // returns silently, with no toast and no text fallback.
        if (PopupState.isActive() && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
            shareTextFallback(context, gifUrl);
            return;
        }
        File shareImageFile = new File(path);
        if (!shareImageFile.exists()) {
            return;
        }
        // Image type codes: 1 jpeg, 2 gif, 3 png, 5 mp4, 6 webp
        int imageType = BitmapUtils.detectImageType(shareImageFile);
        // JPEG goes through shareMediaFile as image/jpeg; imageMode 2 is passed on every route of
        // this method.
        if (imageType == 1) {
            shareMediaFile(context, packageName, path, gifUrl, 2, "image/jpeg", new File(path), url);
        } else if (imageType == 2) {
            // Requires a non-null packageName for GIF, MP4 and PNG files, since equals is called
            // on it in those branches.
            if (packageName.equals("kik.android")) {
                context.startActivity(KikShareActivity.newIntent(context, path));
            } else {
                shareMediaFile(context, packageName, path, gifUrl, 2, "image/gif", shareImageFile, url);
            }
        } else if (imageType == 5) {
            // For MP4, the KikShareActivity package gets the remote gifUrl with iconUrl when a URL
            // exists, else the local path; listed video targets get shareVideo; others get
            // shareImage as video/mp4.
            if (packageName.equals("kik.android")) {
                Intent intent = TextUtils.isEmpty(gifUrl) ? KikShareActivity.newIntent(context,
                        path) : KikShareActivity.newIntent(context, gifUrl, iconUrl);
                context.startActivity(intent);
            } else if (videoSharePackages.contains(packageName)) {
                shareVideo(context, packageName, path);
            } else {
                shareImage(context, packageName, path, gifUrl, 2, "video/mp4");
            }
        } else if (imageType == 6) {
            // WebP is sent with the sticker MIME variant when InputMethodUtils reports sticker
            // support, otherwise as plain image/webp.
            shareMediaFile(context, packageName, path, gifUrl, 2, InputMethodUtils.isWaStickerSupported() ? "image/webp.wasticker" : "image/webp", new File(path), url);
        } else if (imageType != 3) {
            shareImage(context, packageName, path, gifUrl, 2, "image/*");
        } else {
            String targetUrl = path;
            // For a transparent PNG, a copy with its transparency replaced is written to the share
            // directory. The file name is a digest of path plus packageName, so the same image
            // sent to the same target always maps to one file name.
            if (isTransparent) {
                String pic = FileHelper.getShareDirPath(context);
                File dir = new File(pic);
                FileHelper.ensureDir(dir);
                File gifTempFile = new File(dir, StringDigestUtils.digest(path +
                        packageName) +
                        "_share.png");
                targetUrl = gifTempFile.getAbsolutePath();
                // Packages not matched below keep this default color.
                int backgroundmCmplexColor = 0x00E8E8E8;
                if (!TextUtils.isEmpty(packageName)) {
                    if (packageName.equals("com.whatsapp") ||
                            packageName.equals("com.tencent.mm") ||
                            packageName.equals("com.tencent.mobileqq") ||
                            packageName.equals("kik.android") ||
                            packageName.equals("jp.naver.line.android")) {
                        backgroundmCmplexColor = 0xFFE8E8E8;
                    } else if (packageName.equals("com.bbm")) {
                        backgroundmCmplexColor = 0xFFF5F5F5;
                    } else if (packageName.equals("com.kakao.talk")) {
                        backgroundmCmplexColor = 0xFF9BBBD4;
                    } else if (packageName.equals("com.facebook.orca")) {
                        backgroundmCmplexColor = Color.WHITE;
                    }
                }
                try {
                    BitmapUtils.replaceTransparent(path, targetUrl, backgroundmCmplexColor);
                } catch (Exception e) {
                    // If the replacement fails, the original untouched PNG is shared instead.
                    targetUrl = path;
                }
            }
            if (packageName.equals("kik.android")) {
                context.startActivity(KikShareActivity.newIntent(context, targetUrl));
            } else {
                // For the package also special-cased in shareMediaFile, on API 25+ the PNG is
                // labeled image/jpeg; every other target gets image/png.
                shareMediaFile(context, packageName, targetUrl, gifUrl, 2, "com.facebook.orca".equals(packageName)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ?
                        "image/jpeg" :
                        "image/png", new File(targetUrl), url);
            }
        }
    }

    /**
     * 如果不支持其他分享类型，则将链接发送到输入框内输入。
     */
    public static void shareTextLink(Context context, String shareGifUrl) {
        // Commits the localized R.string.text_share label, then " Gif: ", then the URL; with label
        // X and URL u the field receives "X Gif: u". Needs a non-empty URL and a live LatinIME
        // instance, otherwise toasts.
        if (!TextUtils.isEmpty(shareGifUrl) && LatinIME.getInstance() != null) {
            InputManager.getInstance().commitTextDirectly2(String.format("%1$s Gif: %2$s",
                    context.getString(R.string.text_share), shareGifUrl));
        } else {
            InputBoardHelper.showToast(context.getString(R.string.text_share_failed), Toast
                    .LENGTH_SHORT);
        }
    }

    public static void shareVideo(Context context, String packageName,
                                  String path) {
        // While a popup is active this only shows the text-share failure toast, because
        // shareTextFallback is given null text.
        if (PopupState.isActive()) {
            shareTextFallback(context, null);
            return;
        }
        // Shares only if packageName is still the package of the focused editor; a request for an
        // app no longer in front is dropped silently, which matters when a download completes
        // late.
        if (TextUtils.isEmpty(packageName) || LatinIME.getInstance() == null ||
                !packageName.equals(LatinIME.getInstance().getCurrentInputEditorInfo().packageName)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            InputBoardHelper.showToast(context.getString(R.string.video_share_failed), Toast
                    .LENGTH_SHORT);
        } else {
            File shareImageFile = new File(path);
            if (shareImageFile.exists()) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri photoURI = FileProvider.getUriForFile(context,
                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files",
                            shareImageFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setType("video/*");
                    shareIntent.setPackage(packageName);
                    context.startActivity(shareIntent);
                } catch (ActivityNotFoundException ignored) {
                    Log.e(TAG, "share video failed", ignored);
                    InputBoardHelper.showToast(context.getString(R.string.video_share_failed), Toast
                            .LENGTH_SHORT);
                }
            } else {
                InputBoardHelper.showToast(context.getString(R.string.video_share_failed), Toast.LENGTH_SHORT);
            }
        }
    }

    public static void shareGifByUrl(Context context, String gifUrl) {
        // No tryout-page exemption here: any active popup sends the URL as text.
        if (PopupState.isActive()) {
            shareTextFallback(context, gifUrl);
            return;
        }
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        String packageName = editorInfo.packageName;
        if (packageName.equals("kik.android")) {
            context.startActivity(KikShareActivity.newIntent(context, gifUrl, null));
        } else if (videoSharePackages.contains(packageName)) {
            // For listed video targets gifUrl is treated as the video source: it keys the MP4
            // cache file and is downloaded as is; an empty URL here does nothing.
            if (!TextUtils.isEmpty(gifUrl)) {
                final String mp4CacheFilePath = LocalGif.getMp4CacheFile(AppContextHolder.getInstance().getContext(), gifUrl)
                        .getAbsolutePath();
                if (LocalGif.getMp4CacheFile(context, gifUrl).exists()) {
                    shareVideo(context, packageName, LocalGif.getMp4CacheFile(context, gifUrl)
                            .getAbsolutePath());
                } else {
                    // Start and error are not handled here; on failure ResourceDownloadTask still
                    // shows its own load-failed toast.
                    ResourceDownloadTask.startDownload(context, gifUrl, mp4CacheFilePath,
                            new ResourceDownloadTask.DownloadCallback() {

                                @Override
                                public void onSuccess() {
                                    // Popup state is checked again after the asynchronous
                                    // download, before sharing.
                                    if (PopupState.isActive()) {
                                        shareTextFallback(context, gifUrl);
                                        return;
                                    }
                                    shareVideo(context, packageName, mp4CacheFilePath);
                                }

                                @Override
                                public void onError() {

                                }

                                @Override
                                public void onStart() {

                                }
                            });
                }
            }
        } else {
            // Every other package receives the URL as a text link.
            shareTextLink(context, gifUrl);
        }
    }

    /**
     * Registers a share with the Tenor API, using the product key as app name, without waiting for
     * the reply; the response body is not used.
     */
    private static void postTenorShare(String id, String anonId) {
        String appName = PurchaseProducts.productKey;
        RequestManager.getInstance().getTenorApi().registerShare(appName, id,
                anonId).enqueue(new RequestManager.Callback<TenorBelriRelResultData>() {
            @Override
            public void success(Response<TenorBelriRelResultData> response, TenorBelriRelResultData tenorBelriRelResultData) {

            }
        });
    }

    public static void shareTenorGif(String tenorId) {
        // An empty id skips registration entirely.
        if (TextUtils.isEmpty(tenorId)) {
            return;
        }
        // The anonymous id is cached in preferences under anonymousId; once stored, later shares
        // skip the extra request.
        String anonId = PrefsStore.getStringOrDefault(AppContextHolder.getInstance().getContext(),
                "anonymousId", "");
        if (!TextUtils.isEmpty(anonId)) {
            postTenorShare(tenorId, anonId);
        } else {
            String appName = PurchaseProducts.productKey;
            // First share without a cached id: request one, store it, then register; a response
            // with no id or an empty one leaves this share unregistered.
            RequestManager.getInstance().getTenorApi().getAnonymousId(appName).enqueue(new RequestManager
            .Callback<TenorUserResultData>() {
                @Override
                public void success(Response<TenorUserResultData> response, TenorUserResultData tenorUserResultData) {
                    if (tenorUserResultData != null && !TextUtils.isEmpty(tenorUserResultData.anonId)) {
                        PrefsStore.putString(AppContextHolder.getInstance().getContext(), "anonymousId", tenorUserResultData.anonId);
                        reportTenorShare(tenorId, tenorUserResultData.anonId);
                    }
                }
            });
        }
    }

    /**
     * 下载gif后将文件分享
     */
    public static boolean downloadAndShareGif(Context context, String gifUrl, String packageName,
                                              BelriRelCallback callback, RequestOptions options) {
        // Returns true only when the GIF was already cached and shared synchronously; false means
        // either the popup fallback ran or a download started, whose outcome arrives through
        // callback.
        if (PopupState.isActive() && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
            shareTextFallback(context, gifUrl);
            return false;
        }
        // The cache file is derived from the URL and is also the download target below, so a GIF
        // fetched once is shared again without the network.
        File gifCacheFile = LocalGif.getGifCacheFile4Share(AppContextHolder.getInstance().getContext(), gifUrl);
        final String gifTempFilePath = gifCacheFile.getAbsolutePath();
        if (gifCacheFile.exists()) {
            // gifUrl is passed as null, so a failed file share never commits a URL as text; on
            // this path callback.onFinish comes after the share rather than before.
            shareFile(context, packageName, gifTempFilePath, null, 1,
                    "image/gif", gifCacheFile);
            if (callback != null) {
                callback.onFinish();
            }
            return true;
        }
        // If a download for the same URL is already pending, ResourceDownloadTask starts nothing
        // and this callback never runs; options, which may be null, are applied to the Glide
        // request.
        ResourceDownloadTask.startDownloadWithOptions(context, gifUrl, gifTempFilePath, new ResourceDownloadTask.DownloadCallback() {

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onFinish();
                }
                // The file is shared after onFinish; shareFile runs its own popup check before
                // sending.
                shareFile(context, packageName, gifTempFilePath, null,
                        1, "image/gif", new File(gifTempFilePath));
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreShare();
                }
            }
        }, options);
        return false;
    }
}
