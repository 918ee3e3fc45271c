/*
 * Holds one button sound effect: its JSON-backed id, type, preview icon, download URL and list of
 * effect file paths. It also carries title, key, lock, selected and loading, which are neither
 * parceled nor serialized. Paths come from JSON or from addEffectPathsFromDir. pickPreviewPath
 * chooses a .png among them, and hasPreviewPath tests whether one exists. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.quaberia.diy.theme.res.effect;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bralerix.app.data.model.common.Lock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@JsonObject
public class ButtonEffectItem implements Parcelable {

    @JsonField(name = "id")
    private int id;

    /**
     * Neither a JSON field nor parceled, so title, key, lock and the two flags below are lost
     * after a parcel round trip or a JSON parse.
     */
    private String title;

    private String key;

    /**
     * 音效类型
     */
    @JsonField(name = "type")
    @IntRange(from = 0, to = 6)
    private int type;

    /**
     * 音效预览小图标
     */
    @JsonField(name = "preview_icon")
    private String previewIcon;

    /**
     * 音效下载地址
     */
    @JsonField(name = "download_url")
    private String downloadUrl;

    /**
     * 所有音效文件的 path
     */
    @JsonField(name = "effect_path_list")
    private List<String> effectPathList;

    private Lock lock;

    private boolean selected = false;
    private boolean loading = false;

    public ButtonEffectItem() {
    }

    /**
     * Reads in the order writeToParcel writes: id, type, previewIcon, downloadUrl, then the path
     * list. Changing the order on one side only mixes the fields up.
     */
    protected ButtonEffectItem(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        previewIcon = in.readString();
        downloadUrl = in.readString();
        effectPathList = in.createStringArrayList();
    }

    public static final Creator<ButtonEffectItem> CREATOR = new Creator<ButtonEffectItem>() {
        @Override
        public ButtonEffectItem createFromParcel(Parcel in) {
            return new ButtonEffectItem(in);
        }

        @Override
        public ButtonEffectItem[] newArray(int size) {
            return new ButtonEffectItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * True only when type is not 0, the list is non-null and it holds a non-empty path ending in
     * .png. For type 3 the random pick does not change this answer.
     */
    public boolean hasPreviewPath() {
        String preview = pickPreviewPath();
        return !TextUtils.isEmpty(preview);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEffectPathList(List<String> effectPathList) {
        this.effectPathList = effectPathList;
    }

    /**
     * 添加目录下面的所有文件路径到当前音效集合中
     *
     * @param dir 目录
     */
    public void addEffectPathsFromDir(File dir) {
        if (dir == null) return;

        // listFiles returns null when dir is not a readable directory, and the list is then left
        // unchanged.
        File[] files = dir.listFiles();
        if (files == null) return;

        // Appends in listFiles order, which is unsorted, without clearing or deduplicating, so two
        // calls on the same dir list each file twice. The list is created only once a file is
        // found.
        for (File file : files) {
            if (file == null) continue;
            if (effectPathList == null) {
                effectPathList = new ArrayList<>();
            }
            effectPathList.add(file.getAbsolutePath());
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLock(Lock lock) {
        this.lock = lock;
    }

    public void setPreviewIcon(String previewIcon) {
        this.previewIcon = previewIcon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toJson() {
        String json = "";
        try {
            // Only the JSON-annotated fields are written, so title, key, lock and the flags are
            // absent from the result.
            json = LoganSquare.serialize(this);
        } catch (IOException e) {
            // Falls back to an empty string.
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String pickPreviewPath() {
        // Type 0 never has a preview, whatever paths exist.
        if (effectPathList == null || type == 0) return null;
        List<String> drawableList = new ArrayList<>(effectPathList.size());
        for (String path : effectPathList) {
            if (TextUtils.isEmpty(path)) continue;
            // The match is case-sensitive, so a path ending in .PNG is ignored.
            if (path.endsWith(".png")) {
                drawableList.add(path);
            }
        }

        if (drawableList.size() == 1) {
            return drawableList.get(0);
        } else if (drawableList.size() > 1) {
            // Type 3 picks a random .png on each call, and other types take the first. For
            // example, paths [a.png, b.mp3, c.png] give a.png for type 1 and either a.png or c.png
            // for type 3.
            if (type == 3) {
                return drawableList.get(new Random().nextInt(drawableList.size()));
            } else {
                return drawableList.get(0);
            }
        }
        return null;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getEffectPathList() {
        return effectPathList;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Lock getLock() {
        return lock;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ButtonEffectItem{");
        sb.append("id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", key='").append(key).append('\'');
        sb.append(", mType=").append(type);
        sb.append(", mPreviewIcon='").append(previewIcon).append('\'');
        sb.append(", mDownloadUrl='").append(downloadUrl).append('\'');
        sb.append(", mEffectPathList=").append(effectPathList);
        sb.append(", lock=").append(lock);
        sb.append(", isSelect=").append(selected);
        sb.append(", isLoading=").append(loading);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the five JSON-backed fields. Keep this in step with the Parcel constructor.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(previewIcon);
        dest.writeString(downloadUrl);
        dest.writeStringList(effectPathList);
    }

    public String getPreviewIcon() {
        return previewIcon;
    }
}
