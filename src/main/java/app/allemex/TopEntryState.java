/*
 * Keeps the top-entry position and an enabled flag. The position is loaded once per release cycle:
 * an atomic flag lets initialize() run its body only after release() has cleared it. The body
 * reads the "function_strip_entry_on_top" config and stores 0. getPosition() returns 0 for Korean
 * input whatever is stored.
 */
package app.allemex;

import app.feature.FeatureConfigManager;
import app.keyboard.suggestion.InputBoardHelper;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

class TopEntryState {
    // 组件状态
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private int position = 0;
    private boolean enabled = false;

    TopEntryState() {
        initialize();
    }

    private synchronized void initialize() {
        // compareAndSet runs the body once; later calls do nothing until release() sets the flag
        // back to false.
        if (initialized.compareAndSet(false, true)) {
            // 读取配置（结果未使用），位置固定为0
            FeatureConfigManager.getInstance()
                    .getInt("function_strip_entry_on_top", 0);
            position = 0;
        }
    }

    public synchronized int getPosition() {
        // 韩语强制隐藏
        if (InputBoardHelper.languageStartsWith(Locale.KOREAN.getLanguage())) {
            return 0;
        }
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Not synchronized, unlike the position methods.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    synchronized void reinitialize() {
        initialize();
    }

    synchronized boolean hasPosition() {
        return getPosition() != 0;
    }

    synchronized void release() {
        // Only clears the flag; the stored position stays until the next initialize().
        initialized.set(false);
    }
}
