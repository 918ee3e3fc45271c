/*
 * Shows a suggestion strip with three fixed email-domain suffixes and hands their text views to
 * one TextSuggestionPresenter. The background style is applied before inflation. The ids are
 * collected in display order and bound together through a PresenterGroup built on the inflated
 * root. That group is kept so it can be refreshed when the view leaves the window.
 */
package app.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.SuggestionStyles;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.entry2.TextSuggestionPresenter;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;

public class EmailView extends RelativeLayout {

    private PresenterGroup presenter;

    public EmailView(Context context) {
        super(context);
        init();
    }

    private void init() {
        SuggestionStyles.applyBackground(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.function_email_view, this);
        List<Integer> viewIds = new ArrayList<>();

        TextView yahooView = findViewById(R.id.email_yahoo);
        TextView gmailView = findViewById(R.id.email_gmail);
        TextView outlookView = findViewById(R.id.email_outlook);

        // The suffix text is set in code, so the layout's own text for these views is replaced.
        yahooView.setText("@yahoo.com");
        gmailView.setText("@gmail.com");
        outlookView.setText("@outlook.com");
        viewIds.add(R.id.email_yahoo);
        viewIds.add(R.id.email_gmail);
        viewIds.add(R.id.email_outlook);
        presenter = new PresenterGroup(view);
        // The presenter is bound to the same id list that names the three views, so an id added
        // here without a matching view in the layout would fail to bind.
        presenter.addPresenter(new TextSuggestionPresenter()).bindAll(viewIds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter group is refreshed on every detach, using the group built in init.
        presenter.refreshAll();
    }
}
