/*
 * Lets the user pick favourite categories from a two-level expandable list of top-level categories
 * and their subcategories. onCreate binds the views, sets up the action bar and requests the
 * top-level categories for the user's gender; onEvent then stores the delivered list and builds
 * CategoryAdapter over it. Toggling a child row adds or removes that category in the user's saved
 * favourites through AuthorizationManager and recolours the parent row. Categories added during
 * this visit are remembered so that leaving with back can post a sticky event naming the last one.
 */
package com.galradex.android.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.bus.CategoryAddedEvent;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.galradex.android.ui.views.localized.LocalizedToggleButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditCategoryActivity extends BaseAppCompatActivity implements InjectedComponent {

    @Inject AuthorizationManager authorizationManager;
    @Inject CategoriesManager categoriesManager;

    @Bind(R.id.animated_list_view) ExpandableListView mExpandableListView;

    /**
     * Adapter rows index into this list: group i is categoryList.get(i) and its children are that
     * category's subcategories; it stays null until onEvent supplies data.
     */
    private ArrayList<Category> categoryList;
    private CategoryAdapter categoryAdapter;

    /**
     * Categories added during this visit, in order; a later removal takes a category out again, so
     * onBackPressed only sees additions that still stand.
     */
    private List<Category> addedCategories = new ArrayList<>();
    /**
     * Read in onCreate: accentColor marks favourites and groups holding one, darkTextColor is the
     * default group text colour.
     */
    int accentColor;
    int darkTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_category);
        ButterKnife.bind(this);

        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        currentActionBar().setTitle(localizedString(R.string.add_categories));

        loadTopLevelCategories();
        accentColor = getResources().getColor(R.color.red_accent_color);
        darkTextColor = getResources().getColor(R.color.dark_text_color);
    }

    @Override
    public void onBackPressed() {
        // Only the most recent surviving addition is announced: adding A then B, then removing B,
        // leaves [A], so the event carries A's id. Posting sticky keeps the event for subscribers
        // that register later; with no additions nothing is posted.
        if (addedCategories != null && ! addedCategories.isEmpty()) {
            CategoryAddedEvent categoryAddedEvent = new CategoryAddedEvent(addedCategories.get(addedCategories.size() -1).getCategoryId());
            EventBus.getDefault().postSticky(categoryAddedEvent);
        }

        super.onBackPressed();
    }

    private void loadTopLevelCategories() {
        // The activity shows no rows until onEvent receives a CategoryList.
        categoriesManager.getTopLevelCategories(this, authorizationManager.getUser().getGender());
    }

    /**
     * Copies the delivered categories and builds a fresh adapter over the user's current
     * favourites, replacing any earlier adapter.
     */
    public void onEvent(CategoryList eventCategoryList) {
        categoryList = new ArrayList<>(eventCategoryList.getCategories());

        categoryAdapter = new CategoryAdapter(authorizationManager.getUser().getFavouriteCategories(), mExpandableListView);
        mExpandableListView.setAdapter(categoryAdapter);

        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Below the limit the category is appended, the user is saved and flagged as changed, and the
     * addition is recorded. At the limit nothing is stored; a message is shown and the adapter is
     * refreshed so the child row is redrawn from favourites, turning its toggle back to unchecked.
     */
    private void addFavouriteCategory(Category category) {
        // At most 10 favourite categories are allowed
        if(authorizationManager.getUser().getFavouriteCategories().size() < Constants.MAX_PREFERRED_CATEGORIES) {
            authorizationManager.getUser().getFavouriteCategories().add(category);
            authorizationManager.saveUser();
            authorizationManager.setUserPreferencesChanged(true);
            addedCategories.add(category);
        }
        else {
            showMessage(R.string.add_categories_message);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removing a category that is absent from either list leaves that list unchanged; preferences
     * are still flagged as changed and saved.
     */
    private void removeFavouriteCategory(Category category) {
        authorizationManager.getUser().getFavouriteCategories().remove(category);
        authorizationManager.setUserPreferencesChanged(true);
        authorizationManager.saveUser();
        addedCategories.remove(category);
    }

    @Override
    protected String getScreenName() {
        return "Edit-category-screen";
    }

    @Override
    protected String getScreenType() {
        return "filter";
    }

    /**
     * Groups are top-level categories and children their subcategories; toggle states and colours
     * come from the favourites list given at construction, and the list view is kept so a child's
     * toggle can find and recolour its visible group row.
     */
    class CategoryAdapter extends BaseExpandableListAdapter {
        private List<Category> favouriteCategories;
        private ExpandableListView listView;

        public CategoryAdapter(List<Category> favouriteCategories, ExpandableListView listView) {
            this.favouriteCategories = favouriteCategories;
            this.listView = listView;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildCategory(groupPosition, childPosition);
        }

        public Category getChildCategory(int groupPosition, int childPosition) {
            return categoryList.get(groupPosition).getSubcategory().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupCategory(groupPosition);
        }

        public Category getGroupCategory(int groupPosition) {
            return categoryList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return categoryList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return categoryList.get(groupPosition).getSubcategory().size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            final Category groupCategory = getGroupCategory(groupPosition);
            View rowView = convertView;
            // Reuses a recycled row when given one; otherwise inflates without attaching, since
            // the list view adds the row itself.
            if(rowView == null) {
                LayoutInflater inflater =  (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.item_edit_category_parent, parent, false);
            }

            final ImageView arrowImageView = (ImageView) rowView.findViewById(R.id.categories_right_image_view);
            if(isExpanded) {
                arrowImageView.setRotation(90);
            }
            else {
                arrowImageView.setRotation(0);
            }

            final LocalizedTextView localizedTextView = ((LocalizedTextView) rowView.findViewById(R.id.categories_text_view));
            localizedTextView.setLocalizedText(groupCategory.getCategoryName());
            // Reset to dark first because a recycled row may still carry the accent colour; the
            // group turns accent as soon as one subcategory is a favourite, and the loop stops at
            // that match.
            localizedTextView.setTextColor(darkTextColor);
            for (Category category : groupCategory.getSubcategory()) {
                if (favouriteCategories.contains(category)) {
                    localizedTextView.setTextColor(accentColor);
                    break;
                }
            }

            return rowView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final Category category = getChildCategory(groupPosition, childPosition);

            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater =  (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.item_edit_category_child, parent, false);
            }

            LocalizedTextView textView = ((LocalizedTextView) rowView.findViewById(R.id.categories_text_view));

            final LocalizedToggleButton toggleButton = (LocalizedToggleButton) rowView.findViewById(R.id.add_remove_button);
            // Set on every bind because a recycled row still shows the previous category's state.
            if (favouriteCategories.contains(category)) {
                toggleButton.setChecked(true);
                toggleButton.setTextColor(Color.WHITE);
            } else {
                toggleButton.setChecked(false);
                toggleButton.setTextColor(accentColor);
            }
            // A new listener is attached on each bind so it refers to this row's category;
            // setChecked above has already run with the recycled row's old listener still
            // attached.
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    // Programmatic changes, such as those during binding or the refresh after a
                    // refused add, are ignored; only a user press changes favourites.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            addFavouriteCategory(category);
                            buttonView.setTextColor(Color.WHITE);

                        } else {
                            removeFavouriteCategory(category);
                            buttonView.setTextColor(accentColor);
                        }
                        // Each user toggle is tracked with its new state, even when
                        // addFavouriteCategory refused the add.
                        mTracker.trackCategoryListEdited(isChecked, category.getCategoryName(), category.getCategoryId(),
                                authorizationManager.getUser());
                        // The group row is recoloured by hand so it follows the change without
                        // rebuilding the list; if that row is off screen or lacks the text view
                        // the update is skipped, and getGroupView applies the colour when the row
                        // is next drawn.
                        View parentView = findGroupView(listView, groupPosition);
                        if (parentView == null)
                            return;

                        if (parentView.findViewById(R.id.categories_text_view) == null)
                            return;

                        final LocalizedTextView localizedTextView = (LocalizedTextView) parentView.findViewById(R.id.categories_text_view);
                        localizedTextView.setTextColor(darkTextColor);
                        final Category groupCategory = getGroupCategory(groupPosition);
                        for (Category subcategory : groupCategory.getSubcategory()) {
                            if (favouriteCategories.contains(subcategory)) {
                                localizedTextView.setTextColor(accentColor);
                                break;
                            }
                        }
                    }
                }
            });
            textView.setLocalizedText(category.getCategoryName());

            return rowView;
        }

        /**
         * The packed group position becomes a flat list position, and subtracting the first
         * visible position gives the index among the list view's current children: flat position 7
         * with first visible 5 gives child 2. For a row not on screen the index falls out of range
         * and getChildAt returns null.
         */
        public View findGroupView(ExpandableListView listView, int groupPosition) {
            long packedPosition = ExpandableListView.getPackedPositionForGroup(groupPosition);

            int flatPosition = listView.getFlatListPosition(packedPosition);
            int firstPos = listView.getFirstVisiblePosition();
            return listView.getChildAt(flatPosition - firstPos);
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
