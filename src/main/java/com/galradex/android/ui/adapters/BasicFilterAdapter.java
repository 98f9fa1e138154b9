/*
 * Lists filter values for a list that has sticky headers and a section index. Each row shows the
 * value's localized name and is marked checked and selected when filterManager holds that value
 * for the given filterClass and filterType. Headers group rows by the first character of the
 * localized name. Sections are the sorted, upper-cased first letters, each mapped to the first row
 * that starts with it. buildSections derives this index from the current list, once at
 * construction and again after every notifyDataSetChanged.
 */
package com.galradex.android.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.galradex.android.R;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.filters.FilterValue;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.galradex.android.ui.views.sticky_list_view.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BasicFilterAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private FilterManager filterManager;
    private int filterType;
    private List<FilterValue> filterValues;
    private Class filterClass;
    private AppConfigManager appConfigManager;
    /**
     * Sorted, unique, upper-cased first letters, for example ["A", "B"].
     */
    private String[] sectionTitles;
    /**
     * Maps each section letter to the index of the first value whose localized name starts with
     * it.
     */
    private HashMap<String, Integer> sectionPositions;

    public BasicFilterAdapter(Context context, @NonNull List<FilterValue> filterValues, @NonNull FilterManager filterManager, @NonNull Class filterClass, int filterType, AppConfigManager appConfigManager) {
        this.filterManager = filterManager;
        this.filterClass = filterClass;
        // The caller's list is kept by reference. Later changes to it show up here, and
        // notifyDataSetChanged must be called so the sections are rebuilt.
        this.filterValues = filterValues;
        this.filterType = filterType;
        this.appConfigManager = appConfigManager;
        buildSections();
    }

    @Override
    public int getCount() {
        return filterValues.size();
    }

    @Override
    public FilterValue getItem(int position) {
        return filterValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            itemHolder = new ItemHolder();
            // The inflated row's root view is itself the LocalizedTextView, so it is cast directly
            // with no findViewById.
            convertView = inflater.inflate(R.layout.item_category_filter, parent, false);
            itemHolder.textView = (LocalizedTextView) convertView;
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        itemHolder.textView.setLocalizedText(getItem(position).getDisplayName());
        // Both branches set the drawable and the selected state. A recycled row would otherwise
        // keep the check mark from the value it showed before.
        if (filterManager.hasFilterValue(filterClass, getItem(position), filterType)) {
            itemHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            itemHolder.textView.setSelected(true);
        } else {
            itemHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            itemHolder.textView.setSelected(false);
        }

        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.view_category_filter_header, parent, false);
            holder.textView = (LocalizedTextView) convertView.findViewById(R.id.text_section_id);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // Takes the first character as it is, without changing its case. An empty localized name
        // makes subSequence throw.
        String headerText = "" + appConfigManager.getLocalizedString(getItem(position).getDisplayName())
                .subSequence(0, 1).charAt(0);
        holder.textView.setText(headerText);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the first character's code as the header id, so "Berry" gets 66. Rows that share an
        // id share one header. The comparison is case-sensitive: "apple" and "Avocado" get
        // different headers even though both fall in section "A".
        return appConfigManager.getLocalizedString(getItem(position).getDisplayName())
                .subSequence(0, 1).charAt(0);
    }

    class ItemHolder {
        LocalizedTextView textView;
    }

    class HeaderHolder {
        LocalizedTextView textView;
    }

    @Override
    public int getPositionForSection(int section) {
        // The section must be in range of sectionTitles. The result is the index of the first row
        // for that letter.
        return sectionPositions.get(sectionTitles[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns 1 for every position.
        return 1;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    /**
     * Example: localized names "banana", "apple", "Berry". "B" is mapped to 0 and "A" to 1, and
     * "Berry" is skipped because "B" is already present. Sorting then gives sectionTitles ["A",
     * "B"].
     */
    private void buildSections() {
        // A fresh map on each call, so letters that no longer occur are dropped.
        sectionPositions = new HashMap<>();

        for (int i = 0; i < filterValues.size(); i++) {
            // An empty localized name makes substring(0, 1) throw here, both in the constructor
            // and in notifyDataSetChanged.
            String localizedTitle = appConfigManager.getLocalizedString(filterValues.get(i).getDisplayName()).substring(0, 1).toUpperCase();
            if (!sectionPositions.containsKey(localizedTitle)) {
                sectionPositions.put(localizedTitle, i);
            }
        }

        Set<String> sectionLetters = sectionPositions.keySet();
        ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
        // Strings sort by character code, so uppercase Latin letters come out alphabetical.
        Collections.sort(sectionList);
        sectionTitles = new String[sectionList.size()];

        for (int i = 0; i < sectionList.size(); i++) {
            sectionTitles[i] = sectionList.get(i);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Keeps the section index in step with the current contents of filterValues.
        buildSections();
    }
}
