/*
 * Card holder that previews text made of emoji in a LayoutSensitiveTextView. The text is chosen
 * only after layout, when the view's width is known. If the first four symbols fit on one line,
 * the card shows three rows of four; otherwise it shows four rows of three. holder() inflates
 * recommend_text_layout_card through view() and wraps it.
 */
package com.bralerix.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.widget.LayoutSensitiveTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class RecommendTextViewHolder extends BaseRecommendViewHolder {

    public static final int LAYOUT = R.layout.recommend_text_layout_card;

    public LayoutSensitiveTextView preViewText;

    public RecommendTextViewHolder(View itemView) {
        super(itemView);

        preViewText = itemView.findViewById(R.id.card_image_text);
        // Width is only known after layout, so the choice is made in this callback rather than in
        // the constructor and may run again each time the view lays out.
        preViewText.setOnLayoutCallback(new LayoutSensitiveTextView.OnLayoutCallback() {
            @Override
            public void onLayout(int width, int height) {
                String text = "\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A ☺";
                float size = preViewText.getPaint().measureText(text);
                // The test is strictly less than, so a row exactly as wide as the view uses the
                // narrower layout; for example, 280 px of measured text in a 300 px view gives
                // three rows of four.
                if (Float.compare(size, width) < 0) {
                    preViewText.setText("\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A ☺\n"
                            + "\uD83D\uDE1A \uD83D\uDE1C \uD83D\uDE1D \uD83D\uDE33\n"
                            + "\uD83D\uDE12 \uD83D\uDE1E \uD83D\uDE23 \uD83D\uDE02");
                } else {
                    preViewText.setText("\uD83D\uDE00 \uD83D\uDE03 \uD83D\uDE0A\n"
                            + "☺ \uD83D\uDE1A \uD83D\uDE1C\n"
                            + "\uD83D\uDE1D \uD83D\uDE33 \uD83D\uDE12\n"
                            + "\uD83D\uDE1E \uD83D\uDE23 \uD83D\uDE02");
                }
            }
        });

        // Fills the inherited selected field from this card's layout.
        selected = itemView.findViewById(R.id.selected);
    }

    public static RecommendTextViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        View view = RecommendTextViewHolder.view(inflater, parent);

        return new RecommendTextViewHolder(view);
    }

    public static View view(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.recommend_text_layout_card, parent, false);
    }
}
