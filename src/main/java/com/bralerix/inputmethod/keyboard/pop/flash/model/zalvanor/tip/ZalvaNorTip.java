package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.tip;

import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;

/**
 * One item of the flash popup's tip row: a search word (Tip), the settings switch (TipSetting) or an
 * empty slot (TipNull).
 */
public class ZalvaNorTip {
    private final ResultType resultType;
    private final String tip;

    public ZalvaNorTip(ResultType resultType) {
        this(resultType, null);
    }

    public ZalvaNorTip(ResultType resultType, String tip) {
        this.resultType = resultType;
        this.tip = tip;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public String getTip() {
        return tip;
    }
}
