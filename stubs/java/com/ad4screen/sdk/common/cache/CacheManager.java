// Stand-in for the ad4screen SDK's com.ad4screen.sdk.common.cache.CacheManager (the SDK is not
// served): the member that the app's ad4screen files use.
package com.ad4screen.sdk.common.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ad4screen.sdk.common.tasks.ExternalTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps tasks to be tried again later: each added task is stored as JSON in the list
 * "externalTasks" of the shared preferences "com.ad4screen.sdk.cache".
 */
public class CacheManager
{
    private static final String PREFERENCES = "com.ad4screen.sdk.cache";
    private static final String TASKS = "externalTasks";

    private static CacheManager instance;

    private final SharedPreferences preferences;

    private CacheManager(Context context)
    {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /**
     * Stores the task so that it is run again later.
     */
    public synchronized void add(ExternalTask task)
    {
        try
        {
            JSONArray tasks = new JSONArray(preferences.getString(TASKS, "[]"));
            tasks.put(task.toJSON());
            preferences.edit().putString(TASKS, tasks.toString()).apply();
        }
        catch (JSONException e)
        {
            Log.e("A4S", "CacheManager could not store task " + task.getClassKey(), e);
        }
    }
}
