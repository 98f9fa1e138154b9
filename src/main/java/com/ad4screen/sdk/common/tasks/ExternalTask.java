package com.ad4screen.sdk.common.tasks;

import android.content.Context;

import com.ad4screen.sdk.common.SdkCore;
import com.ad4screen.sdk.common.cache.CacheManager;
import com.ad4screen.sdk.common.persistence.ClassKeyed;
import com.ad4screen.sdk.common.persistence.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ExternalTask is a Runnable that will submit itself to the cache if it is not completed yet.
 * You should check on each execution whether the task is complete, in order to execute only
 * if needed.
 *
 *
 */
abstract public class ExternalTask implements JsonSerializable, ClassKeyed, Runnable
{
    public long creationTimestamp;

    public Context context;

    public ExternalTask(final Context context)
    {
        super();
        // The timestamp is taken at construction and overwritten by loadFromJSON when a stored
        // value exists.
        this.creationTimestamp = SdkCore.getInstance().getTimestamp();
        this.context = context;
    }

    /**
     * Check if the task is done or not. If the task is not done, it will submit itself
     * to the cache to try again later.
     */
    abstract public boolean isDone();

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run()
    {
        // Reinsert the task into the cache
        if(!isDone())
            CacheManager.getInstance(this.context).add(this);
    }

    /**
     * Fills this existing instance instead of creating a new one, so the caller must construct the
     * right subclass first.
     */
    @Override
    public Object fromJSON(String content) throws JSONException
    {
        return loadFromJSON(content);
    }

    /**
     * Serialize the task to JSON format, so that it can be stored.
     */
    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject root = new JSONObject();
        JSONObject content = new JSONObject();
        // The class key lets the reader pick the subclass to instantiate before calling fromJSON.
        root.put("type", this.getClassKey());
        root.put("creationTimestamp", this.creationTimestamp);
        // The nested content object is always written empty here; subclass data must be added
        // under their own keys.
        root.put("com.ad4screen.sdk.common.tasks.ExternalTask", content);
        return root;
    }

    /**
     * Load the task from JSON format
     */
    public ExternalTask loadFromJSON(String content) throws JSONException
    {
        JSONObject json = new JSONObject(content);
        // A missing or null timestamp keeps the value set at construction rather than failing.
        if (!json.isNull("creationTimestamp")) this.creationTimestamp = json.getLong("creationTimestamp");
        return this;
    }

}
