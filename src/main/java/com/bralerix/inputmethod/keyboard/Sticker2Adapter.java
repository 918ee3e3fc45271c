/*
 * Shows the stickers of one group in a RecyclerView grid, either from drawables packaged in
 * another installed app or from remote URLs loaded through Glide. The adapter holds the list,
 * group, tint colour and listeners, and builds an ImageViewHolder for each cell; the holder's bind
 * picks the image source from the group, and a tap goes back through OnItemClickListener with the
 * group, sticker and position. StickerClickListener is one such listener: it puts the sticker in a
 * cache file, shares it to a target package, moves it to the front of the recent list and logs an
 * analytics event. Scaled package drawables from getDrawableFromApk are kept in a static two-level
 * map that is emptied only by cleanMap.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.RatioImageView;

import base.AppContextHolder;
import callback.LongClickCallback;
import app.common.Analytics;
import app.common.StickerManager;
import app.event.ActivityTracker;
import app.belrirel.BelriRelUtils;
import app.belrirel.ResourceDownloadTask;
import app.belrirel.StickerResourceTask;
import app.graphics.AppVersionUtils;
import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;
import app.graphics.FileHelper;
import textutil.InputMethodUtils;
import app.graphics.StringDigestUtils;
import imageloader.ResourceImageLoader;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Sticker adapter.
 */

