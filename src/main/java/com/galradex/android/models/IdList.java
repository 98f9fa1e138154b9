/*
 * Keeps a list of string ids that is created on first access, and checks whether a brand's id is
 * in that list.
 */
package com.galradex.android.models;

import android.support.annotation.NonNull;

import com.utils.collections.CollectionsUtils;

import java.util.ArrayList;

public class IdList
{
    private ArrayList<String> ids;

    public @NonNull
    ArrayList<String> getIds()
    {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        return ids;
    }

    public void setIds(ArrayList<String> ids)
    {
        this.ids = ids;
    }

    public void addId(@NonNull String id)
    {
        getIds().add(id);
    }

    /**
     * Turns the brand id into its string form before matching, so an id of 42 is found only if
     * "42" was stored. It reads the field directly rather than calling getIds, so the check never
     * creates the list.
     */
    public boolean hasBrandId(@NonNull Brand brand)
    {
        return !CollectionsUtils.isEmpty(ids) && ids.contains(brand.getId() + "");
    }

}
