/*
 * Holds one GIF tag, with id, key, path, image, name and updateTime filled from JSON by its
 * mapper, and extends IndicatorItem. GifTagList wraps a list of tags under the JSON key tagList.
 */
package com.bralerix.model.keyboard.gif;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bralerix.widget.viewpagerindicator.IndicatorItem;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GifTag extends IndicatorItem {
    public int id;
    public String key;
    public String path;
    public String image;
    public String name;
    /**
     * Read with getValueAsLong, so it keeps values beyond the int range.
     */
    public long updateTime;

    public String toString() {
        return "GifTag{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", path='" + path + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class GifTagList {
        /**
         * Starts empty and stays empty when the JSON has no tagList key. The mapper sets it to
         * null when the key holds a non-array value.
         */
        @Nullable
        @JsonField
        public List<GifTag> tagList = new ArrayList<>();

        @Override
        public String toString() {
            return "GifTagList{" +
                    "tagList=" + tagList +
                    '}';
        }
    }
}
