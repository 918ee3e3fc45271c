package suggest;

/**
 * Receives a flash-popup suggestion built by popup.BasePopupPresenter.
 */
public interface SuggestListener<T> {
    void onSuggest(T suggest, boolean flag);
}
