/*
 * Implements a keyboard-strip search bar. It inflates an LTR or RTL search layout, animates the
 * search field between full width and a narrower collapsed width that leaves room for clear and
 * enter buttons, and lists search words in a RecyclerView. Back, clear and enter taps, the IME
 * search key, text edits and history row taps are forwarded to a FunctionSearchPresenter, which
 * calls back into the SearchBar methods here to change layout, text, hint and list contents. Most
 * methods dereference view fields that only an inflate method sets, and the animations need widths
 * that hideKeyboard computes after layout. A blurred, flipped, downscaled copy of the theme's
 * keyboard background is built off the UI thread, cached, and recycled on detach.
 */
package app.function;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinImeHelper;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.search.SearchWord;
import com.bralerix.inputmethod.keyboard.search.SearchWordType;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionEntryView;
import com.bralerix.inputmethod.keyboard.ui.view.function.model.FunctionSearchModel;
import com.bralerix.utils.RtlUtils;
import com.bralerix.widget.SuggestedWordSearchEditText;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;
import app.keyboard.suggestion.SuggestionStyles;
import app.modules.ModuleType;
import app.ime.EditorInfoHolder;
import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;
import input.InputManager;
import keyboard.board.KeyboardInputModule;
import presenter.FunctionSearchPresenter;
import theme.ThemeManager;
import ui.search.SearchBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves the presenter as its SearchBar, and also acts as the search field's editor-action
 * listener and text watcher, so a single object receives both presenter calls and field events.
 */
