/*
 * Styles a set of suggestion TextViews and turns touches on them into keyboard events. A press
 * shows a key-style preview and posts feedback; a release dismisses the preview and posts the
 * view's text as KEYBOARD_CODE_TEXT; a cancel only dismisses. One touch listener is shared by all
 * bound views.
 */
package app.keyboard.entry2;

import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import theme.ThemeManager;

public class TextSuggestionPresenter extends Presenter {


    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {


            KeyboardView keyboardView = InputBoardHelper.getKeyboardView();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if(keyboardView!=null){
                    int textSize = 0;
                    // Single-character text previews at 1.2 times the view height with textSize 0,
                    // while longer text uses the view height and its own pixel size. For example,
                    // a 100 px tall view gives top 120 for one character and 100 otherwise.
                    int top =(int) (v.getHeight() * 1.2);

                    // Each bound id must refer to an AppCompatTextView, or this cast throws.
                    AppCompatTextView textView =(AppCompatTextView)v;
                    String text = textView.getText().toString();
                    if(textView.getText().length()>1){
                        textSize=(int) textView.getTextSize();
                        top=v.getHeight();
                    }
                    keyboardView.showTextPreview(text,(int)v.getX(),(int)v.getY(),v.getWidth(),top, textSize);
                }

                EventMessage.EventArgs args = new EventMessage.EventArgs(0, 0, true);
                // Feedback is posted on every press, even when no keyboard view is available.
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_CODE_FEEDBACK, args));


            } else if (event.getAction() == MotionEvent.ACTION_UP) {


                if(keyboardView!=null){

                    keyboardView.dismissKeyPreview(null);
                }

                AppCompatTextView textView = (AppCompatTextView) v;
                String text = textView.getText().toString();
                // A new Handler binds to the current thread's Looper, so the text event is posted
                // on a later pass of that loop, after this touch is handled.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_CODE_TEXT, text));
                    }
                });
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if(keyboardView!=null){
                    keyboardView.dismissKeyPreview(null);
                }
            }
            // Consuming every event keeps the DOWN, UP and CANCEL stream coming to this listener.
            return true;
        }
    };

    @Override
    public void bind(Object data) {


        float textSize = view.getResources().getDimensionPixelSize(R.dimen.suggestion_text_size);
        int colorSuggested = ThemeManager.getInstance().resolveInt("colorSuggested", 0);

        // data must be an ArrayList of view ids. The size is read once in pixels and applied with
        // COMPLEX_UNIT_PX, so it is not rescaled.
        for (int id : (ArrayList<Integer>) data) {
            TextView textView = aQuery.id(id).getTextView();
            textView.setTextColor(colorSuggested);

            textView.setOnTouchListener(touchListener);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        }
    }

    @Override
    protected void unBind() {

    }
}
