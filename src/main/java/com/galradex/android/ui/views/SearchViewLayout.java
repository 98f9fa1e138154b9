/*
 * A search bar layout that clears its edit text when the delete button is clicked and then
 * notifies an optional ClearSearchFieldCallback. Its views are bound in onFinishInflate, so
 * mSearchEditText stays null until XML inflation finishes unless setSearchEditText supplies it.
 */
package com.galradex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galradex.android.R;
import com.galradex.android.ui.views.localized.LocalizedEditText;

public class SearchViewLayout extends RelativeLayout {

    public interface ClearSearchFieldCallback{
        void onSearchFieldTextCleared();
    }

    @Bind(R.id.search_edit_text)
    LocalizedEditText mSearchEditText;

    /**
     * This callback is null until it is set, and onDeleteSearch skips the notification while it is
     * null.
     */
    private ClearSearchFieldCallback clearSearchFieldCallback;

    public SearchViewLayout(Context context) {
        super(context);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding comes after super.onFinishInflate, once the child views exist.
        ButterKnife.bind(this, this);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.delete_button_id)
    void onDeleteSearch(){
        // The text is cleared first, so the callback sees an empty field.
        mSearchEditText.setText("");
        if (clearSearchFieldCallback != null) {
            clearSearchFieldCallback.onSearchFieldTextCleared();
        }
    }

    public ClearSearchFieldCallback getClearSearchFieldCallback() {
        return clearSearchFieldCallback;
    }

    public void setClearSearchFieldCallback(ClearSearchFieldCallback clearSearchFieldCallback) {
        this.clearSearchFieldCallback = clearSearchFieldCallback;
    }

    public void setSearchEditText(LocalizedEditText searchEditText) {
        mSearchEditText = searchEditText;
    }
}
