/*
 * Describes one font source: a name, an asset or file path, and an optional package whose context
 * supplies the assets. The Typeface is built on first use and cached in mTypeface, and getTypeface
 * returns the cache or calls createTypeface. Instances travel as parcels, which carry the source
 * fields, isUsing, type and the SDK font object but not status, icon url, download failure or
 * position. They also travel as JSON, which keeps only the empty flag, names, path, package and
 * asset flag. equals compares those same six JSON fields.
 */
package com.bralerix.font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import debug.DebugConfig;

import org.json.JSONObject;

public class FontInfo extends FontBaseItem implements Parcelable {
    public boolean isFromAssets;
    public String fontName;

    public String appName;
    public String path;
    public String packageName;
    public boolean isUsing;
    public int type;

    public com.xinmei365.fontsdk.bean.Font font;
    /**
     * Transient and never parcelled, so after unparcelling it is null and is rebuilt on demand.
     */
    private transient Typeface mTypeface;

    /**
     * Defaults to 2, which isDownloaded treats as downloaded; since it is not parcelled, a
     * restored copy reports downloaded again.
     */
    private int status = 2;
    private String fontIconUrl = "";
    private boolean isDownloadFail = false;

    private int position;
    private int positionType;

    /**
     * Empty path, app name and package mean createTypeface returns Typeface.DEFAULT for this
     * entry.
     */
    public FontInfo(int type, String fontName) {
        this(fontName, "", "", "", false, type);
    }

    public FontInfo(String name, String path, String appName, String packageName, boolean isFromAssets, int type) {
        super(false);
        fontName = name;
        this.appName = appName;
        this.path = path;
        this.packageName = packageName;
        this.isFromAssets = isFromAssets;
        this.type = type;
    }

