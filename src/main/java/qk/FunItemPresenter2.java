/*
 * bindModel stores the model and sets the root RatioFrameLayout ratio. It looks up the source
 * views, spinner and image view, tints the spinner with the accent color, and passes the model's
 * dataItem, cast to T, to the subclass's bindDataItem. Subclasses can therefore rely on imageView
 * and the other views being set when bindDataItem runs. unBind cancels any Glide load on the image
 * view while its context is valid.
 */
package qk;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import textutil.InputMethodUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.widget.RatioFrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Base presenter for fun items that display an image.
 */
public abstract class FunItemPresenter2<T> extends FunItemPresenter {

    private FunItemModel itemModel;

    protected View sourceBgView;
    protected AppCompatTextView sourceText;
    protected ProgressBar progressBar;
    protected AppCompatImageView imageView;

    @Override
    protected void bindModel(FunItemModel model) {
        itemModel = model;
        ((RatioFrameLayout) aQuery.getRootView()).setRatio(1.6363636f);
        sourceBgView = aQuery.find(R.id.source_bg).getView();
        sourceText = (AppCompatTextView) aQuery.find(R.id.source).getView();
        progressBar = (ProgressBar) aQuery.find(R.id.pw_spinner).getView();
        // mutate stops the color filter from reaching other users of the same spinner drawable
        // state.
        Drawable wrapDrawable = progressBar.getIndeterminateDrawable().mutate();
        wrapDrawable.setColorFilter(LatinIME.getInstance().getResources().getColor(R.color.accent_color), PorterDuff.Mode.SRC_ATOP);
        imageView = (AppCompatImageView) aQuery.find(R.id.image_view).getView();

        // The cast is unchecked, so a dataItem of another type fails only when the subclass uses
        // it.
        bindDataItem((T) itemModel.dataItem);
    }

    /**
     * Get the category position of the item
     *
     * @return the category position
     */
    protected int getCategoryPosition() {
        // Needs bindModel to have run first, because itemModel is null before that.
        return itemModel.categoryModel.getPosition();
    }

    protected abstract void bindDataItem(T dataItem);

    /**
     * Clears the image load when unbound.
     */
    @Override
    protected void unBind() {
        if (imageView != null && InputMethodUtils.isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext()).clear(imageView);
        }
    }
}
