/*
 * Lists keyboard subtypes that match a search query, with LanguageFilter doing the search.
 * setSubtypeData loads every subtype and records which locales are added and which are enabled.
 * The filter matches the query against names and locale display names. When nothing matches, it
 * publishes one placeholder subtype, which switches the list to a single "no result" row. Added
 * subtypes show a checkbox that enables or disables them through FeatureGate. Other subtypes show
 * an add button that marks them added and enabled and reports the subtype to OnAddClickListener.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import keyboard.CoroutineLauncher;

public class SearchLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * A longer query is cut for the no-result message: a 40-character query shows its first 36
     * characters plus "...".
     */
    private final int MAX_SHOW_SIZE = 36;
    private final int TYPE_CONTENT = 1;
    private final int TYPE_NO_RESULT = 2;
    /**
     * Locale value that marks the placeholder subtype standing for "no results".
     */
    private String NO_RESULT_LOCALE = "no_result";
    private List<KeyboardSubtype> mOriginSubtypeList = new ArrayList<>();
    /**
     * Stays null until a filter result is published, so getItemCount reports 0 before the first
     * search.
     */
    private List<KeyboardSubtype> mSearchResultSubtypeList;
    /**
     * Both sets hold locale strings, so state is tracked per locale and not per subtype object:
     * two subtypes with the same locale share added and enabled status.
     */
    private Set<String> mAddedSubtypeLocaleStrSet = new HashSet<>();
    private Set<String> mEnableSubtypeLocaleStrSet = new HashSet<>();
    private LanguageFilter mLanguageFilter;
    private OnAddClickListener mOnAddClickListener;
    private FeatureGate mSubtypeContainer = FeatureGate.getInstance();

    @Override
    public Filter getFilter() {
        // Created on first request and then reused for every later call.
        if (mLanguageFilter == null) {
            mLanguageFilter = new LanguageFilter();
        }
        return mLanguageFilter;
    }

    @Override
    public int getItemCount() {
        return mSearchResultSubtypeList == null ? 0 : mSearchResultSubtypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mSearchResultSubtypeList != null) {
            // The no-result type needs exactly one item whose locale equals the placeholder value;
            // it then applies to every position asked about.
            if (mSearchResultSubtypeList.size() == 1) {
                KeyboardSubtype subtype = mSearchResultSubtypeList.get(0);
                if (subtype != null && NO_RESULT_LOCALE.equals(subtype.getLocale())) {
                    return TYPE_NO_RESULT;
                }
            }
        }
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NO_RESULT) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            // The message is formatted with the getLayout() value of the placeholder subtype built
            // in publishResults.
            viewHolder.contentText.setText(viewHolder.itemView.getResources().getString(R.string.search_language_no_result_content,
                    mSearchResultSubtypeList.get(0).getLayout()));
        } else {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            KeyboardSubtype subtype = mSearchResultSubtypeList.get(position);
            languageViewHolder.nameText.setText(subtype.getName());
            String localeStr = subtype.getLocale();
            languageViewHolder.subNameText.setText(CoroutineLauncher.getLocaleName(localeStr));
            // Subtypes already added get a checkbox; the rest get an add button.
            if (mAddedSubtypeLocaleStrSet.contains(localeStr)) {
                languageViewHolder.addView.setVisibility(View.GONE);
                languageViewHolder.checkBox.setVisibility(View.VISIBLE);
                // The listener is detached before setChecked, so restoring the state of a recycled
                // row doesn't fire a listener from an earlier binding and change FeatureGate.
                languageViewHolder.checkBox.setOnCheckedChangeListener(null);
                languageViewHolder.checkBox.setChecked(mEnableSubtypeLocaleStrSet.contains(localeStr));
                languageViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Checking against the enabled set makes repeated callbacks with the same
                    // state do nothing. Enabling calls addSubtype before enableSubtype; disabling
                    // only calls disableSubtype.
                    if (isChecked && !mEnableSubtypeLocaleStrSet.contains(localeStr)) {
                        mEnableSubtypeLocaleStrSet.add(localeStr);
                        if (mSubtypeContainer != null) {
                            mSubtypeContainer.addSubtype(subtype);
                            mSubtypeContainer.enableSubtype(subtype);
                        }
                    } else if (!isChecked && mEnableSubtypeLocaleStrSet.contains(localeStr)) {
                        mEnableSubtypeLocaleStrSet.remove(localeStr);
                        if (mSubtypeContainer != null) {
                            mSubtypeContainer.disableSubtype(subtype);
                        }
                    }
                });
            } else {
                languageViewHolder.addView.setVisibility(View.VISIBLE);
                languageViewHolder.checkBox.setVisibility(View.GONE);
                languageViewHolder.addView.setOnClickListener(view -> {
                    String addLocaleStr = subtype.getLocale();
                    // The subtype is marked both added and enabled, so the rebind below shows it
                    // as a checked checkbox.
                    mAddedSubtypeLocaleStrSet.add(addLocaleStr);
                    mEnableSubtypeLocaleStrSet.add(addLocaleStr);

                    if (mOnAddClickListener != null) {
                        mOnAddClickListener.onAddClick(subtype);
                    }
                    // Only this row is rebound, using the position captured when the row was
                    // bound.
                    notifyItemRangeChanged(position, 1);
                });
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_RESULT) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_search_result_empty_item,
                    parent, false));
        }
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_search_result_item, parent,
                false));
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        mOnAddClickListener = onAddClickListener;
    }

    public interface OnAddClickListener {
        void onAddClick(KeyboardSubtype keyboardSubtype);
    }

    private class LanguageFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Matching is a lowercased substring test, so an empty query matches every subtype.
            String filterStr = charSequence.toString().toLowerCase();
            List<KeyboardSubtype> filterSubTypeList;
            if (mOriginSubtypeList != null) {
                filterSubTypeList = new ArrayList<>();
                for (KeyboardSubtype subtype : mOriginSubtypeList) {
                    // A subtype is kept when its name or its locale display name contains the
                    // query; the source order is kept.
                    if (subtype.getName().toLowerCase().contains(filterStr)
                            || CoroutineLauncher.getLocaleName(subtype.getLocale()).toLowerCase().contains(filterStr)) {
                        filterSubTypeList.add(subtype);
                    }
                }
            } else {
                filterSubTypeList = null;
            }
            filterResults.values = filterSubTypeList;
            filterResults.count = filterSubTypeList == null ? 0 : filterSubTypeList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence filterStr, Filter.FilterResults filterResults) {
            // No matches, including an empty source list, give a one-item list holding the
            // placeholder, so the result list is never empty after a search.
            if (filterResults.count == 0) {
                mSearchResultSubtypeList = new ArrayList<>();
                CharSequence localeStr;
                // Example: a 50-character query becomes its first 36 characters followed by "...".
                if (filterStr.toString().length() > MAX_SHOW_SIZE) {
                    localeStr = filterStr.subSequence(0, MAX_SHOW_SIZE) + "...";
                } else {
                    localeStr = filterStr;
                }
                mSearchResultSubtypeList.add(new KeyboardSubtype(NO_RESULT_LOCALE, localeStr.toString(), false,
                        0, ""));
            } else {
                // Unchecked cast of the list built by performFiltering.
                mSearchResultSubtypeList = (List<KeyboardSubtype>) filterResults.values;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Added subtypes come first and the remaining ones after, and filtering keeps this order.
     * Nothing is notified here: the visible list changes only when the filter next runs.
     */
    public void setSubtypeData(List<KeyboardSubtype> addedSubtypeList, List<KeyboardSubtype> remianSubtypeList,
                               List<KeyboardSubtype> enableSubtypes) {
        mOriginSubtypeList.clear();
        mOriginSubtypeList.addAll(addedSubtypeList);
        mOriginSubtypeList.addAll(remianSubtypeList);

        mAddedSubtypeLocaleStrSet.clear();
        for (KeyboardSubtype subtype : addedSubtypeList) {
            mAddedSubtypeLocaleStrSet.add(subtype.getLocale());
        }
        mEnableSubtypeLocaleStrSet.clear();
        for (KeyboardSubtype subtype : enableSubtypes) {
            mEnableSubtypeLocaleStrSet.add(subtype.getLocale());
        }

    }

    /**
     * Holds the name, locale-name, add-button and checkbox views of a content row.
     */
    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView subNameText;
        View addView;
        AppCompatCheckBox checkBox;

        LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            subNameText = itemView.findViewById(R.id.tv_sub_name);
            addView = itemView.findViewById(R.id.iv_add);
            checkBox = itemView.findViewById(R.id.cb_lang);
        }
    }

    /**
     * Holds the message view of the single no-result row.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_search_content);
        }
    }
}