    /**
     * SDK fonts get app name hiFont, type 3 and the font's local file path, with isFromAssets
     * false.
     */
    public FontInfo(com.xinmei365.fontsdk.bean.Font font,String packageName) {
        this(font.getFontName(),font.getEnLocalPath(),"hiFont",packageName,false,3);
        this.font=font;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * packageName is left as it was. font is replaced and the cached mTypeface is cleared, so
     * getTypeface builds the new typeface.
     */
    public void applyFont(com.xinmei365.fontsdk.bean.Font font) {
        fontName = font.getFontName();
        path = font.getEnLocalPath();
        appName = "hiFont";
        type = 3;
        this.font = font;
        mTypeface = null;
    }

    public boolean isDownloaded() {
        return status == 2;
    }

    /**
     * Reads in exactly the order writeToParcel writes, after the base empty byte. Fields that are
     * not written keep their initial values, such as status 2.
     */
    protected FontInfo(Parcel in) {
        super(in);
        this.isFromAssets = in.readByte() != 0;
        this.fontName = in.readString();
        this.appName = in.readString();
        this.path = in.readString();
        this.packageName = in.readString();
        this.isUsing = in.readByte() != 0;
        this.type = in.readInt();
        this.font = (com.xinmei365.fontsdk.bean.Font) in.readSerializable();
    }

    /**
     * isUsing, type and font are not stored, so a round trip through fromJson drops them. Returns
     * null if building the object throws.
     */
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("mIsEmpty", this.empty);
            object.put("mFontName", this.fontName);
            object.put("mAppName", this.appName);
            object.put("mPath", this.path);
            object.put("mPackageName", this.packageName);
            object.put("isFromAssets", this.isFromAssets);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The has and isNull checks keep absent or JSON-null keys as Java null rather than passing
     * them through optString. Missing flags default to false, and the restored entry always gets
     * type 1 whatever it had before.
     */
    public static FontInfo fromJson(JSONObject object) {
        try {
            boolean isFromAssets = object.optBoolean("isFromAssets", false);
            boolean isEmpty = object.optBoolean("mIsEmpty", false);
            String mFontName = null;
            if (object.has("mFontName") && !object.isNull("mFontName")) {
                mFontName = object.optString("mFontName");
            }
            String mAppName = null;
            if (object.has("mAppName") && !object.isNull("mAppName")) {
                mAppName = object.optString("mAppName");
            }
            String mPath = null;
            if (object.has("mPath") && !object.isNull("mPath")) {
                mPath = object.optString("mPath");
            }
            String mPackageName = null;
            if (object.has("mPackageName") && !object.isNull("mPackageName")) {
                mPackageName = object.optString("mPackageName");
            }
            FontInfo info = new FontInfo(mFontName, mPath, mAppName, mPackageName, isFromAssets, 1);
            info.empty = isEmpty;
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result is cached even when it is the default, so a failed load keeps returning
     * Typeface.DEFAULT from getTypeface until the cache is reset.
     */
    public Typeface createTypeface(Context context) {
        String path = this.path;
        String packageName = this.packageName;
        // Stays the default when the path is empty, the context is null or loading throws.
        Typeface typeface = Typeface.DEFAULT;
        if (DebugConfig.enabled)
            Log.i("FontInfo", "createTypeface: path: " + path + " packageName: " + packageName);
        if (!TextUtils.isEmpty(path) && context != null) {
            try {
                // With a package name, assets come from that package's context; for a file path
                // the context is not consulted.
                if (!TextUtils.isEmpty(packageName)) {
                    context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                }
                if (DebugConfig.enabled)
                    Log.i("FontInfo", "createTypeface: isFromAssets: " + this.isFromAssets);
                if (this.isFromAssets) {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } else {
                    typeface = Typeface.createFromFile(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (DebugConfig.enabled)
                    Log.e("FontInfo", "createTypeface: errorMsg: " + e.getMessage());
            }
        } else {
            if (DebugConfig.enabled)
                Log.i("FontInfo", "createTypeface: is default");
        }
        mTypeface = typeface;
        return typeface;
    }

    public Typeface getTypeface(Context context) {
        if (mTypeface != null) {
            return mTypeface;
        }
        return createTypeface(context);
    }

    public boolean isDefaultFont() {
        // Null-safe; matches only the exact name Default.
        return TextUtils.equals(this.fontName, "Default");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base empty byte goes first to match the order the parcel constructor reads.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isFromAssets ? (byte) 1 : (byte) 0);
        dest.writeString(this.fontName);
        dest.writeString(this.appName);
        dest.writeString(this.path);
        dest.writeString(this.packageName);
        dest.writeByte(this.isUsing ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeSerializable(this.font);
    }

    public static final Parcelable.Creator<FontInfo> CREATOR = new Parcelable.Creator<FontInfo>() {
        @Override
        public FontInfo createFromParcel(Parcel source) {
            return new FontInfo(source);
        }

        @Override
        public FontInfo[] newArray(int size) {
            return new FontInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Type, isUsing, status and the cached typeface do not affect equality, so the same source
        // with a different type compares equal.
        if (this == obj) {
            return true;
        }
        if (obj instanceof FontInfo) {
            FontInfo o = (FontInfo) obj;
            return TextUtils.equals(o.fontName, this.fontName)
                    && TextUtils.equals(o.appName, this.appName)
                    && TextUtils.equals(o.path, this.path)
                    && TextUtils.equals(o.packageName, this.packageName)
                    && this.isFromAssets == o.isFromAssets
                    && this.empty == o.empty;
        }
        return false;
    }

    @Override
    public String toString() {
        return "FontInfo{" +
                "isFromAssets=" + isFromAssets +
                ", fontName='" + fontName + '\'' +
                ", appName='" + appName + '\'' +
                ", path='" + path + '\'' +
                ", packageName='" + packageName + '\'' +
                ", isUsing=" + isUsing +
                ", type=" + type +
                ", font=" + font +
                ", mTypeface=" + mTypeface +
                ", status=" + status +
                ", fontIconUrl='" + fontIconUrl + '\'' +
                ", isDownloadFail=" + isDownloadFail +
                ", position=" + position +
                ", positionType=" + positionType +
                '}';
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }
}
