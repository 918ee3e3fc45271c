/*
 * Carries one event as an EventType tag plus an optional untyped payload, with EventArgs as a
 * bundle of fields for key-related data. Senders and receivers must agree, per type, on what the
 * payload holds, because nothing here checks it.
 */
package app.event2;

/**
 * 事件消息
 */
public class EventMessage {
    // 事件类型
    public EventType type;

    // 消息内容
    public Object payload;

    /**
     * Payload stays null for events that need only their type.
     */
    public EventMessage(EventType type) {
        this(type, null);
    }

    /**
     * Fields are public and mutable, so a receiver can read or change them directly, and it must
     * cast payload according to type.
     */
    public EventMessage(EventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Constants are grouped by prefix for the area they concern. ordinal() follows declaration
     * order, so inserting or reordering constants changes the ordinal of every later one.
     */
    public enum EventType {
        FUNCTION_ANIM_KAPPI, //kappi 动画
        FUNCTION_ANIM_OPTION,
        FUNCTION_KAPPI_SHOW, // kappi 显示
        FUNCTION_KAPPI_HIDE, // kappi 隐藏
        FUNCTION_SWITCH_ENTRY, // 菜单区域切换
        FUNCTION_HIDE_MORE_SUGGESTION,
        FUNCTION_SWITCH_STICKER,
        FUNCTION_CLEAN_NOTICE, /* 清理功能区提示框 */
        FUNCTION_SWITCH_SEARCH, // 打开搜索栏
        FUNCTION_CLOSE_SEARCH, // 关闭搜索栏
        FUNCTION_REQUEST_WORDVIEW_LAYOUT, // 请求重新布局候选词

        KEYBOARD_REFRESH, // 键盘刷新
        KEYBOARD_RM_REPEAT_KEY, // 移除键盘重复按键
        KEYBOARD_RM_LONG_PRESS, // 移除键盘长按
        KEYBOARD_SHOW_MORE, // 显示更多符号区域
        KEYBOARD_SHOW_PANEL, // 显示键盘区域
        KEYBOARD_HIDE_PANEL, // 隐藏键盘区域
        KEYBOARD_MOVE_TASK, // 键盘移动手势处理
        KEYBOARD_SWITCH_BG_NORMAL, // 切换背景设置为NORMAL
        KEYBOARD_SHOW_HIDE_SEARCH, // 键盘显示或隐藏搜索
        KEYBOARD_CODE_PRESS, // 按压按键
        KEYBOARD_CODE_INPUT, // 输入按键
        KEYBOARD_CODE_RELEASE, // 按键释放
        KEYBOARD_CODE_TEXT, // 文本输入
        KEYBOARD_CODE_FEEDBACK, // 输入反馈
        KEYBOARD_SWITCH_TO_SYMBOL, // 切换到符号键盘
        KEYBOARD_BACK_FROM_SYMBOL, // 从符号键盘回退
        KEYBOARD_WINDOW_SHOW, // 弹窗显示
        KEYBOARD_WINDOW_CLOTHES_SHOW,
        KEYBOARD_WINDOW_HIDE, // 弹窗不可见
        KEYBOARD_INPUT_PRESS,
        KEYBOARD_EXIT_THEME_TRY, // 退出主题试用

        DICTIONARY_AVAILABLE, // 词典可用

        FUN_BOTTOM_CHECK_SELECT, // 底部栏检测选择
        FUN_BOTTOM_CHECK_RD, // 底部栏检查红点
        FUN_REFRESH_EMOJI_THEME_RECOMMEND, // Emoji主题推荐
        FUN_GIF_LOAD_UPDATE, // GIF加载完毕刷新
        FUN_EMOJI_VIEW_SHOW,
        FUN_THEME_GUIDE_SHOW,
        FUN_WORD_VIEW_SHOW,
        FUN_EMOJI_VIEW_HIDE,
        EXTRA_FB_POP_SHOW,
        FEATURE_WORLD_CUP_CHANGE, // 世界杯进行改变
        FUN_UNREAD_STICKERS_COUNT_UPDATE, // 未读的sticker个数更新

        //magic text
        FUNCTION_SET_TEXT_TO_MAGIC_TEXT_LIST_EDIT_TEXT,
        FUN_MENU_GAME_ENTRY_UPDATE,
        FUN_CHANGE_KEYBOARD_HEIGHT,
        FUN_TOP_SWITCH_STATE_UPDATE,

        SHOW_CIRCLE,

        KEYBOARD_ACTIVED, // 键盘激活完毕
        REFRESH_FONT, // 字体刷新
        REFRESH_MENU, // 刷新功能栏
        REFRESH_SOUND,
        CLIPBOARD_CLEAR, // 清除剪切板
        USER_LOGOUT,
        FLOATING_EMOJI_STATE_CHANGE,
        FLOATING_EMOJI_ACTION_UP,
        KILL_POPUP_ANIM,
        UPDATE_DOWNLOAD_RETDOT_VISIBILITY,
        LOGIN_GUIDE_FINISH,
        FUN_UPDATE_TOP_SWITCH_ICON,
        FUN_EMOJI_TOP_VIEW_SHOW,

        FETCH_BIG_EMOJI,

        CONNECTION_CHANGE,// 联网状态发生变化
        THEME_DOWNLOADED, // 主题下载完成

        BRITENIX_UNLOCKED,
        BRITENIX_RES_CHANGED,
        OWN_FONT_CHANGED,
        OWN_FONT_SWITCH_KEYBOARD_FONT_TAB,
        FUNCTION_ENTRY_BECOME_VISIBLE,
        DIY_FONT_SELECT_CHANGE,
        OTHER_FONT_CHANGED,
        STORY_BANNER_CLICK,
        MAIN_CLOSE,
        REFRESH_HALLOWEEN,
        SHOW_HALLOWEEN_KEYBOARD_ANIM,
        REMOVE_AD_EVENT,
        HASHTAG_RES_CHANGED,
        KEYBOARD_CODE_TEXT_NO_COOL_FONT,
        HASHTAG_CUSTOM_CHANGED,
    }

    /**
     * Plain holder of optional arguments. Each constructor fills only its own subset, and the
     * fields it skips keep Java defaults (false, 0, null).
     */
    public static class EventArgs {
        /**
         * Set by neither constructor, so it stays false until assigned directly.
         */
        public boolean pinned;
        public int code;
        public String text;
        public int duration;
        public boolean visible;
        public int level;
        public int count;
        public boolean enabled;

        /**
         * Fills code, duration and visible, so text stays null and level, count and enabled stay 0
         * or false.
         */
        public EventArgs(int code, int duration, boolean visible) {
            this.code = code;
            this.duration = duration;
            this.visible = visible;
        }

        /**
         * Fills code, text, level, count and enabled, so duration stays 0 and visible stays false.
         */
        public EventArgs(int code, String text, int level, int count, boolean enabled) {
            this.code = code;
            this.text = text;
            this.level = level;
            this.count = count;
            this.enabled = enabled;
        }
    }

}
