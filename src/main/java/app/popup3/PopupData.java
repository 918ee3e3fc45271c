/*
 * Holds popup arguments keyed by integer index in a SparseArray; an unset index reads back as
 * null.
 */
package app.popup3;

import android.util.SparseArray;

public class PopupData {
    private SparseArray<Object> values = new SparseArray<>();

    public Object getData(int index) {
        return values.get(index);
    }

    public void putData(int index, Object data) {
        values.put(index, data);
    }
}
