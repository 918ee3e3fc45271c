/*
 * Shows a row of ten digit suggestions and binds one TextSuggestionPresenter to all of them. It
 * follows the same steps as the email strip, except that no text is set here, so each digit view
 * keeps the text from its layout.
 */
package app.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.SuggestionStyles;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.entry2.TextSuggestionPresenter;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;

public class NumbersView extends RelativeLayout {

    private PresenterGroup presenter;

    public NumbersView(Context context) {
        super(context);
        init();
    }

    private void init() {
        SuggestionStyles.applyBackground(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.function_nums_view, this);
        List<Integer> viewIds = new ArrayList<>();

        // The ids are added from text_0 to text_9, so the bound order matches the digits.
        viewIds.add(R.id.text_0);
        viewIds.add(R.id.text_1);
        viewIds.add(R.id.text_2);
        viewIds.add(R.id.text_3);
        viewIds.add(R.id.text_4);
        viewIds.add(R.id.text_5);
        viewIds.add(R.id.text_6);
        viewIds.add(R.id.text_7);
        viewIds.add(R.id.text_8);
        viewIds.add(R.id.text_9);
        presenter = new PresenterGroup(view);
        presenter.addPresenter(new TextSuggestionPresenter()).bindAll(viewIds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter group is refreshed each time the view is detached.
        presenter.refreshAll();
    }
}
