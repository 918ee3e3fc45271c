package com.bralerix.inputmethod.keyboard.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An emoticon category: its title, its icon (a drawable for the built-in ones, an image URL for
 * the server's) and its emoticons (arr). type 1 marks a category the user has added. The server
 * reply (KikaApi.getEmoticons) carries the categories in list.
 */
public class EmoticonEntity implements Serializable {

    public String title;
    public int type;
    public int resId;
    public boolean isResData;
    public String imgUrl;
    public ArrayList<String> arr;
    public ArrayList<EmoticonEntity> list;

    public EmoticonEntity() {
    }

    /**
     * A built-in category whose icon is the drawable resId.
     */
    public EmoticonEntity(String title, int type, int resId) {
        this.title = title;
        this.type = type;
        this.resId = resId;
        this.isResData = true;
    }
}