public class FunctionSearchView extends RelativeLayout implements SearchBar, TextView.OnEditorActionListener,
        TextWatcher {

    /**
     * The container that the animations scale and shift horizontally; it holds whatever the
     * inflate method that ran last found.
     */
    private RelativeLayout searchContainer;
    private AppCompatImageView searchIcon;
    private SuggestedWordSearchEditText searchEditText;
    private AppCompatImageView backButton;
    private AppCompatImageView clearButton;
    private AppCompatImageView enterButton;
    private RecyclerView historyRecycler;
    private FunctionSearchPresenter presenter;
    private HistoryAdapter historyAdapter;

    /**
     * collapseScale, rawWidth and contentWidth stay zero until hideKeyboard derives them from the
     * measured width; every animation and submitSearch read them.
     */
    private float collapseScale;
    private int rawWidth;
    private int contentWidth;

    /**
     * Only creates the presenter; no layout is inflated here, so the view fields stay null until
     * hideSuggestions or expandPanel runs.
     */
    public FunctionSearchView(Context context) {
        super(context);
        presenter = new FunctionSearchPresenter(getContext(), this, new FunctionSearchModel());
    }

    @Override
    public void showEmptyState() {
        EditorInfoHolder.getInstance().restartInput();
        // The listeners are removed before the text is cleared, so setText(null) does not reach
        // afterTextChanged or pass a change on to the presenter.
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(null);
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText(null);
        }
        // Moves the host field's cursor to the end of its full text, then finishes input and
        // refreshes suggestions; all of this is skipped when the connection returns no text.
        String content = InputManager.getInstance().getConnection().getFullText();
        if (content != null) {
            InputManager.getInstance().setSelection(content.length(), content.length());
            InputManager.getInstance().finishInput();
            InputManager.getInstance().updateSuggestions();
        }
    }

    @Override
    public void refreshSuggestions() {
        EditorInfoHolder.getInstance().restartInput();
        // The search field is registered with EditorInfoHolder and the watcher is attached right
        // away, while focus, the simulated click and the editor-action listener wait 200 ms;
        // showEmptyState undoes these hooks.
        EditorInfoHolder.getInstance().bindSearchEditor(searchEditText);
        searchEditText.addTextChangedListener(this);
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.requestFocus();
                searchEditText.callOnClick();
                searchEditText.setOnEditorActionListener(FunctionSearchView.this);
            }
        }, 200L);
    }

    @Override
    public void showSuggestions() {
        // Shrinks the container from scale 1.0 to 0.885 over 100 ms, then snaps to collapseScale
        // and shows the clear and enter buttons; the end and cancel handlers are identical, so an
        // interrupted run still lands in the collapsed state.
        ValueAnimator searchValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        searchValueAnimator.setDuration(100);
        searchValueAnimator.setInterpolator(new AccelerateInterpolator());
        searchValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                searchContainer.setScaleX(1.0f);
                searchContainer.setTranslationX(0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clearButton.setVisibility(VISIBLE);
                enterButton.setVisibility(VISIBLE);
                searchContainer.setScaleX(collapseScale);
                // Scaling pivots on the view's center, so shifting left by half of contentWidth
                // times (1 - scale) keeps the left edge of a contentWidth-wide box in place: with
                // contentWidth 898 and rawWidth 780, collapseScale is about 0.869, translateWidth
                // 118 and the shift -59.
                float translateWidth = contentWidth - collapseScale * contentWidth;
                float dis = translateWidth / 2;
                searchContainer.setTranslationX(-dis);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                clearButton.setVisibility(VISIBLE);
                enterButton.setVisibility(VISIBLE);
                searchContainer.setScaleX(collapseScale);
                float translateWidth = contentWidth - collapseScale * contentWidth;
                float dis = translateWidth / 2;
                searchContainer.setTranslationX(-dis);
            }
        });
        searchValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float visibilityRatio = (float) animation.getAnimatedValue();
                // At animated value 1 the scale is 0.885; with contentWidth 898 that gives a shift
                // of about -51.6 px.
                float curScale = 1.0f - visibilityRatio * 0.115f;
                float curTranslateWidth = contentWidth - curScale * contentWidth;
                float dis = curTranslateWidth / 2;
                searchContainer.setScaleX(curScale);
                searchContainer.setTranslationX(-dis);
            }
        });
        searchValueAnimator.start();
    }

    @Override
    public void hideSuggestions() {
        // Inflates the LTR search layout into this view and rebinds the view fields and click
        // handlers; forcing LAYOUT_DIRECTION_LTR keeps the left margins set in hideKeyboard on the
        // left side. Each call adds another copy of the layout, and clearInput removes all
        // children.
        SuggestionStyles.applyBackground(this);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.function_search_view, this);
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // The blur is applied asynchronously, so this image stays empty until the IO work
        // finishes.
        setBlurBackground(view.findViewById(R.id.blur_bg));
        searchContainer = view.findViewById(R.id.search_container_bg);
        searchIcon = view.findViewById(R.id.search_icon);
        searchEditText = view.findViewById(R.id.search_edit_text);
        backButton = view.findViewById(R.id.search_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackClick();
            }
        });
        clearButton = view.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClearClick();
            }
        });
        enterButton = view.findViewById(R.id.search_enter);
        enterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSearchClick();
            }
        });
        historyRecycler = view.findViewById(R.id.history_rv);
    }

    @Override
    public void focusInput() {
        // Reverse of showSuggestions: it hides clear and enter at the start, grows the scale from
        // collapseScale over 100 ms, then settles at scale 1.0 with no shift on end or cancel.
        ValueAnimator searchValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        searchValueAnimator.setDuration(100);
        searchValueAnimator.setInterpolator(new AccelerateInterpolator());
        searchValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                clearButton.setVisibility(GONE);
                enterButton.setVisibility(GONE);
                searchContainer.setScaleX(collapseScale);
                searchContainer.setTranslationX(0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                searchContainer.setScaleX(1.0f);
                searchContainer.setTranslationX(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                searchContainer.setScaleX(1.0f);
                searchContainer.setTranslationX(0f);
            }
        });
        searchValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float visibilityRatio = (float) animation.getAnimatedValue();
                // The growth starts from collapseScale rather than 0.885; with collapseScale 0.869
                // the last frame is 0.984, and the end handler then sets exactly 1.0.
                float curScale = collapseScale + visibilityRatio * 0.115f;
                float curTranslateWidth = contentWidth - curScale * contentWidth;
                float dis = curTranslateWidth / 2;
                searchContainer.setScaleX(curScale);
                searchContainer.setTranslationX(-dis);
            }
        });
        searchValueAnimator.start();
    }

    @Override
    public void expandPanel() {
        // Inflates the RTL layout and keeps its own direction; it binds neither searchIcon nor
        // enterButton, which keep whatever an earlier inflate assigned.
        SuggestionStyles.applyBackground(this);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.function_search_view_rtl, this);
        setBlurBackground(view.findViewById(R.id.blur_bg));
        searchContainer = view.findViewById(R.id.search_container_bg);
        searchEditText = view.findViewById(R.id.search_edit_text);
        backButton = view.findViewById(R.id.search_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackClick();
            }
        });
        clearButton = view.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClearClick();
            }
        });
        historyRecycler = view.findViewById(R.id.history_rv);
    }

    @Override
    public void collapsePanel() {
        clearButton.setVisibility(VISIBLE);
    }

    @Override
    public void hideKeyboard() {
        // Aligns the search container with the function strip's search icon and derives the
        // animation widths; it reads getWidth(), so its values are only meaningful after this view
        // has been laid out.
        int iconInset = DensityUtils.dpToPx(getContext(), 5);
        // 56 dp is the left inset used when the board module, its strip view or its entry view is
        // missing; otherwise the entry view's search icon padding is used.
        int dpSearchIconPadding = DensityUtils.dpToPx(getContext(), 56);
        KeyboardInputModule ts = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
        if (ts != null) {
            if (ts.getFunctionStripView() != null) {
                FunctionEntryView vi = ts.getFunctionStripView().getFunEntryView();
                if (vi != null) {
                    dpSearchIconPadding = vi.getSearchIconLeftPadding();
                }
            }
        }
        ((LayoutParams) searchContainer.getLayoutParams()).leftMargin = dpSearchIconPadding;
        ((LayoutParams) searchIcon.getLayoutParams()).leftMargin = dpSearchIconPadding + iconInset;
        // The clear button's right margin mirrors the icon's left inset, reduced by 11 dp.
        int clearButtonInset = DensityUtils.dpToPx(getContext(), 11);
        ((LayoutParams) clearButton.getLayoutParams()).rightMargin =
                dpSearchIconPadding + iconInset - clearButtonInset;
        // contentWidth leaves 12 dp on the right; rawWidth leaves the left inset on the right as
        // well. E.g. width 1080, inset 150 and 12 dp as 32 px give contentWidth 898, rawWidth 780
        // and collapseScale about 0.869.
        contentWidth = getWidth() - dpSearchIconPadding - DensityUtils.dpToPx(getContext(), 12);
        rawWidth = getWidth() - dpSearchIconPadding - dpSearchIconPadding;
        collapseScale = rawWidth * 1.0f / contentWidth;
    }

    @Override
    public boolean isSuggestionShowing() {
        // Returns true exactly when the keyboard's configured locale is right-to-left.
        Locale userConfigLocale = LatinImeHelper.getInstance().getLocale();
        return RtlUtils.isRtlLocale(getContext(), userConfigLocale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter starts on attach and stops on detach; a blur_bg image that is already
        // present is filled again, because detaching cleared it.
        presenter.start();
        ImageView blurBg = findViewById(R.id.blur_bg);
        if (blurBg != null) {
            setBlurBackground(blurBg);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own visibility counts: VISIBLE calls onShow, INVISIBLE calls onHide,
        // and GONE calls neither.
        if (changedView.equals(this)) {
            if (visibility == VISIBLE) {
                presenter.onShow();
            } else if (visibility == INVISIBLE) {
                presenter.onHide();
            }
        }
    }

    @Override
    public void setSuggestions(List<SearchWord> dataList) {
        // Nothing can be shown until one of the inflate methods has set historyRecycler.
        if (historyRecycler == null) {
            return;
        }
        // The adapter and layout manager are created once and later calls only replace the items;
        // clearInput resets historyAdapter to null, so the next call creates a new one.
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(new HistoryListener() {
                @Override
                public void onWordSelect(SearchWord word) {
                    presenter.onWordSelect(word);
                }

                @Override
                public void onWordCopy(SearchWord word) {
                    presenter.onWordCopy(word);
                }

                @Override
                public void onWordRemove(SearchWord word, int position) {
                    // The position is not passed on; the presenter receives only the word.
                    presenter.onWordRemove(word);
                }
            });
            historyAdapter.setItems(dataList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            historyRecycler.setLayoutManager(layoutManager);
            historyRecycler.setAdapter(historyAdapter);
        } else {
            historyAdapter.setItems(dataList);
        }
    }

    @Override
    public void notifyDataChanged() {
        clearButton.setVisibility(GONE);
    }

    @Override
    public void setSearchContent(String content) {
        searchEditText.setText(content);
    }

    @Override
    public void clearInput() {
        // Drops every child, including the inflated layout and its blur image, forgets the
        // adapter, then calls presenter.start() again as happens on attach.
        removeAllViews();
        historyAdapter = null;
        presenter.start();
    }

    @Override
    public void submitSearch() {
        // Applies an animation's end state without animating: empty text gives the full-width
        // state with the buttons hidden, and any other text gives the collapsed state from
        // showSuggestions.
        if (TextUtils.isEmpty(searchEditText.getText())) {
            clearButton.setVisibility(GONE);
            enterButton.setVisibility(GONE);
            searchContainer.setTranslationX(0f);
            searchContainer.setScaleX(1.0f);
        } else {
            clearButton.setVisibility(VISIBLE);
            enterButton.setVisibility(VISIBLE);
            searchContainer.setScaleX(collapseScale);
            float translateWidth = contentWidth - collapseScale * contentWidth;
            float dis = translateWidth / 2;
            searchContainer.setTranslationX(-dis);
        }
        // The field is made visible on a later pass of the message loop, after these changes.
        post(new Runnable() {
            @Override
            public void run() {
                searchEditText.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public void resetSearch() {
        // Hides the container by scaling it to zero width and shifting it left by contentWidth;
        // submitSearch and focusInput set scale and shift again.
        searchContainer.setTranslationX(-contentWidth);
        searchContainer.setScaleX(0.0f);
    }

    @Override
    public String getSearchContent() {
        return searchEditText.getText().toString();
    }

    @Override
    public void setSelection(int usingPos) {
        // usingPos must lie within the current text length, because EditText.setSelection throws
        // IndexOutOfBoundsException otherwise.
        searchEditText.setSelection(usingPos);
    }

    @Override
    public String getHintString() {
        // Picks the hint from the language code of the keyboard locale and falls back to the
        // English word for a null locale or any other language; "in" is the code Java's Locale
        // reports for Indonesian.
        String ret = "Search";
        Locale targetLocale = LatinImeHelper.getInstance().getLocale();
        String language = "";
        if (targetLocale != null) {
            language = targetLocale.getLanguage();
        }
        if ("in".equals(language)) {
            ret = "Cari";
        } else if ("es".equals(language)) {
            ret = "Búsqueda";
        } else if ("pt".equals(language)) {
            ret = "Pesquisar";
        } else if ("ru".equals(language)) {
            ret = "поиск";
        }
        return ret;
    }

    @Override
    public void setSearchHint(String content) {
        searchEditText.setHint(content);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the presenter, unhooks the image and recycles the cached blur bitmap; the lock is
        // the same monitor as the synchronized getBlurBackground, so a bitmap still being built on
        // the IO thread is not recycled partway. The next getBlurBackground call builds a new one.
        presenter.stop();
        ImageView blurBg = findViewById(R.id.blur_bg);
        if (blurBg != null) {
            blurBg.setImageDrawable(null);
        }
        synchronized (this) {
            if (cachedBlurBackground != null) {
                Bitmap bitmap = cachedBlurBackground.getBitmap();
                cachedBlurBackground = null;
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * {@link android.widget.TextView.OnEditorActionListener}
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; returning false for other actions leaves them to
        // the field's default handling.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.onSearchClick();
            handled = true;
        }
        return handled;
    }

    /**
     * {@link TextWatcher}
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including setSearchContent's setText, notifies the presenter while this
        // watcher is attached.
        if (s == null) {
            return;
        }
        presenter.onSearchTextChanged();
    }

    /**
     * Caches a history row's views; for RTL the copy icon is mirrored by a 180-degree Y rotation.
     */
    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView historyText;
        ImageView removeButton;
        ImageView copyButton;
        LinearLayout contentLayout;

        HistoryViewHolder(View itemView, boolean needRtl) {
            super(itemView);
            historyText = itemView.findViewById(R.id.history_text);
            contentLayout = itemView.findViewById(R.id.history_content);
            iconView = itemView.findViewById(R.id.history_icon);
            removeButton = itemView.findViewById(R.id.remove);
            copyButton = itemView.findViewById(R.id.copy);
            if (needRtl) {
                copyButton.setRotationY(180.0f);
            } else {
                copyButton.setRotationY(0.0f);
            }
        }

        public void bind(final SearchWord word, final int position, final HistoryListener listener) {
            historyText.setText(word.getWord());
            // USER words get the history icon and every other type gets the hot-word icon.
            iconView.setImageResource(
                    word.getType() == SearchWordType.USER ? R.drawable.ic_search_record_history
                            : R.drawable.ic_search_record_hotwords);
            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWordSelect(word);
                    }
                }
            });
            // LOCAL words get an invisible, unclickable remove button that still takes up its
            // space; the click listener is set either way.
            removeButton.setVisibility(word.getType() == SearchWordType.LOCAL ? INVISIBLE : VISIBLE);
            removeButton.setClickable(word.getType() != SearchWordType.LOCAL);
            removeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the one captured when the row was bound.
                        listener.onWordRemove(word, position);
                    }
                }
            });
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onWordCopy(word);
                    }
                }
            });
        }
    }

    /**
     * Copies the given words into its own list and binds them to rows. isRtl is read once in the
     * constructor for creating holders, while each bind reads the locale again to set the row's
     * layout direction, so the copy-icon mirroring keeps the constructor's value.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
        private ArrayList<SearchWord> items = new ArrayList<>();
        private HistoryListener listener;
        private boolean isRtl;

        private HistoryAdapter(HistoryListener l) {
            super();
            this.listener = l;
            Locale userConfigLocale = LatinImeHelper.getInstance().getLocale();
            isRtl = RtlUtils.isRtlLocale(getContext(), userConfigLocale);
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_view_search_view_history_item, parent, false);
            return new HistoryViewHolder(view, isRtl);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            Locale userConfigLocale = LatinImeHelper.getInstance().getLocale();
            int layoutDirection;
            if (RtlUtils.isRtlLocale(holder.itemView.getContext(), userConfigLocale)) {
                layoutDirection = View.LAYOUT_DIRECTION_RTL;
            } else {
                layoutDirection = View.LAYOUT_DIRECTION_LTR;
            }
            holder.itemView.setLayoutDirection(layoutDirection);
            holder.bind(items.get(position), position, listener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<SearchWord> dataList) {
            items.clear();
            // Replaces the whole list and redraws every row; a null dataList makes addAll throw
            // NullPointerException.
            items.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    private interface HistoryListener {
        void onWordSelect(SearchWord word);

        void onWordCopy(SearchWord word);

        void onWordRemove(SearchWord word, int position);
    }

    /**
     * Built lazily by getBlurBackground, used by the IO worker and the UI thread under this view's
     * lock, and recycled and cleared on detach.
     */
    private BitmapDrawable cachedBlurBackground = null;

    /**
     * Later calls return the cached blur. Only bitmap and nine-patch themes are blurred and
     * cached, a color theme gets a fresh copy on each call, and other drawables or a failure yield
     * null and leave the cache empty, so a later call tries again.
     */
    public synchronized Drawable getBlurBackground() {
        if (cachedBlurBackground != null) {
            return cachedBlurBackground;
        }
        Drawable background = ThemeManager.getInstance().resolveDrawable("keyboardBackground");
        if (background == null) {
            return null;
        }
        if (background instanceof BitmapDrawable || background instanceof NinePatchDrawable) {
            int w = getWidth();
            int h = getHeight();
            // Before layout the view reports a size of 0, so the sizes come from InputBoardHelper
            // instead.
            if (w == 0 || h == 0) {
                w = InputBoardHelper.getKeyboardDefaultHeight();
                h = InputBoardHelper.getKeyboardPanelHeight();
            }
            Bitmap originBitmap;
            Bitmap rotateBitmap;
            BitmapDrawable drawable;
            try {
                // The bitmap is only strip_search_view_height tall while the background is drawn
                // at height h, so only the top band of the background ends up in it.
                originBitmap = Bitmap.createBitmap(w,
                        getContext().getResources().getDimensionPixelSize(R.dimen.strip_search_view_height),
                        Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(originBitmap);
                background.setBounds(0, 0, w, h);
                background.draw(canvas);
                Matrix matrix = new Matrix();
                float scale = 0.25f;
                // Scales to a quarter and flips vertically about the bitmap's center, so the
                // band's top edge ends up at the bottom; e.g. a 1080 x 160 band becomes 270 x 40
                // before the radius-10 blur.
                matrix.postScale(scale, -scale, originBitmap.getWidth() / 2, originBitmap.getHeight() / 2);
                rotateBitmap =
                        Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(),
                                matrix, true);

                Bitmap blurBitmap = BitmapUtils.blur(getContext(), rotateBitmap, 10.0f);
                drawable = new BitmapDrawable(getResources(), blurBitmap);
                cachedBlurBackground = drawable;
            } catch (Exception e) {
                return null;
            }
            try {
                rotateBitmap.recycle();
                originBitmap.recycle();
            } catch (Exception e) {
                // the blurred drawable is still usable when recycling the intermediate bitmaps fails
            }
            return drawable;
        } else if (background instanceof ColorDrawable) {
            // A color needs no blur; the copy is mutated, so changes made to it do not affect the
            // theme's shared drawable state.
            return background.getConstantState().newDrawable().mutate();
        }
        return null;
    }

    private void setBlurBackground(final ImageView blurBgView) {
        // Builds or fetches the blur on an IO worker and applies it on the UI thread; a drawable
        // whose bitmap a detach recycled in the meantime is skipped, and with a null blurBgView
        // the result is dropped.
        WorkMan.getInstance()
                .obtain(Void.class)
                .next(WorkMode.IO(), input -> fetchBlurBackground(input))
                .submit(WorkMode.UI(), input -> {
                    if (blurBgView != null && !isRecycledDrawable(input)) {
                        blurBgView.setImageDrawable(input);
                    }
                });
    }

    /**
     * The Class argument comes from the worker chain and is ignored.
     */
    private Drawable fetchBlurBackground(Class input) {
        return getBlurBackground();
    }

    /**
     * True only for a BitmapDrawable whose bitmap exists and has been recycled; null and other
     * drawables count as usable.
     */
    private static boolean isRecycledDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap != null && bitmap.isRecycled();
        }
        return false;
    }
}
