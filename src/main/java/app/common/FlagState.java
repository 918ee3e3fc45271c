package app.common;

/**
 * 通用标志状态管理器。
 *
 * <p>每个标志都包含两个层面的状态：</p>
 * <ul>
 *   <li><b>active</b> – 功能是否已激活（由 {@link #activate()} 设置，{@link #deactivate()} 重置）</li>
 *   <li><b>armed</b> – 一次性消费状态</li>
 * </ul>
 *
 * <p>使用方式：</p>
 * <ul>
 *   <li>{@link #activate()} / {@link #deactivate()} – 设置 active</li>
 *   <li>{@link #isActive()} – 功能是否已激活</li>
 *   <li>{@link #consumeArmed()} – 激活时把 armed 从 false 翻到 true 并 deactivate，返回是否消费成功</li>
 *   <li>{@link #rearm()} – 激活时把 armed 从 true 翻回 false 并 deactivate，返回是否重置成功</li>
 * </ul>
 */
public class FlagState {

    /**
     * Starts false, so neither flip succeeds until activate() is called.
     */
    private static boolean active;
    /**
     * Starts true, so the first successful flip is rearm(), not consumeArmed().
     */
    private static boolean armed = true;

    /** 停用。 */
    public static void deactivate() {
        active = false;
    }

    /** 激活。 */
    public static void activate() {
        active = true;
    }

    /** 当前是否已激活。 */
    public static boolean isActive() {
        return active;
    }

    /**
     * 检查并消费状态：false → true 翻转并自动 deactivate。
     *
     * @return true 表示成功翻转为已触发，调用方可以执行对应动作；
     *         false 表示之前已经触发过或未激活，调用方应忽略
     */
    public static boolean consumeArmed() {

        // Succeeds at most once per activate(), because a success also clears active. The two
        // flips alternate.
        if (active && !armed) {
            active = false;
            armed = true;
            return true;
        }
        return false;
    }

    /**
     * 检查并重置状态：true → false 翻转并自动 deactivate。
     *
     * @return true 表示成功翻转为未触发，调用方可以执行对应动作；
     *         false 表示之前已经是重置状态或未激活，调用方应忽略
     */
    public static boolean rearm() {
        // Mirror of consumeArmed(): true to false, and only while active.
        if (active && armed) {
            active = false;
            armed = false;
            return true;
        }

        return false;
    }
}
