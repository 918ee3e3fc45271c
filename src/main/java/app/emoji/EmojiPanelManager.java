/*
 * Builds the emoji panel's category data on the emoji service thread and hands the result to the
 * main thread. start() binds a save handler to that same looper and posts an initial load, and it
 * must run before reload or addRecent because both use the handlers it creates. loadCategories
 * reads string arrays from resources and turns each entry into a FunItem through createEmojiKey.
 * It then places a recents category, rebuilt from saved preferences, in front of the others, swaps
 * the lists in under the instance lock and posts onLoadFinish to the listener. addRecent keeps an
 * in-memory recents deque and saves it after a delay through the save handler. After loading, a
 * character trie and a string map, both filled lazily from the same categories, answer the emoji
 * matching, splitting and membership queries.
 */
package app.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.inputmethod.latin.EmojiIconNames;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;
import com.bralerix.utils.CollectionFactory;
import com.bralerix.utils.EmojiCodeUtils;
import app.image.Logger2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.drawing.EmojiRepository;
import app.drawing.FunItem;
import app.graphics.ScreenUtils;

import service.ServiceLocator;
import service.ServiceType;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.text.EmojiStringUtils;

/**
 * EmojiPanelManager：emoji 面板的数据加载与展示管理。
 *
 * <ul>
 *   <li>在 emoji 服务线程上加载分类数据，构建 {@link DaldaDexModel} 列表</li>
 *   <li>通过 {@link LoadListener} 回调通知加载完成</li>
 *   <li>提供最近使用、Trie 匹配、切词等操作 API</li>
 * </ul>
 */
public class EmojiPanelManager implements Lifecycle2 {

    // ── 字段 ──────────────────────────────────────────────────────────────

    /** 所有分类的 Key 列表（第 0 项为"最近使用"）。 */
    private List<List<FunItem>> categories = new ArrayList<>();

    /** 最近使用 Key 队列（最新在头部）。 */
    private ArrayDeque<FunItem> recentKeys = CollectionFactory.newArrayDeque();

    /** 各分类的 Key 数量。 */
    private List<Integer> categoryIds = new ArrayList<>();

    /** 各分类的类型 ID。 */
    private List<Integer> categoryCounts = new ArrayList<>();

    /** Emoji 前缀树，用于快速匹配 Emoji 文本起止位置。 */
    private HashMap<Integer, TrieNode> trieRoot = new HashMap<>();

    /** 是否已加载完成。 */
    private boolean loaded = false;

    /** 是否支持 SDK 内置 Emoji。 */
    private boolean sdkEmojiSupported = false;

    private boolean pendingReload = false;

    /**
     * Message "what" value for save requests. addRecent removes queued messages with this value
     * before it sends a new one, so several additions within one second lead to a single write of
     * the latest snapshot.
     */
    private final int saveMessageWhat = 11;

    /** 弱引用持有的加载监听器。 */
    private WeakReference<LoadListener> listenerRef;

    /** 加载流程使用的 Handler（SERVICE_EMOJI 线程）。 */
    private Handler workerHandler;

    /** 保存最近使用的 Handler（与加载流程同一线程）。 */
    private Handler saveHandler;

    /** 已加载的分类 UI 对象（{@link DaldaDexModel}）。 */
    List<DaldaDexModel> categoryModels = new ArrayList<>();

    /** 各分类名称到 Key 列表的映射。 */
    private final Map<String, List<FunItem>> categoryKeysByName = new HashMap<>();

    // ── Constants ─────────────────────────────────────────────────────────

    private static final int[] emojiCategoryResIds = new int[] {
        R.array.emoji_recents,
        R.array.emoji_faces,
        R.array.emoji_nature,
        0,
        0,
        R.array.emoji_places,
        R.array.emoji_objects,
        R.array.emoji_symbols,
        0,
        R.array.emoji_eight_smiley_people,
        R.array.emoji_eight_animals_nature,
        R.array.emoji_eight_food_drink,
        R.array.emoji_eight_activity,
        R.array.emoji_eight_travel_places,
        R.array.emoji_eight_objects,
        R.array.emoji_eight_symbols,
        R.array.emoji_eight_flags,
        R.array.emoji_emoticons,
        R.array.emoji_font,
    };

