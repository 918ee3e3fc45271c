/*
 * Builds, off the UI thread, the list of fonts a picker can offer: a default entry, the built-in
 * fonts bundled as assets, and fonts the FontCenter SDK reports as downloaded. The caller's
 * Font.ScanCallback is told when the scan starts. It receives the position of the currently
 * selected font from the background thread, and then gets the finished list on the UI thread
 * through onPostExecute.
 */
package app.font;

import android.os.AsyncTask;

import base.AppContextHolder;

import com.bralerix.font.FontInfo;
import com.bralerix.modularization.Font;
import com.xinmei365.fontsdk.FontCenter;

import java.util.ArrayList;
import java.util.List;

public class FontLoadTask extends AsyncTask<Void, Void, List<FontInfo>> {
    private Font.ScanCallback callback;
    private  String fontName;
    private  String fontPath;


    public FontLoadTask(Font.ScanCallback callback, String name,String path){
        synchronized (this){
            this.callback = callback;
            this.fontName=name;
            this.fontPath=path;
        }
    }

    @Override
    protected List<FontInfo> doInBackground(Void... voids) {
        // List order fixes the indexes reported below: default at 0, built-in fonts from 1 in
        // FONTS order, then downloaded fonts; with 5 built-in fonts the first downloaded font sits
        // at index 6.
        List<FontInfo> fonts=new ArrayList<>();
        FontInfo info=new FontInfo("Default", null, null, null, false, 1);
        fonts.add(info);
        for (String font:com.bralerix.font.Font.FONTS) {
            info=new FontInfo(font,"fonts/"+font+".ttf",null,null,true,1);
            fonts.add(info);
        }
        List<com.xinmei365.fontsdk.bean.Font> downFontList = FontCenter.getInstance().getDownloadedFonts();
        if ((downFontList != null) && (downFontList.size() != 0)) {
            for (com.xinmei365.fontsdk.bean.Font font : downFontList) {
                FontInfo info1=new FontInfo(font.getFontName(),font.getEnLocalPath(),"hiFont", AppContextHolder.getInstance().getContext().getPackageName(),false,3);
                info1.font=font;
                fonts.add(info1);
            }
        }
        // A match needs the entry's packageName equal to fontName and its fontName equal to
        // fontPath; the index stays -1 when either is null or nothing matches, and since the loop
        // never stops early the last match wins.
        int index=-1;
        int size=fonts.size();
        for(int i=0;i<size;i++) {
            FontInfo fontInfo = fonts.get(i);
            if((fontName !=null && fontPath !=null) && fontName.equals(fontInfo.packageName ) && fontPath.equals(fontInfo.fontName)) {
                index = i;
            }
        }
        callback.onUpdateIndex(index);
        return fonts;
    }

    @Override
    protected void onPostExecute(List<FontInfo> fonts) {
        callback.onScanFinish(fonts);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onScanStart();
    }
}
