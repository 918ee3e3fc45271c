// Stand-in for the Xinmei365 font SDK (font centre), which no registry here serves:
// told when the set of downloaded fonts changes (a download finished or a font was deleted).
package com.xinmei365.fontsdk.callback;

import com.xinmei365.fontsdk.bean.Font;

import java.util.List;

public interface FontPackChangeFontCallBack {
    void onFontChanged(List<Font> downloadedFonts);
}
