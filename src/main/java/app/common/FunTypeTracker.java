package app.common;

import com.bralerix.inputmethod.keyboard.ui.model.FunModel;

/**
 * The fun panel tab the user is on, kept for whoever reports or restores it.
 */
public class FunTypeTracker {

    private static final FunTypeTracker INSTANCE = new FunTypeTracker();

    private FunModel.FunType funType;

    public static FunTypeTracker getInstance() {
        return INSTANCE;
    }

    public void setFunType(FunModel.FunType funType) {
        this.funType = funType;
    }

    public FunModel.FunType getFunType() {
        return funType;
    }
}
