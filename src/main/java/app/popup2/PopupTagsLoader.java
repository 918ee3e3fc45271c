/*
 * Holds the popup settings: tags, supported applications by package name, gif search words, typing
 * delay and gif timeout. The constructor opens a 2 MB DiskLruCache in the app cache directory and
 * calls loadConfigs. loadConfigs parses remote config JSON, then requestTags submits the tag load
 * to WorkMan in IO mode; onViewHidden repeats this and flushes the cache. loadPopupTags prefers a
 * cached or newly downloaded tag file named by the config pair and falls back to the bundled
 * "tags_all_829" asset. It replaces the tag set with lowercased non-empty entries.
 */
package app.popup2;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig.PopupTagsConfig;
import com.bralerix.model.app.ConfigSticker2;
import com.bralerix.request.RequestManager;
import app.image.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.Analytics;
import app.config.ConfigSource;
import app.config.TagConfigProvider;
import app.feature.FeatureConfigManager;
import app.graphics.FileHelper;
import app.graphics.RemoteConfig;
import base.AppContextHolder;
import ml.PopupSettings;
import okhttp3.Request;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;
import okio.Okio;

/**
 * Loads the popup tags and the supported applications from the remote config,
 * a cached download or the bundled assets.
 */
public class PopupTagsLoader implements PopupSettings
{
    private Context context;

    /**
     * Default in milliseconds. getGifShowTimeout overwrites it on each call.
     */
    private long timeoutMs = 5000;
    /**
     * Default typing delay. Only a tag config value above 0 replaces it.
     */
    private int delayWhenTyping = 20;

    /**
     * Synchronized because loadPopupTags fills it from the IO task while matchers read it through
     * getTags.
     */
    private Set<String> tags = Collections.synchronizedSet(new HashSet<>());
    /**
     * Filled only when the remote list parses and is non-empty. Otherwise the previous entries
     * stay.
     */
    private Map<String, ConfigSticker2.ApplicationInfo> applications = new HashMap<>();

    private DiskLruCache cache;

    private List<String> gifSearchWords;

    /**
     * Stays true until an online tag file parses. While it is true, requestTags fetches again so
     * online tags can replace local ones.
     */
    private boolean useLocalTags = true;

    private ConfigSource configSource;

    public PopupTagsLoader(Context context)
    {
        this.context = context;
        // The okhttp DiskLruCache is built with app version 1, one value per entry and a 2 MB size
        // limit.
        cache = new DiskLruCache(FileSystem.SYSTEM,
                FileHelper.getCacheDir(AppContextHolder.getInstance().getContext()),
                1,
                1,
                1024 * 1024 * 2,
                TaskRunner.INSTANCE);
        // configSource must exist before loadConfigs, because requestTags calls
        // configSource.getConfig.
        initConfigSource();
        loadConfigs();
    }

    private void loadConfigs()
    {
        try {
            gifSearchWords = LoganSquare.parseList(RemoteConfig.getInstance().getString("gif_search_recommend_words"),
                    String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<ConfigSticker2.ApplicationInfo> applicationInfos = LoganSquare.parseList(
                    RemoteConfig.getInstance().getString("popup_support_applications"), ConfigSticker2.ApplicationInfo.class);
            if (applicationInfos != null && applicationInfos.size() > 0) {
                applications.clear();
                for (int i = 0; i < applicationInfos.size(); i++) {
                    // When two entries share a package name, the later one wins.
                    applications.put(applicationInfos.get(i).packageName, applicationInfos.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestTags();
    }

    private void requestTags()
    {
        try {
            // The fetch is skipped only when tags are held and came from the online file.
            if (tags.size() != 0 && !useLocalTags) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // request
        Pair<String, String> config = configSource.getConfig();
        // The pair from the config source goes to loadPopupTags on the IO task. Its first value is
        // used as the cache key and its second as the download url.
        WorkMan.getInstance().obtain(config).submit(WorkMode.IO(),
                pair -> PopupTagsLoader.this.loadPopupTags(pair));
    }

    private void initConfigSource() {
        configSource = new TagConfigProvider();
    }

    private PopupTagsConfig loadLocalTagsConfig() {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("tags_all_829");
            PopupTagsConfig config = LoganSquare.parse(inputStream, PopupTagsConfig.class);
            useLocalTags = true;
            Analytics.getInstance().logEvent("normal_tag_use_local", 2);
            return config;
        } catch (Exception e) {
            Logger2.logError("popup", e.getMessage());
            return null;
        } finally {
            FileHelper.closeQuietly(inputStream);
        }
    }


    private void loadPopupTags(Pair<String, String> pair) {
        PopupTagsConfig tagsConfig = null;
        InputStream inputStream = null;
        if ((pair != null && !TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second))
                || tags.size() != 0) {
            try {
                // This first lookup only checks whether the entry exists, so its snapshot is
                // closed at once. A download happens only when the entry is missing.
                DiskLruCache.Snapshot cached = cache.get(pair.first);
                if (cached != null) {
                    cached.close();
                } else {
                    Request.Builder builder = new Request.Builder();
                    Request request = builder.url(pair.second).build();
                    RequestManager.getInstance().download(request, cache, pair.first);
                }
                // Reads value index 0, the single value each cache entry holds.
                inputStream = Okio.buffer(cache.get(pair.first).getSource(0)).inputStream();
                tagsConfig = LoganSquare.parse(inputStream, PopupTagsConfig.class);
                useLocalTags = false;
                Analytics.getInstance().logEvent("normal_tag_use_online", 2);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the bundled asset is used only when no tags are held yet, so tags
                // already in memory are kept.
                if (tags.size() == 0) {
                    tagsConfig = loadLocalTagsConfig();
                }
            } finally {
                FileHelper.closeQuietly(inputStream);
            }
        } else {
            // load from assets
            tagsConfig = loadLocalTagsConfig();
        }

        if (tagsConfig != null)
        {
            if (tagsConfig.tags != null)
            {
                // The whole set is cleared and refilled. Entries are lowercased to match the
                // lowercased text in PopupTagMatcher.
                tags.clear();
                for (int i = 0; i < tagsConfig.tags.length; i++) {
                    if (!TextUtils.isEmpty(tagsConfig.tags[i])) {
                        tags.add(tagsConfig.tags[i].toLowerCase());
                    }
                }
                tagsConfig.tags = null;
            }

            if (tagsConfig.delayWhenTyping > 0) {
                delayWhenTyping = tagsConfig.delayWhenTyping;
            }
        }
    }

    @Override
    public int getDelayWhenTyping() {
        return delayWhenTyping;
    }

    @Override
    public long getGifShowTimeout()
    {
        try {
            // Read again from FeatureConfigManager on every call. A value that is not a number
            // gives 5000.
            timeoutMs = Integer.parseInt(FeatureConfigManager.getInstance()
                            .getString("gifShowTimeout", "5000"));
        } catch (Exception e) {
            timeoutMs = 5000;
        }

        return timeoutMs;
    }

    @Override
    public Set<String> getTags()
    {
        // Returns the live set, which later loads change in place.
        return tags;
    }

    @Override
    public List<String> getGifSearchWords()
    {
        return gifSearchWords;
    }

    @Override
    public Map<String, ConfigSticker2.ApplicationInfo> getApplications()
    {
        return applications;
    }

    @Override
    public void onViewHidden() {
        // Reloads the remote configs and tags each time the view is hidden, then writes pending
        // cache journal changes to disk.
        loadConfigs();
        if (cache != null) {
            try {
                cache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
