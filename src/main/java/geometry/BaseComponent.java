/*
 * Abstract base holding a priority that both constructors set to zero, ignoring options.
 */
package geometry;

import config.Settings2;

public abstract class BaseComponent {
    protected int priority;

    public BaseComponent() {
        this(null);
    }

    public BaseComponent(Settings2 options) {
        this.priority = 0;
    }
}
