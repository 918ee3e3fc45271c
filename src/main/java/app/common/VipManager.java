package app.common;

import com.bralerix.app.ui.subscribe.Subscribe2;

/**
 * The older screens' view of the subscription: a VIP user is a subscribed user. Holds no state of its
 * own; every answer comes from {@link Subscribe2}.
 */
public final class VipManager {

    private static final VipManager INSTANCE = new VipManager();

    private VipManager() {
    }

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return Subscribe2.INSTANCE.isSubscribed();
    }

    public boolean isVipUser() {
        return isVip();
    }
}
