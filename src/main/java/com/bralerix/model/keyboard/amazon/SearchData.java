/*
 * Holds one search result: a list of products, a size count and a keyword. Each Product holds
 * strings and a list of key and value Intent pairs. The JsonObject annotations with the
 * non-private field policy let the mapper classes read and assign the public fields directly. The
 * no-argument constructors are the ones those mappers call before filling fields.
 */
package com.bralerix.model.keyboard.amazon;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class SearchData {
    public List<Product> goods;

    public int size;

    public String keyword;

    /**
     * Called by the mapper before any field is set, so goods and keyword start null and size
     * starts at 0.
     */
    public SearchData() {
    }

    public SearchData(List<Product> goods, int size, String keyword) {
        this.goods = goods;
        this.size = size;
        this.keyword = keyword;
    }

    /**
     * Any one of these makes the result empty, and size is not checked; keyword "shoes" with an
     * empty goods list returns true, while a list holding only null products returns false.
     */
    public boolean isEmpty() {
        return keyword == null || goods == null || goods.isEmpty();
    }

    @Override
    public String toString() {
        return "SearchData{" +
                "size=" + size +
                ", keyword='" + keyword + '\'' +
                ", goods=" + goods +
                '}';
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class Product {
        public String name;
        public String buyURL;
        public String imageURL;
        public String sourceImageURL;
        public String id;
        public List<Intent> intent;
        public String labelImageURL;
        public String priceHtml;
        public String attributeImageURL;
        public String describeImageURL;
        public String describeHtml;
        public String listPrice;
        public String typeImageURL;

        /**
         * Returns "" when intent is null; otherwise it joins the non-null items' toString output
         * with ", " inside "Intents{...}".
         */
        public String getIntentString() {
            if (intent == null) return "";
            StringBuilder sb = new StringBuilder();
            sb.append("Intents{");
            // Records the length after the prefix so that a separator is added only once something
            // has been appended; [null, Intent("a","b")] gives "Intents{Intent{key='a',
            // value='b'}}".
            int start = sb.length();
            for (int i = 0; i < intent.size(); i++) {
                Intent item = intent.get(i);
                if (item != null) {
                    if (sb.length() > start) {
                        sb.append(", ");
                    }
                    sb.append(item.toString());
                }
            }
            sb.append("}");
            return sb.toString();
        }

        @Override
        public String toString() {
            return "Goods{" +
                    "name='" + name + '\'' +
                    ", buyURL='" + buyURL + '\'' +
                    ", imageURL='" + imageURL + '\'' +
                    ", sourceImageURL='" + sourceImageURL + '\'' +
                    ", id='" + id + '\'' +
                    ", intent=" + intent +
                    ", labelImageURL='" + labelImageURL + '\'' +
                    ", priceHtml='" + priceHtml + '\'' +
                    ", attributeImageURL='" + attributeImageURL + '\'' +
                    ", describeImageURL='" + describeImageURL + '\'' +
                    ", describeHtml='" + describeHtml + '\'' +
                    ", listPrice='" + listPrice + '\'' +
                    '}';
        }
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class Intent {
        public static final String PACKAGE_TAG = "package:";
        public static final String ACTION_TAG = "action:";
        public static final String METHOD_TAG = "method:";
        public static final String CATEGORY_TAG = "category:";
        public static final String URI_TAG = "uri:";

        public String key;
        public String value;

        /**
         * The mapper constructs Intent through this before setting key and value.
         */
        public Intent() {
        }

        public Intent(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return "Intent{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
