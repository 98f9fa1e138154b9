package com.galradex.android.mangers;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.constants.Constants;
import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.User;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.google.gson.reflect.TypeToken;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;
import com.networking.request.ApiRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads the category tree from the shop API and answers with a CategoryList on the EventBus. The
 * tree has one root per gender (men 10001, women 10014); its children are the top-level categories
 * and theirs the subcategories. The answer always comes later, after the request, never during the
 * call.
 */
@Singleton
public class CategoriesManager implements InjectedComponent {

    @Inject
    RequestQueue requestQueue;

    @Inject
    public CategoriesManager() {
        // Injection fills requestQueue here, before any load can run.
        GalraDexApp.getsInstance().inject(this, null);
    }

    /**
     * Posts the top-level categories of the gender, each with its subcategories.
     */
    public void getTopLevelCategories(Context context, User.Gender gender) {
        loadCategories(gender, true);
    }

    /**
     * Posts the subcategories of all top-level categories of the gender in one list, those with the
     * most products first.
     */
    public void getAllSubcategoriesSorted(Context context, User.Gender gender) {
        loadCategories(gender, false);
    }

    /**
     * A deep link may name its category only (cat=bodywear, cn=Shopping); this fills in the id of the
     * category of that name, searched among the given categories and their subcategories.
     */
    public void mapDeepLinkCategoryWithCategoryId(DeepLinkObject deepLinkObject, List<Category> categories) {
        Category linkCategory = deepLinkObject.getCategory();
        // Only a link that has a name but no id is filled in. An id already in the link is kept.
        if (linkCategory == null || !TextUtils.isEmpty(linkCategory.getCategoryId())
                || TextUtils.isEmpty(linkCategory.getCategoryName()) || categories == null) {
            return;
        }
        Category match = findByName(categories, linkCategory.getCategoryName());
        if (match != null) {
            linkCategory.setCategoryId(match.getCategoryId());
        }
    }

    private Category findByName(List<Category> categories, String name) {
        for (Category category : categories) {
            // The search is depth-first and ignores case, so "Bodywear" matches "bodywear". The
            // first match in list order wins, and a parent is checked before its children.
            if (name.equalsIgnoreCase(category.getCategoryName())) {
                return category;
            }
            Category match = findByName(category.getSubcategory(), name);
            if (match != null) {
                return match;
            }
        }
        return null;
    }

    private void loadCategories(final User.Gender gender, final boolean topLevel) {
        // The same url is put into the posted RequestError, so listeners can tell which request
        // failed.
        final String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath(URLBuilder.URLPath.URL_PATH_CATEGORIES));
        ApiRequest<List<Category>> request = new ApiRequest<>(Request.Method.GET, url,
                new GenericParser<>(new TypeToken<List<Category>>() {
                }), new RequestListener<List<Category>>() {
            @Override
            public void onResponse(List<Category> tree) {
                List<Category> topLevelCategories = getTopLevel(tree, gender);
                // Both public calls share this one request. The flag only picks which form of the
                // tree is posted.
                EventBus.getDefault().post(new CategoryList(topLevel ? topLevelCategories : getSubcategoriesSorted(topLevelCategories)));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new RequestError(error, url));
            }
        });
        requestQueue.add(request);
    }

    /**
     * The children of the gender's root, wherever the root sits in the tree; empty if it is missing.
     */
    private List<Category> getTopLevel(List<Category> tree, User.Gender gender) {
        // Every gender other than FEMALE gets the men's root.
        String rootId = gender == User.Gender.FEMALE ? Constants.WOMEN_CATEGORY_ID : Constants.MAN_CATEGORY_ID;
        Category root = tree != null ? findById(tree, rootId) : null;
        // This is a copy, so the posted list can change without touching the parsed tree.
        return root != null ? new ArrayList<>(root.getSubcategory()) : new ArrayList<Category>();
    }

    private Category findById(List<Category> categories, String id) {
        for (Category category : categories) {
            // The id is on the left, so a category without an id simply does not match.
            if (id.equals(category.getCategoryId())) {
                return category;
            }
            Category match = findById(category.getSubcategory(), id);
            if (match != null) {
                return match;
            }
        }
        return null;
    }

    private List<Category> getSubcategoriesSorted(List<Category> topLevelCategories) {
        List<Category> subcategories = new ArrayList<>();
        for (Category category : topLevelCategories) {
            // A subcategory that sits under two top-level categories is added once for each
            // parent.
            subcategories.addAll(category.getSubcategory());
        }
        Collections.sort(subcategories, new Comparator<Category>() {
            @Override
            public int compare(Category lhs, Category rhs) {
                // Sorts by count, highest first, e.g. 120 comes before 45. Collections.sort is
                // stable, so equal counts keep their tree order.
                return rhs.getProductCount() - lhs.getProductCount();
            }
        });
        return subcategories;
    }
}
