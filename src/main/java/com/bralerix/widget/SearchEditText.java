package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search box shown inside the keyboard (GIF / sticker search). The keyboard types into it
 * itself: EditorInfoHolder.bindSearchEditor takes its input connection and its editor info, which
 * this view fills for itself when asked with none.
 */
public class SearchEditText extends AppCompatEditText {
    private final EditorInfo editInfo = new EditorInfo();

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        EditorInfo info = outAttrs != null ? outAttrs : editInfo;
        InputConnection connection = super.onCreateInputConnection(info);
        info.packageName = getContext().getPackageName();
        info.fieldId = getId();
        return connection;
    }

    /** The editor info of this box, as its last input connection described it. */
    public EditorInfo getEditInfo() {
        return editInfo;
    }
}
