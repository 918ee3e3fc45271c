// Stand-in for the Xinmei365 font SDK (font centre), which no registry here serves:
// one font of the font centre. Two fonts are the same font when their keys match (the name when
// there is no key), so a font from the online list is found among the downloaded ones.
package com.xinmei365.fontsdk.bean;

import java.io.Serializable;

public class Font implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fontKey;
    private String fontName;
    private String downloadUr;
    private String previewUrl;
    private String showImg;
    private String pkgName;
    private String enLocalPath;

    public String getFontKey() {
        return fontKey;
    }

    public void setFontKey(String fontKey) {
        this.fontKey = fontKey;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getDownloadUr() {
        return downloadUr;
    }

    public void setDownloadUr(String downloadUr) {
        this.downloadUr = downloadUr;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getEnLocalPath() {
        return enLocalPath;
    }

    public void setEnLocalPath(String enLocalPath) {
        this.enLocalPath = enLocalPath;
    }

    String identity() {
        return fontKey != null && !fontKey.isEmpty() ? fontKey : fontName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Font)) return false;
        String id = identity();
        return id != null && id.equals(((Font) o).identity());
    }

    @Override
    public int hashCode() {
        String id = identity();
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "Font{" + fontKey + ", " + fontName + ", " + enLocalPath + "}";
    }
}
