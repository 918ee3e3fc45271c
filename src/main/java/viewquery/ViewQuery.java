package viewquery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A small view query for presenters: wraps a root view, finds children by id (find/id both return
 * a query on the child, or on nothing when absent) and sets their common properties.
 */
public class ViewQuery {
    private final View rootView;
    private View view;

    public ViewQuery(View view) {
        this.rootView = view;
        this.view = view;
    }

    public View getRootView() {
        return rootView;
    }

    /** A query on the child of the root view with this id. */
    public ViewQuery find(int id) {
        return new ViewQuery(rootView != null ? rootView.findViewById(id) : null);
    }

    /** Moves this query to the child of the root view with this id. */
    public ViewQuery id(int id) {
        view = rootView != null ? rootView.findViewById(id) : null;
        return this;
    }

    public View getView() {
        return view;
    }

    public ImageView getImageView() {
        return (ImageView) view;
    }

    public ImageButton getImageButton() {
        return (ImageButton) view;
    }

    /** Adds a child to the root view, which must be a ViewGroup. */
    public ViewQuery addView(View child) {
        ((ViewGroup) rootView).addView(child);
        return this;
    }

    public TextView getTextView() {
        return (TextView) view;
    }

    public Context getContext() {
        return rootView != null ? rootView.getContext() : null;
    }

    public ViewQuery visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public ViewQuery setVisibility(int visibility) {
        return visibility(visibility);
    }

    public ViewQuery clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public ViewQuery onClick(View.OnClickListener listener) {
        return clicked(listener);
    }

    public ViewQuery setClickListener(View.OnClickListener listener) {
        return clicked(listener);
    }

    public ViewQuery setImage(android.graphics.drawable.Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
        return this;
    }

    /** Whether the query found a view. */
    public boolean isExist() {
        return view != null;
    }

    public ViewQuery gone() {
        return visibility(View.GONE);
    }

    /** Adds a child to the root view at this index. */
    public ViewQuery addViewAt(View child, int index) {
        ((ViewGroup) rootView).addView(child, index);
        return this;
    }

    public ViewQuery removeView(View child) {
        ((ViewGroup) rootView).removeView(child);
        return this;
    }
}
