/*
 * Stores the list as one JSON array string under RECENT_SEARCHES. Saving reads the list back, puts
 * the term at the front, trims it to MAX_RECENT_SEARCHES and writes it with apply, which saves in
 * the background.
 */
package com.galradex.android.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.galradex.android.constants.Constants.SHARED_PREFS;

/**
 * Keeps the user's recent search terms in the shared preferences, newest first, each term once.
 */
public class SearchUtils {

    private static final String RECENT_SEARCHES = "RECENT_SEARCHES";
    private static final int MAX_RECENT_SEARCHES = 10;

    /**
     * Puts the term first; an empty term is not kept.
     */
    public static void saveSearch(Context context, String term) {
        if (TextUtils.isEmpty(term) || TextUtils.isEmpty(term.trim())) {
            return;
        }
        // Copied into a new list so it can be changed.
        List<String> searches = new ArrayList<>(getSavedSearches(context));
        // Removes an equal earlier entry, matched exactly, so a repeated term moves to the front
        // rather than showing twice. "Shoes" and "shoes" stay two entries, and the term is kept
        // untrimmed.
        searches.remove(term);
        searches.add(0, term);
        // With ten entries saved, a new term makes eleven and the oldest one is dropped.
        while (searches.size() > MAX_RECENT_SEARCHES) {
            searches.remove(searches.size() - 1);
        }
        preferences(context).edit().putString(RECENT_SEARCHES, new JSONArray(searches).toString()).apply();
    }

    /**
     * The saved searches, newest first.
     */
    public static Collection<String> getSavedSearches(Context context) {
        List<String> searches = new ArrayList<>();
        String json = preferences(context).getString(RECENT_SEARCHES, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    searches.add(array.getString(i));
                }
            } catch (JSONException e) {
                // A stored value that cannot be read returns whatever was read before the failure,
                // and the next save overwrites it.
                e.printStackTrace();
            }
        }
        return searches;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
    }
}
