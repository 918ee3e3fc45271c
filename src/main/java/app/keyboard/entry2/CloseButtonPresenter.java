package app.keyboard.entry2;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

/**
 * A click hides the window of LatinIME.getInstance(). Nothing happens when that returns null.
 */
public class CloseButtonPresenter extends EntryPresenter {

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LatinIME.getInstance() != null)
                LatinIME.getInstance().hideWindow();
        }
    };


    @Override
    public void bindEntry(EntryModel record) {
        aQuery.clicked(clickListener);
    }

}