    /**
     * Resets the loaded flag and caches whether the system renders emoji, which createEmojiKey
     * uses to decide the form flag. It also binds both handlers to the emoji service looper, so
     * loading and saving run one after another on one thread.
     */
    @Override
    public void start() {
        loaded = false;
        sdkEmojiSupported = ScreenUtils.isSystemEmojiSupported();
        workerHandler =
                ServiceLocator.getInstance().getHandler(ServiceType.SERVICE_EMOJI);
        // The save handler shares the worker's looper, so persisting recents and loading
        // categories are serialized on the same thread.
        saveHandler = new Handler(workerHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == saveMessageWhat) {
                    // msg.obj holds the snapshot copy made in addRecent, so the save works on a
                    // list that later additions no longer change.
                    ArrayDeque<FunItem> recent = (ArrayDeque<FunItem>) msg.obj;
                    persistRecents(EmojiPanelManager.this, recent);
                }
            }
        };
        // This first load is not forced, but loaded was just reset to false, so loadCategories
        // still reads everything from resources.
        workerHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        refreshEmojis(EmojiPanelManager.this, false);
                    }
                });
    }

    @Override
    public void stop() {
        // nothing to release
    }
    // ── 加载监听器 ──────────────────────────────────────────────────────────

    /** 分类加载监听器（在主线程回调）。 */
    public interface LoadListener {
        /** 分类加载完成，可用于刷新 UI。 */
        void onLoadFinish(
                List<DaldaDexModel> categoryModelList, Map<String, List<FunItem>> categoryKeys);
    }

    /** 占位回调接口（无方法）。 */
    public interface PlaceholderCallback {
    }

    /**
     * EmojiToken：分词结果单元。
     *
     * <p>用于 {@link #splitEmojis(String)} 返回切词结果。
     */
    public static class EmojiToken {
        /** 分词后的文本片段。 */
        public String text;

        /** 是否为 Emoji。 */
        public boolean isEmoji;
    }

    // ── 注册监听器 ─────────────────────────────────────────────────────────

    /**
     * 注册加载监听器。
     *
     * @param listener 监听器（内部使用弱引用）
     */
    public void setListener(LoadListener listener) {
        // Only a weak reference is kept, so the manager does not keep the listener alive. If the
        // listener has been collected, posted load results are dropped without notice.
        this.listenerRef = new WeakReference<>(listener);
    }

    /** 是否已加载完成。 */
    public boolean isLoaded() {
        // Becomes true only after loadCategories has swapped in the new category lists. start()
        // and reload(true) reset it.
        return loaded;
    }

    // ── 加载分类数据 ───────────────────────────────────────────────────────

    /**
     * 在后台线程加载所有分类的 Key 数据，构建 {@link DaldaDexModel} 列表。
     *
     * @param forceRefresh 是否强制重新从 Resources 加载
     */
    public void reload(final boolean forceRefresh) {
        // Clearing the flag before posting sends the posted load down the full resource path. With
        // false, a manager that is already loaded only rebuilds the UI models and notifies the
        // listener again.
        if (forceRefresh) {
            loaded = false;
        }
        workerHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        refreshEmojis(EmojiPanelManager.this, forceRefresh);
                    }
                });
    }

    /**
     * Static helper called by the posted runnables. It forwards to loadCategories on the worker
     * thread.
     */
    private static void refreshEmojis(EmojiPanelManager manager, boolean force) {
        manager.loadCategories(force);
    }

    private void loadCategories(boolean forceRefresh) {
        // Without a running LatinIME instance or its resources, nothing loads, no listener is
        // notified and loaded keeps its previous value.
        if (LatinIME.getInstance() == null || LatinIME.getInstance().getResources() == null) {
            return;
        }
        // Fast path when the data is already present. Only the per-category models are rebuilt,
        // using the current column count (layout or one-hand mode may have changed it), and the
        // listener is notified again on the main thread.
        if (loaded && !forceRefresh) {
            buildCategories(getColumnCount());
            base.AppContextHolder.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    LoadListener listener = EmojiPanelManager.this.listenerRef != null ? EmojiPanelManager.this.listenerRef.get() : null;
                    if (listener != null) {
                        listener.onLoadFinish(EmojiPanelManager.this.categoryModels,
                                EmojiPanelManager.this.categoryKeysByName);
                    }
                    EmojiPanelManager.getPlaceholderCallback(EmojiPanelManager.this);
                }
            });
            return;
        }
        Resources resources = LatinIME.getInstance().getResources();

        // These four lists are built in parallel. ids collects each category's key count, counts
        // collects each category's type id, and keysList collects the keys. recent gathers every
        // loaded key as the pool from which saved recents are later resolved.
        List<Integer> ids = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        List<List<FunItem>> keysList = new ArrayList<>();
        List<FunItem> recent = new ArrayList<>();
        InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);

        // Resources go to EmojiRepository before any keys are created, and createEmojiKey then
        // queries that repository for indices and drawable ids.
        initResources(resources);

        if ("Default".equals(settings.getEmojiStyle())) {
            EmojiRepository.prepareDefaultStyle();
        }

        // Each number indexes emojiCategoryResIds. The flag chooses between two sets of
        // categories, and the call order here becomes the tab order (for example, 13 is added
        // before 12).
        if (ScreenUtils.isEmojiEightEnabled()) {
            addSettingsCategory(recent, ids, counts, keysList, resources, 9);
            addSettingsCategory(recent, ids, counts, keysList, resources, 10);
            addSettingsCategory(recent, ids, counts, keysList, resources, 11);
            addSettingsCategory(recent, ids, counts, keysList, resources, 13);
            addSettingsCategory(recent, ids, counts, keysList, resources, 12);
            addSettingsCategory(recent, ids, counts, keysList, resources, 14);
            addSettingsCategory(recent, ids, counts, keysList, resources, 15);
            addSettingsCategory(recent, ids, counts, keysList, resources, 16);
        } else {
            addSettingsCategory(recent, ids, counts, keysList, resources, 1);
            addSettingsCategory(recent, ids, counts, keysList, resources, 6);
            addSettingsCategory(recent, ids, counts, keysList, resources, 2);
            addSettingsCategory(recent, ids, counts, keysList, resources, 5);
            addSettingsCategory(recent, ids, counts, keysList, resources, 7);
        }
        // Index 17 is appended after either set. createEmojiKey treats page 17 specially: it keeps
        // the raw strings as text and uses code -4.
        addSettingsCategory(recent, ids, counts, keysList, resources, 17);
        EmojiRepository.onCategoriesLoaded();

        // Recents are inserted at position 0 after all other categories because they are resolved
        // from the keys just gathered in recent.
        addRecentCategory(recent, ids, counts, keysList);

        // The new lists are copied in under the instance lock. buildTrie, buildCodeSet,
        // getRecentKeys and addRecent take the same lock, so none of them sees a partly swapped
        // set.
        synchronized (this) {
            categoryIds.clear();
            categoryIds.addAll(ids);
            categoryCounts.clear();
            categoryCounts.addAll(counts);
            categories.clear();
            categories.addAll(keysList);
        }
        // Set only after the swap. findEmojiEnd and matchLength do not build the trie while loaded
        // is false, so the trie is built from complete data.
        loaded = true;

        buildCategories(getColumnCount());

        // The callback is posted to the main thread and reads the fields when it runs, so it
        // passes the live categoryModels list and name map, not copies.
        base.AppContextHolder.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadListener listener = EmojiPanelManager.this.listenerRef != null ? EmojiPanelManager.this.listenerRef.get() : null;
                if (listener != null) {
                    listener.onLoadFinish(EmojiPanelManager.this.categoryModels,
                            EmojiPanelManager.this.categoryKeysByName);
                }
                EmojiPanelManager.getPlaceholderCallback(EmojiPanelManager.this);
            }
        });
    }
    /** 构建分类 UI 对象，并记录各分类名称到 Key 列表的映射。 */
    private void buildCategories(int columnCount) {
        // getCategoryIds returns the category type ids (0 for recents); each one serves as both
        // the model's name and its id. getCategories supplies the matching key lists at the same
        // positions.
        List<Integer> categoryIds = getCategoryIds();
        List<List<FunItem>> categoryKeys = getCategories();
        // categoryModels is replaced by a new list, while categoryKeysByName is updated in place,
        // so names from earlier builds keep their entries.
        categoryModels = new ArrayList<>();
        // Bounded by both sizes so the loop stays within both lists even if their lengths differ.
        for (int i = 0; i < categoryIds.size() && i < categoryKeys.size(); i++) {
            String name = categoryIds.get(i).toString();
            // Type id 0 is the recents category added by addRecentCategory, so its map key is
            // "recent". Other categories use their number as the key; for example, 17 becomes
            // "17".
            if ("0".equals(name)) {
                name = "recent";
            }
            categoryKeysByName.put(name, categoryKeys.get(i));
            // i is the model's position in the panel, and columnCount comes from getColumnCount at
            // build time.
            DaldaDexModel model = new DaldaDexModel(
                    DaldaDexModel.PresentType.EMOJI_IMAGE,
                    i,
                    name,
                    categoryIds.get(i),
                    columnCount);
            model.setNeedColored(true);
            categoryModels.add(model);
        }
    }

    public int getColumnCount() {
        int defaultColumns;
        // With no application context, this uses the LatinIME landscape column resource when the
        // standard layout is set and the resources are available; otherwise it returns 7. With a
        // context, getColumnCountForDevice decides.
        if (base.AppContextHolder.getInstance().getContext() == null) {
            if (InputPreferences.isStandardKeyboardLayout() && LatinIME.getInstance() != null
                    && LatinIME.getInstance().getResources() != null) {
                defaultColumns = LatinIME.getInstance()
                        .getResources().getInteger(R.integer.fun_emoji_column_count_landscape);
            } else {
                defaultColumns = 7;
            }
            return defaultColumns;
        }
        return getColumnCountForDevice();
    }

    private void saveRecents(ArrayDeque<FunItem> recent) {
        // Each recent is stored by its text when it has one, otherwise by its integer code.
        // orderedKeys matches String entries against getText and Integer entries against getCode.
        // Null keys are skipped.
        ArrayList<Object> ids = CollectionFactory.newArrayList();
        for (FunItem key : recent) {
            if (key == null) {
                continue;
            }
            if (key.getText() != null) {
                ids.add(key.getText());
            } else {
                ids.add(key.getCode());
            }
        }
        // Runs on the emoji service thread, called from the save handler.
        InputPreferences.setRecentEmojiKeys(EmojiCodeUtils.joinEmojiList(ids));
    }

    private static EmojiPanelManager.PlaceholderCallback getPlaceholderCallback(
            EmojiPanelManager manager) {
        return null;
    }

    private static void persistRecents(EmojiPanelManager manager, ArrayDeque<FunItem> recent) {
        // Static helper called from the save handler; it forwards to saveRecents.
        manager.saveRecents(recent);
    }
    // ── 添加分类 Key ────────────────────────────────────────────────────────

    private void addRecentCategory(List<FunItem> recent,
                                   List<Integer> ids,
                                   List<Integer> counts,
                                   List<List<FunItem>> keysList) {
        // Saved recents are resolved against every key loaded in this pass. Position 0 of each
        // parallel list receives the recents list, its key count and type id 0.
        List<FunItem> recentList = orderedKeys(recent);
        keysList.add(0, recentList);
        ids.add(0, recentList.size());
        counts.add(0, 0);
        // The in-memory deque is replaced under the lock, so a concurrent addRecent or
        // getRecentKeys sees either the whole old contents or the whole new contents.
        synchronized (this) {
            recentKeys.clear();
            recentKeys.addAll(recentList);
        }
    }

    private void addSettingsCategory(List<FunItem> recent,
                                      List<Integer> ids,
                                      List<Integer> counts,
                                      List<List<FunItem>> keysList,
                                      Resources resources,
                                      int categoryId) {
        // The settings service's context is passed along. When that context and its resources are
        // non-null, createEmojiKey resolves drawables through it rather than through the
        // repository and package-name fallback.
        List<FunItem> categoryKeys =
                loadCategoryKeys(
                        resources, ((InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING)).getContext(), categoryId);
        // Empty categories are skipped entirely, so they record no tab, count or type id, and the
        // parallel lists stay aligned.
        if (categoryKeys.size() > 0) {
            recent.addAll(categoryKeys);
            keysList.add(categoryKeys);
            ids.add(categoryKeys.size());
            counts.add(categoryId);
        }
    }

    /** 从设置中还原最近使用的 Key 顺序。 */
    private List<FunItem> orderedKeys(List<FunItem> recent) {
        // Saved entries are read in stored order. Each one resolves to the first loaded key with a
        // matching code (Integer entries) or matching text (String entries); entries with no match
        // are dropped, and an Integer -13 is skipped.
        List<Object> recentObj =
                EmojiCodeUtils.parseEmojiList(InputPreferences.recentEmojiKeys());
        List<FunItem> result = new ArrayList<>();

        // The limit counts examined entries, not results. For example, if 3 of the first 28 saved
        // entries fail to resolve, only 25 keys come back, even when more are saved.
        int max = 28;
        for (int i = 0; i < max && i < recentObj.size(); i++) {
            Object saved = recentObj.get(i);
            if (saved instanceof Integer) {
                int code = (int) saved;
                if (code == -13) {
                    continue;
                }
                // Linear scan over all loaded keys where the first match wins, so a code that
                // appears in several categories resolves to the earliest one in load order.
                for (FunItem key : recent) {
                    if (key != null && key.getCode() == code) {
                        result.add(key);
                        break;
                    }
                }
            } else if (saved instanceof String) {
                String text = (String) saved;
                for (FunItem key : recent) {
                    if (key != null && text.equals(key.getText())) {
                        result.add(key);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 初始化资源引用。
     *
     * @param resources Resources
     */
    private void initResources(Resources resources) {
        // 通过 EmojiRepository 初始化资源
        EmojiRepository.getInstance().loadResources(resources);
    }

    /**
     * 加载指定分类的所有 Key。
     *
     * @param resources Resources
     * @param context IME Context
     * @param categoryId 分类 ID（对应 emojiCategoryResIds 数组索引）
     * @return Key 列表
     */
    private List<FunItem> loadCategoryKeys(
            Resources resources, Context context, int categoryId) {
        List<FunItem> keys = new ArrayList<>();
        // categoryId indexes emojiCategoryResIds. loadCategories passes only indices whose entries
        // are real array ids, never the 0 entries.
        String[] array = resources.getStringArray(emojiCategoryResIds[categoryId]);
        for (int i = 0; i < array.length; i++) {
            String codeString = array[i];
            // A null element is logged as an exception and skipped, so one bad element does not
            // stop the rest of the category.
            if (codeString == null) {
                String message =
                        String.format(
                                null,
                                "array[i] is null in EmojiView.getKeyboard! %n i is %1$d",
                                new Object[] {i});
                Logger2.logThrowable(new Exception(message));
                continue;
            }
            // createEmojiKey returns null for unparsable code strings and for emoji whose minimum
            // SDK is above the device's; those entries are left out.
            FunItem key = createEmojiKey(resources, context, codeString, i, categoryId);
            if (key != null) {
                keys.add(key);
            }
        }
        // 分类末尾追加一个空白 Key
        if (keys.size() == 0) {
            // An empty category returns without the trailing item, which lets addSettingsCategory
            // drop it.
            return keys;
        }
        // A non-empty category gets one extra blank item: empty text and commit strings, code 0,
        // last argument -1 and viewType 0. addSettingsCategory also adds it to the recents pool.
        FunItem keyDelete =
                new FunItem(
                        null,
                        "",
                        null,
                        0,
                        0,
                        "",
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        null,
                        -1);
        keyDelete.viewType = 0;
        keys.add(keyDelete);
        return keys;
    }

    // ── 创建 Emoji Key ─────────────────────────────────────────────────────

    /**
     * 根据 codeString 构建 {@link FunItem} Emoji Key 对象.
     * <p>
     * 组合 Emoji 的 codeString 以 {@code '|'} 分隔。
     *
     * @param resources Resources 上下文
     * @param context IME Context
     * @param codeString 原始 codeString
     * @param index 在分类内的索引
     * @param pageId 分类 ID
     * @return 创建好的 {@link FunItem}，解析失败或系统版本过低时返回 null
     */
    public FunItem createEmojiKey(
            Resources resources,
            Context context,
            String codeString,
            int index,
            int pageId) {
        String text = codeString;
        int code;
        String imeCode;
        int icon = 0;
        int minSdk = 0;
        boolean form = false;
        int repositoryIndex = -1;

        // Page 17 entries skip parsing. Their text is the raw string, the commit string is that
        // string plus a space, and code is -4. They get no icon and no minimum SDK,
        // repositoryIndex stays -1 and form stays false.
        if (pageId == 17) {
            imeCode = codeString + " ";
            code = -4;
        } else {
            // For other pages, the text is normalized for the page and the integer code is parsed,
            // with -4 as the fallback. The commit string is derived from the raw code string, and
            // a NumberFormatException drops the entry by returning null.
            text =
                    EmojiStringUtils.normalizeCode(codeString, pageId);
            try {
                code = EmojiStringUtils.parseCode(codeString, -4);
                imeCode = EmojiStringUtils.toCodeString(codeString);
            } catch (NumberFormatException e) {
                Logger2.logTaggedError(
                        "parseCode failed! codeString is: " + codeString, e);
                return null;
            }

            // This minimum is compared with Build.VERSION.SDK_INT just before the item is
            // constructed, and a higher value makes the method return null.
            minSdk = EmojiStringUtils.minSdkForEmoji(codeString);

            // Items with code -4 are located in EmojiRepository by their string, others by their
            // integer code. An index above -1 counts as present in the form decision below.
            if (code == -4) {
                repositoryIndex = EmojiRepository.indexOfCode(codeString);
            } else {
                repositoryIndex = EmojiRepository.indexOfCodeInt(code);
            }

            // If the settings service is missing or the style is empty, styleName stays the empty
            // string.
            String styleName = "";
            InputPreferences prefs =
                    (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            if (prefs != null) {
                styleName = prefs.getEmojiStyle();
                if (TextUtils.isEmpty(styleName)) {
                    styleName = "";
                }
            }

            // With settings available and any style other than System, a style-specific drawable
            // is looked up. System style or missing settings skip the lookup and decide form from
            // system emoji support alone.
            if (prefs != null && !"System".equals(styleName)) {
                if (code == -4) {
                    // A '|' after position 0 marks a compound code string. The first part is
                    // looked up under its compound drawable name; if the context lookup finds
                    // nothing, the plain name of the part after '|' is tried.
                    int p = codeString.indexOf('|');
                    if (p > 0) {
                        String firstCode = codeString.substring(0, p);
                        String iconCode =
                                EmojiIconNames.compoundIconName(firstCode, styleName);
                        if (context != null && context.getResources() != null) {
                            icon = context.getResources().getIdentifier(
                                    iconCode, "drawable", context.getPackageName());
                            if (icon == 0) {
                                String secondCode = codeString.substring(p + 1);
                                String iconName =
                                        EmojiIconNames.iconName(secondCode, styleName);
                                icon = context.getResources().getIdentifier(
                                        iconName, "drawable", context.getPackageName());
                            }
                        } else {
                            // Without a usable context, the repository is asked first, but only
                            // when index is not -1, using the first part parsed as hex (for
                            // example, "1a" gives 26). If that yields 0, the drawable is looked up
                            // by name in the app package's resources.
                            if (index != -1) {
                                icon = EmojiRepository.resIdForCode(Integer.parseInt(firstCode, 16));
                            }
                            if (icon == 0) {
                                icon = resources.getIdentifier(
                                        iconCode, "drawable",
                                        "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                            }
                        }
                    } else {
                        // A code -4 string without a '|' uses its base code both for the drawable
                        // name and for the repository fallback.
                        String baseUniCode = EmojiStringUtils.getBaseCode(codeString);
                        String iconCode =
                                EmojiIconNames.iconName(baseUniCode, styleName);
                        if (context != null && context.getResources() != null) {
                            icon = context.getResources().getIdentifier(
                                    iconCode, "drawable", context.getPackageName());
                        } else {
                            if (index != -1) {
                                icon = EmojiRepository.resIdForString(baseUniCode);
                            }
                            if (icon == 0) {
                                icon = resources.getIdentifier(
                                        iconCode, "drawable",
                                        "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                            }
                        }
                    }
                } else {
                    // Integer-coded items derive their drawable name from the code itself, and the
                    // fallback order is the same: repository by code, then lookup by name.
                    String iconCode = EmojiIconNames.iconNameForCode(code, styleName);
                    if (context != null && context.getResources() != null) {
                        icon = context.getResources().getIdentifier(
                                iconCode, "drawable", context.getPackageName());
                    } else {
                        if (index != -1) {
                            icon = EmojiRepository.resIdForCode(code);
                        }
                        if (icon == 0) {
                            icon = resources.getIdentifier(
                                    iconCode, "drawable",
                                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                        }
                    }
                }
                // With Default style on a device that renders system emoji, form is forced true.
                // Otherwise form is true only when no drawable was found and the repository knows
                // the emoji: icon 0 with index 5 gives true, while any found icon gives false.
                if (TextUtils.equals(styleName, "Default")
                        && sdkEmojiSupported) {
                    form = true;
                } else {
                    form = icon == 0 && repositoryIndex > -1;
                }
            } else if (sdkEmojiSupported) {
                form = true;
            } else {
                form = false;
            }
        }

        if (Build.VERSION.SDK_INT < minSdk) {
            return null;
        }
        // icon 0 means no drawable was resolved. repositoryIndex and form travel with the item for
        // later rendering.
        return new FunItem(
                null, text, null, icon, code,
                imeCode, 0, 0, 0, 0, 0, 0,
                resources, repositoryIndex, form);
    }

    // ── Trie 操作 ───────────────────────────────────────────────────────────

    /** Trie 树节点。 */
    private class TrieNode {
        /**
         * code holds the number stored when a sequence ends at this char, and it is 0 on nodes
         * created only as prefixes. children stays null until a longer sequence passes through,
         * and matching stops at a null map.
         */
        int code;
        HashMap<Integer, TrieNode> children;

        TrieNode(int code) {
            this.code = code;
            this.children = null;
        }
    }

    /** 构建 Emoji Trie 树（延迟初始化）。 */
    private synchronized void buildTrie() {
        // Fills the trie only while it is empty; once it has entries, calling this does nothing.
        if (trieRoot == null || trieRoot.size() <= 0) {
            if (categories != null && categories.size() != 0) {
                for (int categoryIndex = 0; categoryIndex < categories.size(); categoryIndex++) {
                    List<FunItem> keys = categories.get(categoryIndex);
                    for (int keyIndex = 0; keyIndex < keys.size(); keyIndex++) {
                        FunItem key = keys.get(keyIndex);
                        String text;
                        // Text comes from getText for -4 items and from the code point otherwise.
                        // An invalid code point makes toChars throw, and the resulting empty text
                        // skips the item.
                        if (key.getCode() == -4) {
                            text = key.getText();
                        } else {
                            try {
                                char[] codepoint = Character.toChars(key.getCode());
                                text = (codepoint != null && codepoint.length > 0)
                                        ? new String(codepoint) : "";
                            } catch (IllegalArgumentException e) {
                                text = "";
                            }
                        }
                        // Only text whose first code point is at least 128 is inserted. Items
                        // starting with ASCII, including the blank trailing items with code 0,
                        // never enter the trie.
                        if (!TextUtils.isEmpty(text) && Character.codePointAt(text, 0) >= 128) {
                            insertIntoTrie(text, key.getNumber(), trieRoot);
                        }
                    }
                }

                // Ten fixed two-code-point sequences are added with number 0, on top of the
                // category contents.
                insertIntoTrie("\ud83d\udc68\ud83c\udffb", 0, trieRoot);
                insertIntoTrie("\ud83d\udc68\ud83c\udffc", 0, trieRoot);
                insertIntoTrie("\ud83d\udc68\ud83c\udffd", 0, trieRoot);
                insertIntoTrie("\ud83d\udc68\ud83c\udffe", 0, trieRoot);
                insertIntoTrie("\ud83d\udc68\ud83c\udfff", 0, trieRoot);
                insertIntoTrie("\ud83d\udc69\ud83c\udffb", 0, trieRoot);
                insertIntoTrie("\ud83d\udc69\ud83c\udffc", 0, trieRoot);
                insertIntoTrie("\ud83d\udc69\ud83c\udffd", 0, trieRoot);
                insertIntoTrie("\ud83d\udc69\ud83c\udffe", 0, trieRoot);
                insertIntoTrie("\ud83d\udc69\ud83c\udfff", 0, trieRoot);
            }
        }
    }

    private void insertIntoTrie(String text, int number, HashMap<Integer, TrieNode> node) {
        // Recursive, one UTF-16 char per level, keyed by the char's value, so a surrogate pair
        // takes two levels. The last char stores number in its node, overwriting any earlier
        // value; prefix nodes are created with code 0 and a children map. For example, inserting
        // "ab" creates 'a' with children, then 'b' holding number, with children null.
        if (text == null || text.length() == 0 || node == null) return;
        Integer c = (int) text.charAt(0);
        if (text.length() == 1) {
            TrieNode existing = node.get(c);
            if (existing != null) {
                existing.code = number;
            } else {
                node.put(c, new TrieNode(number));
            }
            return;
        }
        TrieNode child = node.get(c);
        if (child != null) {
            if (child.children == null) {
                child.children = new HashMap<>();
            }
        } else {
            node.put(c, new TrieNode(0));
            node.get(c).children = new HashMap<>();
        }
        insertIntoTrie(text.substring(1), number, node.get(c).children);
    }

    // ── Trie 查询 ───────────────────────────────────────────────────────────

    /**
     * 在 {@code text} 中从 {@code start} 开始搜索最长 Emoji 匹配，
     * 返回匹配的最后一个字符的位置（含）。
     *
     * @param text    待搜索文本
     * @param start   起始位置
     * @return 匹配的结束索引，未匹配时返回 start-1
     */
    public int findEmojiEnd(String text, int start) {
        // Double-checked build: an empty trie is built under trieRoot's monitor, but only after
        // loading has finished. Before that, this reports no match as start-1.
        if (trieRoot.size() == 0) {
            synchronized (trieRoot) {
                if (trieRoot.size() == 0) {
                    if (!loaded) {
                        return start - 1;
                    }
                    buildTrie();
                }
            }
        }
        return findMatchEnd(text, start, trieRoot);
    }

    private int findMatchEnd(String text, int i, HashMap<Integer, TrieNode> node) {
        // Null or empty text returns i unchanged, unlike the no-match result of start-1.
        if (text == null || text.length() == 0) {
            return i;
        }
        // Running past the end of the text returns the last index.
        if (i >= text.length()) {
            return text.length() - 1;
        }
        // A null map means the previous char ended a branch, so i-1, the last consumed char, is
        // returned. For example, with only "ab" inserted and text "abc" from 0, the result is 1.
        if (node == null) {
            return i - 1;
        }
        int ch = text.charAt(i);
        TrieNode next = node.get(ch);
        if (next != null) {
            return findMatchEnd(text, i + 1, next.children);
        }
        // A char missing from the current level stops the walk, and a partial walk still counts.
        // With text "ax", 'a' matches and 'x' does not, giving 0.
        return i - 1;
    }

    /** 获取 {@link Key} 对应的实际表情字符串。 */
    public static String getEmojiText(Key key) {
        // For -4 keys, the text is returned unless EmojiCodeUtils classifies it as emoji text, in
        // which case the label is used; other keys use the label. A null key, a -4 key with null
        // text, or a null label yields "".
        if (key == null) {
            return "";
        }
        if (key.getCode() == -4) {
            if (key.getText() != null) {
                String emojiText = key.getText();
                if (EmojiCodeUtils.isEmojiText(key.getText())) {
                    emojiText = key.getLabel();
                }
                return emojiText == null ? "" : emojiText;
            }
        } else if (key.getLabel() != null) {
            return key.getLabel();
        }
        return "";
    }

    // ── 查询与最近使用 ─────────────────────────────────────────────────────

    /** 返回最近使用的 Key 列表（最多 28 个）。 */
    public List<FunItem> getRecentKeys() {
        // Copies the deque under the lock and caps the result at 28. A capped result is a subList
        // view of that fresh copy, so changes to it do not reach the deque.
        synchronized (this) {
            ArrayList<FunItem> result = new ArrayList<>();
            result.addAll(recentKeys);
            int pageSize = 28;
            if (pageSize <= result.size()) {
                return result.subList(0, pageSize);
            }
            return result;
        }
    }

    /** 获取所有分类的类型 ID 列表。 */
    public List<Integer> getCategoryIds() {
        // Returns the list of type ids (0 for recents), filled from counts in loadCategories. The
        // live field is returned, not a copy.
        return categoryCounts;
    }

    /** 获取所有分类的 Key 列表。 */
    public List<List<FunItem>> getCategories() {
        // Returns the live list without copying. loadCategories replaces its contents in place
        // under the instance lock.
        return categories;
    }

    /** 计算 Emoji 面板的列数。 */
    public int getColumnCountForDevice() {
        // Requires a non-null application context, which getColumnCount checks before calling. The
        // standard layout setting overrides both the one-hand and the normal column count with the
        // landscape value.
        Resources resources = base.AppContextHolder.getInstance().getContext().getResources();
        int columnCount = resources.getInteger(
                InputPreferences.isOneHandMode()
                        ? R.integer.fun_emoji_column_count_one_hand
                        : R.integer.fun_emoji_column_count);
        if (InputPreferences.isStandardKeyboardLayout()) {
            return resources.getInteger(R.integer.fun_emoji_column_count_landscape);
        }
        return columnCount;
    }

    /** 添加新最近使用 Key，并异步保存到设置。 */
    public void addRecent(FunItem key) {
        // Every equal entry is removed before the key goes to the head, so reusing an emoji moves
        // it to the front. The deque is then trimmed from the tail to 28: adding a new key to 28
        // recents drops the oldest, while re-adding an existing key keeps 28.
        synchronized (this) {
            while (recentKeys.remove(key)) {
                // 重复，移除旧条目
            }
            recentKeys.addFirst(key);
            while (recentKeys.size() > 28) {
                recentKeys.removeLast();
            }
            // Any queued save is cancelled, and a copy of the deque is sent to be saved one second
            // later on the worker looper, so the save works on a stable snapshot.
            saveHandler.removeMessages(saveMessageWhat);
            Message msg = Message.obtain();
            msg.what = saveMessageWhat;
            msg.obj = new ArrayDeque<>(recentKeys);
            saveHandler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * Filled lazily and used as a set of emoji strings; every stored value is 0.
     */
    private Map<String, Integer> knownEmojiCodes;

    /**
     * 判断给定文本是否为已知的 Emoji。
     *
     * @param emojiText 要检查的 Emoji 文本
     * @return 是否存在
     */
    public boolean containsEmoji(CharSequence emojiText) {
        // Builds the map on first use. While categories are empty, the map stays empty, every
        // lookup returns false and the next call tries to build it again.
        buildCodeSet();
        return knownEmojiCodes.containsKey(emojiText.toString());
    }

    private synchronized void buildCodeSet() {
        if (knownEmojiCodes == null || knownEmojiCodes.size() <= 0) {
            if (knownEmojiCodes == null) {
                knownEmojiCodes = new LinkedHashMap<>();
            }
            if (categories == null || categories.size() == 0) {
                return;
            }

            for (int i = 0; i < categories.size(); i++) {
                for (int j = 0; j < categories.get(i).size(); j++) {
                    FunItem key = categories.get(i).get(j);
                    // Only -4 items are added here, by their text. Integer-coded category items
                    // are not added in this loop.
                    if (key.getCode() == -4) {
                        knownEmojiCodes.put(key.getText(), 0);
                    }
                }
            }

            // For each tone, each repository name is converted and combined with the tone through
            // applySkinTone, and each repository code is followed directly by the tone's code
            // point. Entries that throw are skipped. With T tones, N names and C codes, up to
            // T*(N+C) strings are added.
            for (int i = 0; i < EmojiRepository.skinTones.length; i++) {
                for (int j = 0; j < EmojiRepository.getInstance().getEmojiNames().length; j++) {
                    try {
                        String text = new StringBuilder().append(EmojiStringUtils.applySkinTone(
                                EmojiStringUtils.toCodeString(
                                        EmojiRepository.getInstance().getEmojiNames()[j]),
                                EmojiRepository.skinTones[i],
                                1)).toString();
                        knownEmojiCodes.put(text, 0);
                    } catch (Exception e) {
                        // ignore
                    }
                }

                for (int j = 0; j < EmojiRepository.getInstance().getEmojiCodes().length; j++) {
                    try {
                        StringBuilder builder = new StringBuilder();
                        builder.appendCodePoint(
                                EmojiRepository.getInstance().getEmojiCodes()[j]);
                        builder.appendCodePoint(EmojiRepository.skinTones[i]);
                        knownEmojiCodes.put(builder.toString(), 0);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * 将完整 Emoji 文本分割为 Emoji 和非 Emoji 片段。
     *
     * @param text 要分割的文本
     * @return 分割后的 Token 列表
     */
    public List<EmojiToken> splitEmojis(String text) {
        // Null or empty text gives null rather than an empty list.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<EmojiToken> tokens = new ArrayList<>();
        int index = 0;
        boolean isEmoji = false;
        while (index < text.length()) {
            // A position with no match is taken as one UTF-16 unit and appended to the preceding
            // plain token; a new plain token starts only at the beginning or right after an emoji.
            // For example, if matchLength reports 2 at index 2 of a 5-char text and 0 elsewhere,
            // the tokens are 0-1 plain, 2-3 emoji and 4 plain.
            int end = matchLength(text, index);
            if (end == 0) {
                if (isEmoji || tokens.size() <= 0) {
                    EmojiToken token = new EmojiToken();
                    token.text = text.substring(index, index + 1);
                    token.isEmoji = false;
                    tokens.add(token);
                } else {
                    EmojiToken token = tokens.get(tokens.size() - 1);
                    token.text = token.text + text.substring(index, index + 1);
                    tokens.set(tokens.size() - 1, token);
                }
                isEmoji = false;
                index += 1;
            } else {
                EmojiToken token = new EmojiToken();
                token.isEmoji = true;
                token.text = text.substring(index, index + end);
                tokens.add(token);
                index += end;
                isEmoji = true;
            }
        }
        return tokens;
    }

    /**
     * 提取文本中的 Emoji 片段。
     *
     * @param text 要分割的文本
     * @return Emoji 文本列表
     */
    public List<String> splitEmojiStrings(String text) {
        // Same scan as splitEmojis, but only the emoji pieces are kept. Null or empty input gives
        // null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<String> result = new ArrayList<>();
        int index = 0;
        while (index < text.length()) {
            int end = matchLength(text, index);
            if (end == 0) {
                index++;
            } else {
                result.add(text.substring(index, index + end));
                index += end;
            }
        }
        return result;
    }

    /**
     * 在 {@code text} 从 {@code start} 开始搜索 Emoji 匹配长度。
     * 用于切词，返回 Emoji 文本的字符数。
     *
     * @param text   待搜索文本
     * @param start  起始位置
     * @return Emoji 文本长度，0 表示非 Emoji 文本
     */
    private int matchLength(String text, int start) {
        // Same lazy, load-gated trie build as findEmojiEnd. Until loading completes, every
        // position reports 0.
        if (trieRoot.size() == 0) {
            synchronized (trieRoot) {
                if (trieRoot.size() == 0) {
                    if (!loaded) {
                        return 0;
                    }
                    buildTrie();
                }
            }
        }
        return matchTrie(text, start, 0, trieRoot);
    }

    private int matchTrie(String text, int start, int matchCount, HashMap<Integer, TrieNode> node) {
        // A null map means the walk ran past a sequence's last node. It then also absorbs one
        // directly following two-char modifier pair in the range checked below, adding 2. The
        // bound keeps both chars inside the text: for a 4-char text with 2 matched from 0, indices
        // 2 and 3 are checked.
        if (node == null) {
            // 处理肤色修饰符 (\ud83c[\udffb-\udfff])
            if (matchCount <= 0
                    || start + matchCount > text.length() - 2
                    || text.charAt(start + matchCount) != '\ud83c'
                    || text.charAt(start + matchCount + 1) < '\udffb'
                    || text.charAt(start + matchCount + 1) > '\udfff') {
                return matchCount;
            }
            return matchCount + 2;
        }
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // At the end of the text, ch stays -1, which never matches a key, so the count so far is
        // returned.
        int ch = -1;
        if (start + matchCount < text.length()) {
            ch = text.charAt(start + matchCount);
        }
        // Node codes are never consulted, so a walk that stops midway still returns its count.
        // With only "ab" inserted and text "abc" from 0, the walk matches two chars, reaches a
        // null map, finds 'c' at index 2 and returns 2.
        TrieNode child = node.get(ch);
        if (child != null) {
            return matchTrie(text, start, matchCount + 1, child.children);
        }
        return matchCount;
    }
}
