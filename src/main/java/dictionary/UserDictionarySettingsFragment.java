/*
 * Lists the words of the system user dictionary with their shortcuts. Each new view opens a cursor
 * on the dictionary provider and hands it to a list adapter. The fragment owns that cursor until
 * onDestroyView closes it, so every recreated view opens its own.
 */
package dictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.UserDictionary;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.synovik.inputmethod.databinding.UserDictionaryPreferenceListFragmentBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The personal dictionary: the words (and their shortcuts) of the system user dictionary, in
 * alphabetical order; an empty dictionary shows the empty text.
 */
public class UserDictionarySettingsFragment extends Fragment {

    /**
     * The cursor adapter needs the _ID column to identify rows.
     */
    private static final String[] COLUMNS = {
            UserDictionary.Words._ID, UserDictionary.Words.WORD, UserDictionary.Words.SHORTCUT};

    private Cursor mCursor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        UserDictionaryPreferenceListFragmentBinding binding =
                UserDictionaryPreferenceListFragmentBinding.inflate(inflater, container, false);
        // NOCASE sorts without regard to case, so "apple" comes before "Banana".
        mCursor = requireContext().getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                COLUMNS, null, null, UserDictionary.Words.WORD + " COLLATE NOCASE ASC");
        // Flag 0 registers no content observer, so the list does not refresh when the dictionary
        // changes while it is shown.
        binding.list.setAdapter(new SimpleCursorAdapter(requireContext(), R.layout.user_dictionary_item,
                mCursor, new String[]{UserDictionary.Words.WORD, UserDictionary.Words.SHORTCUT},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        binding.list.setEmptyView(binding.empty);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // A content query may return null, hence the check.
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
        super.onDestroyView();
    }
}
