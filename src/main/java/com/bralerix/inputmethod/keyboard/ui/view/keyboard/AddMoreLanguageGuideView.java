/*
 * Inflates a guide with two actions, each of which ends by closing the language board. One action
 * launches the language chooser. The close action logs an analytics event instead.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.ui.LanguageChooserActivity;
import com.synovik.inputmethod.databinding.AddMoreLanguageGuideLayoutBinding;

import app.common.Analytics;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

/**
 * Shown on the language board while only one language is enabled: its action opens the language
 * chooser to add more, its close button closes the board.
 */
public class AddMoreLanguageGuideView extends ConstraintLayout {

    public AddMoreLanguageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the parent attaches the layout's children directly to this
        // ConstraintLayout.
        AddMoreLanguageGuideLayoutBinding binding =
                AddMoreLanguageGuideLayoutBinding.inflate(LayoutInflater.from(context), this);
        binding.moreLanguageGuideActionTV.setOnClickListener(v -> {
            Intent intent = LanguageChooserActivity.newIntent(getContext());
            // The context here is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            // The board is closed after the chooser is launched, so the guide does not stay up
            // behind it.
            InputBoardHelper.hideBoard(ModuleType.BOARD_LANGUAGE);
        });
        binding.moreLanguageGuideCloseIV.setOnClickListener(v -> {
            InputBoardHelper.hideBoard(ModuleType.BOARD_LANGUAGE);
            Analytics.getInstance().logEventWithFlags("keyboard_language_add_close", null, 2);
        });
    }
}