public class Sticker2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "sticker2";
    /**
     * Shared by every adapter instance. The outer key is group.key and the inner key is the
     * position as a decimal string, for example "3". Only getDrawableFromApk fills it and only
     * cleanMap clears it.
     */
    private static HashMap<String, HashMap<String, Drawable>> maps = new HashMap<>();
    public static final int TYPE_NORMAL = 1;
    /**
     * Lock that addAll and clear hold while they change mDataList.
     */
    private final Object mObject = new Object();
    @ColorInt
    int color;
    /**
     * Built lazily on first bind from the current color. A later setColor call does not retint it.
     */
    Drawable defaultDrawable;
    Sticker2.StickerGroup group;
    /**
     * Layout resource id for a custom cell. Zero means none, so onCreateViewHolder falls back to
     * the title layout or a bare image view.
     */
    protected int mCustomItemViewLayout = 0;
    OnItemClickListener mOnItemClickListener;
    private List<Sticker2> mDataList = new ArrayList<>();
    LongClickCallback mLongClickCallback;
    /**
     * True when the default locale's language code contains "en". It picks the titled cell layout
     * in onCreateViewHolder.
     */
    protected boolean mDisplayTitle;

    public static void cleanMap() {
        if (maps != null) {
            maps.clear();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull Sticker2.StickerGroup group, Sticker2 item, int position);
    }



    /**
     * Leaves group and the long-click callback null. The group stays null until setGroup is
     * called, and bind receives it as is.
     */
    public Sticker2Adapter(@ColorInt int color, OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        this.color = color;
        mDisplayTitle = Locale.getDefault().getLanguage().contains("en");
    }

    /**
     * Renders the drawable at its intrinsic size. ARGB_8888 is used when the drawable may have
     * transparency; RGB_565 drops alpha for opaque ones. A drawable with no intrinsic size reports
     * -1, and createBitmap then throws.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null when prefix, group or group.key is empty, and on any exception. For example,
     * getResourcesForApplication throws when the package is not installed, and a sticker without
     * an image throws once the size is read. The cache is checked before the sticker is used, so a
     * cached entry is returned whatever sticker is passed.
     */
    public static Drawable getDrawableFromApk(Sticker2.StickerGroup group, Sticker2 sticker, String prefix,
                                              int position) {
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        if (group == null) {
            return null;
        }
        if (TextUtils.isEmpty(group.key)) {
            return null;
        }
        try {
            // Creates the inner map the first time a group key is seen.
            if (maps.get(group.key) == null) {
                maps.put(group.key, new HashMap<String, Drawable>());
            }
            if (maps.get(group.key).get(String.valueOf(position)) != null) {
                return maps.get(group.key).get(String.valueOf(position));
            }
            String pkg = InputMethodUtils.getPackageName(group);
            if (TextUtils.isEmpty(pkg)) {
                return null;
            }
            Resources res = AppContextHolder.getInstance().getContext().getPackageManager().getResourcesForApplication(pkg);
            // A fully qualified name such as "pkg:drawable/file_3" (prefix "file_", position 3)
            // needs no defType or package argument. It yields 0 when no such drawable exists.
            int resId = res.getIdentifier(pkg + ":" + "drawable/" + prefix + position, null, null);
            Drawable drawable = null;
            if (resId != 0) {
                drawable = res.getDrawable(resId);
            }
            if (drawable != null) {
                // Scales to half the sticker's declared image size; an image of 240x200 becomes a
                // 120x100 bitmap.
                drawable = zoomDrawable(drawable, sticker.image.width/2, sticker.image.height/2);
                // Only hits are cached, so a missing drawable is looked up again on every call.
                maps.get(group.key).put(String.valueOf(position), drawable);
            }
            return drawable;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Loads a sticker drawable from its package on a background thread.
     *
     * @param group    sticker group
     * @param sticker  sticker
     * @param prefix   drawable name prefix
     * @param position item position
     * @param callback callback
     */
    private static void getDrawableFromApkAsync(Sticker2.StickerGroup group, Sticker2 sticker, String prefix,
                                                int position, Marker callback) {
        // The thread pool executor lets several loads run at once instead of queuing on
        // AsyncTask's serial default.
        DrawableLoadTask task = new DrawableLoadTask(group, sticker, prefix, position, callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uses the same package and resource lookup as getDrawableFromApk, but hands the resource to
     * Glide instead of scaling it and storing it in the static map. It returns silently on empty
     * input or any exception, and the view then keeps whatever it already showed.
     */
    public static void loadApkDrawable(Sticker2.StickerGroup group, String prefix,
                                       int position, Drawable defaultDrawable, RatioImageView imageView) {
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        if (group == null) {
            return;
        }
        if (TextUtils.isEmpty(group.key)) {
            return;
        }
        try {
            String pkg = InputMethodUtils.getPackageName(group);
            if (TextUtils.isEmpty(pkg)) {
                return;
            }
            Resources res = AppContextHolder.getInstance().getContext().getPackageManager()
                    .getResourcesForApplication(pkg);
            int resId = res.getIdentifier(pkg + ":" + "drawable/" + prefix + position, null, null);
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            ResourceImageLoader.ImageResource ir = new ResourceImageLoader.ImageResource(res, resId);
            Glide.with(imageView.getContext())
                    .load(ir)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
        }
    }
    /**
     * Rasterizes the drawable, then lets createBitmap scale it with a matrix and filtering. A
     * 240-wide drawable with w = 120 gets a scale of 0.5. The BitmapDrawable takes the app's own
     * Resources for its density.
     */
    private static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);
        return new BitmapDrawable(AppContextHolder.getInstance().getContext().getResources(), newbmp);
    }

    /**
     * Replaces the list instead of appending to it. A null collection makes ArrayList.addAll throw
     * after the list has already been cleared. Call it on the main thread, because
     * notifyDataSetChanged must run there.
     */
    public void addAll(Collection<Sticker2> collection) {
        synchronized (mObject) {
            mDataList.clear();
            mDataList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Also drops the group, so setGroup is needed before the next bind.
     */
    public void clear() {
        synchronized (mObject) {
            mDataList.clear();
            group = null;
        }
        notifyDataSetChanged();
    }

    public Sticker2.StickerGroup getGroup() {
        return group;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Sticker2 getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Only one view type exists, so onCreateViewHolder always reaches its TYPE_NORMAL branch.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    /**
     * Only ImageViewHolder is bound. The default drawable is tinted once with the colour in place
     * at the first bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageViewHolder) {
            Sticker2 sticker = getItem(position);
            if (defaultDrawable == null) {
                defaultDrawable = BitmapUtils.getTintedDrawable(holder.itemView.getContext(),
                        R.drawable.keyboard_sticker_default, color);
            }
            ImageViewHolder.bindHolder((ImageViewHolder) holder, group, sticker, defaultDrawable, mOnItemClickListener, position);
            if (mLongClickCallback != null) {
                Sticker2.Image image = sticker.image;
                // The URL and the position are captured now. A recycled view gets a fresh listener
                // on each bind, so it never reports a stale sticker.
                final String path = image == null ? null : image.url;
                // Returning false leaves the long press unconsumed, so the view's click handling
                // may still run after it.
                holder.itemView.setOnLongClickListener(v -> {
                    mLongClickCallback.onLongClick(path, position);
                    return false;
                });
            }
        }
    }

    /**
     * Precedence is custom layout, then the titled layout when mDisplayTitle is set, then a bare
     * 78dp RatioImageView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_NORMAL) {
            if (mCustomItemViewLayout != 0) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(mCustomItemViewLayout, viewGroup, false);
                return new ImageViewHolder(view);
            }
            if (mDisplayTitle) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_sticker2_content_with_title
                        ,viewGroup, false);
                return new ImageViewHolder(view);
            } else {
                return ImageViewHolder.create(viewGroup.getContext());
            }
        } else {
            return null;
        }
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public void setGroup(Sticker2.StickerGroup group) {
        this.group = group;
    }

    /**
     * The only constructor that sets the group and the long-click callback; without a callback no
     * long-click listener is installed.
     */
    public Sticker2Adapter(@ColorInt int color, Sticker2.StickerGroup group, OnItemClickListener onItemClickListener,
                           LongClickCallback longClickCallback) {
        this.group = group;
        this.color = color;
        mOnItemClickListener = onItemClickListener;
        mLongClickCallback = longClickCallback;
        mDisplayTitle = Locale.getDefault().getLanguage().contains("en");
    }

    /**
     * type is the target package name, used both for sharing and for the video-package check.
     * sendPrefix starts the analytics event name, so a prefix "kb" logs "kb_send".
     */
    public static class StickerClickListener implements OnItemClickListener {
        private Context context;
        private String type;
        private String sendPrefix;

        public StickerClickListener(@NonNull Context context, @NonNull String type, @NonNull String sendPrefix) {
            this.context = context;
            this.type = type;
            this.sendPrefix = sendPrefix;
        }

        /**
         * Runs on an IO worker. The first entry equal to the sticker is removed and the sticker is
         * inserted at index 0, so sending B from [A, B, C] gives [B, A, C] without a duplicate. No
         * length limit is applied here.
         */
        private void saveRecentSticker(Sticker2 sticker) {
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), c -> {
                List<Sticker2> recentSticker = StickerManager.getInstance().getRecentStickers();
                if (recentSticker == null) {
                    recentSticker = new ArrayList<>();
                }
                if (recentSticker.contains(sticker)) {
                    for (ListIterator<Sticker2> it = recentSticker.listIterator(); it.hasNext(); ) {
                        Sticker2 data = it.next();
                        if (data.equals(sticker)) {
                            it.remove();
                            break;
                        }
                    }
                }
                recentSticker.add(0, sticker);
                StickerManager.getInstance().saveRecent(recentSticker);
            });
        }

        @Override
        public void onItemClick(@NonNull Sticker2.StickerGroup group, Sticker2 sticker, int position) {
            // Stickers without an image URL are ignored entirely: nothing is shared, saved or
            // logged.
            if (sticker == null || sticker.image == null || TextUtils.isEmpty(sticker.image.url)) {
                return;
            }
            final String pkgName = type;
            String url = sticker.image.url;
            if (InputMethodUtils.isAnimEnabled()) {
                // With animation enabled, the webp URL is preferred and the static image URL is
                // the fallback when the webp is missing or empty.
                url = sticker.im_webp == null || TextUtils.isEmpty(sticker.im_webp.url) ? sticker.image.url : sticker.im_webp.url;
            }
            final String downloadUrl = url;
            // Targets listed in videoSharePackages get the mp4 URL shared directly when one
            // exists, skipping the cache file.
            if ((BelriRelUtils.videoSharePackages.contains(type)) && sticker.mp4 != null && !TextUtils.isEmpty(sticker.mp4.url)) {
                BelriRelUtils.shareGifByUrl(context, sticker.mp4.url);
            } else {
                String cacheDirPath = FileHelper.getCacheDirPath(context);
                // Returning here also skips saving the recent list and logging the analytics
                // event.
                if (cacheDirPath == null) {
                    return;
                }
                FileHelper.ensureDir(new File(cacheDirPath));
                Uri uri = Uri.parse(downloadUrl);
                // The cache name joins the URL's MD5 with its last path segment, so ".../cat.webp"
                // becomes "<md5>-cat.webp". Different URLs that end in the same file name still
                // get separate files.
                File file = new File(cacheDirPath, StringDigestUtils.md5(downloadUrl) + "-" + uri.getLastPathSegment());
                final String cacheFilePath = file.getAbsolutePath();
                // Package stickers are fetched by StickerResourceTask, which also receives the
                // position. Other stickers are downloaded from the URL. Both share the file only
                // on success, and their failure callbacks do nothing.
                if (InputMethodUtils.isApkSticker(group)) {
                    StickerResourceTask.start(context, downloadUrl, position, cacheFilePath, group, sticker, new StickerResourceTask.StickerTaskCallback() {
                        @Override
                        public void onSuccess() {
                            if (InputMethodUtils.isAnimEnabled()) {
                                StickerManager.getInstance().recordInputField();
                            }
                            BelriRelUtils.shareMedia(StickerClickListener.this.context, cacheFilePath, pkgName, downloadUrl, downloadUrl, false);
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                } else {
                    ResourceDownloadTask.startDownload(context, downloadUrl, cacheFilePath, new ResourceDownloadTask.DownloadCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            if (InputMethodUtils.isAnimEnabled()) {
                                StickerManager.getInstance().recordInputField();
                            }
                            BelriRelUtils.shareMedia(StickerClickListener.this.context, cacheFilePath, pkgName, downloadUrl, downloadUrl, false);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            }
            // Runs right after the fetch starts, not when it finishes, so the sticker is recorded
            // and logged even if the later download fails.
            saveRecentSticker(sticker);

            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            extras.put("item_id", sticker.key);
            extras.put("group_id", group.key);
            // Reports StickerManager's dirty flag under the is_anim key.
            extras.put("is_anim", String.valueOf(StickerManager.getInstance().dirty));
            if (sticker.tags != null) {
                // Joins the tags with commas, so ["cat", "cute"] becomes "cat,cute". The key is
                // left out when tags is null.
                StringBuilder tagBuilder = new StringBuilder();
                int j = 0;
                for (String tag : sticker.tags) {
                    if (j != 0) {
                        tagBuilder.append(",");
                    }
                    tagBuilder.append(tag);
                    j++;
                }
                extras.put("tags", tagBuilder.toString());
            }
            Analytics.getInstance().logEventWithFlags(sendPrefix + "_send", extras.getBundle(), 2);
        }
    }

    /**
     * Wraps either a bare RatioImageView from create, with no text view, or an inflated layout
     * that holds R.id.image and R.id.text. bind stores the last sticker, group, position and
     * listener so that onClick can report them.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView textView;
        RatioImageView imageView;

        Sticker2 item;
        int position;
        Sticker2.StickerGroup group;
        OnItemClickListener listener;

        public ImageViewHolder(View view) {
            super(view);
            if (view instanceof RatioImageView) {
                imageView = (RatioImageView) view;
            } else {
                imageView = (RatioImageView) view.findViewById(R.id.image);
                textView = (AppCompatTextView) view.findViewById(R.id.text);
            }
        }

        /**
         * Each step resets state, because holders are recycled. The image starts as the tinted
         * default for package groups and empty for remote ones. The margins are recomputed every
         * time: 5dp for stickers named "emoji_maker" or "sticker1", 0 otherwise.
         */
        private void bind(@NonNull Sticker2.StickerGroup group, @NonNull Sticker2 sticker,
                          @NonNull Drawable defaultDrawable, @NonNull OnItemClickListener listener, int position) {
            item = sticker;
            this.position = position;
            this.group = group;
            this.listener = listener;
            imageView.setImageDrawable(InputMethodUtils.isApkSticker(group) ? defaultDrawable : null);
            String defaultUrl = sticker.image == null ? "" : sticker.image.getValidPreview();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            int margin = 0;
            if (!TextUtils.isEmpty(sticker.name)
                    && (sticker.name.equals("emoji_maker") || sticker.name.equals("sticker1"))) {
                margin = DensityUtils.dpToPx(imageView.getContext(), 5.0F);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            lp.topMargin = lp.bottomMargin = lp.leftMargin = lp.rightMargin = margin;
            // Package stickers load only if the package is installed; otherwise the default
            // drawable stays. The adapter position picks the resource, so position n shows
            // drawable "file_n".
            if (InputMethodUtils.isApkSticker(group)) {
                String pkg = InputMethodUtils.getPackageName(group);
                boolean isInstalled = AppVersionUtils.isInstalled(AppContextHolder.getInstance().getContext(), pkg);
                if (isInstalled) {
                    imageView.setImageLoadCallback(null);
                    loadApkDrawable(group, "file_", position, defaultDrawable, imageView);
                }
            } else {
                // Shows the preview URL in the view, then preloads the full image and the animated
                // webp into Glide's disk cache without displaying them. Those preloads use the
                // application context, so they do not depend on this view's lifecycle.
                RequestOptions options = new RequestOptions()
                        .centerInside()
                        .placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(imageView.getContext())
                        .load(defaultUrl)
                        .apply(options)
                        .into(imageView);
                String url = sticker.image == null ? null : sticker.image.url;
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(AppContextHolder.getInstance().getContext())
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .preload();
                }

                String webpUrl = sticker.im_webp == null ? null : sticker.im_webp.url;
                if (!TextUtils.isEmpty(webpUrl)) {
                    // Applies CenterInside to the frames of an animated WebpDrawable;
                    // optionalTransform skips it for resources of other types.
                    CenterInside bitmapTransformation = new CenterInside();
                    Glide.with(AppContextHolder.getInstance().getContext())
                            .load(webpUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation))
                            .preload();
                }
            }
            // Label visibility follows StickerManager's setting, not mDisplayTitle. Only layouts
            // that have a text view show it.
            if (textView != null) {
                if (StickerManager.getInstance().isLabelDisplay()){
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(item.name);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
            itemView.setOnClickListener(this);
        }

        /**
         * Full width and 78dp tall; the holder then has no text view.
         */
        static ImageViewHolder create(Context context) {
            RatioImageView imageView = new RatioImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 78.0F));
            imageView.setLayoutParams(lp);
            return new ImageViewHolder(imageView);
        }

        /**
         * Static entry used by onBindViewHolder to reach the private bind.
         */
        static void bindHolder(ImageViewHolder holder, Sticker2.StickerGroup group, Sticker2 sticker,
                               Drawable defaultDrawable, OnItemClickListener listener, int position) {
            holder.bind(group, sticker, defaultDrawable, listener, position);
        }

        /**
         * Does nothing before the first bind, because the listener is set only there.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(group, item, position);
            }
        }
    }

    /**
     * Background asynchronous loading task
     */
    private static class DrawableLoadTask extends AsyncTask<Void, Void, Drawable> {
        private Sticker2.StickerGroup group;
        private Sticker2 sticker;
        private String prefix;
        private int position;

        public DrawableLoadTask(Sticker2.StickerGroup group, Sticker2 sticker, String prefix, int position, Marker callback) {
            this.group = group;
            this.sticker = sticker;
            this.prefix = prefix;
            this.position = position;
        }

        /**
         * Calls getDrawableFromApk off the main thread with the "file_" prefix; the scaled result
         * lands in the shared static map.
         */
        @Override
        protected Drawable doInBackground(Void... params) {
            return getDrawableFromApk(group, sticker, "file_", position);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
        }
    }

    /**
     * Declares no methods; it only serves as the parameter type of the async loader and its task.
     */
    private interface Marker {
    }
}
