/*
 * Immutable event carrying one collectionAdded flag, fixed when the event is built.
 */
package com.galradex.android.models.bus;

public class CollectionsChangedEvent
{
    boolean collectionAdded;

    public CollectionsChangedEvent(boolean collectionAdded)
    {
        this.collectionAdded = collectionAdded;
    }

    public boolean isCollectionAdded()
    {
        return collectionAdded;
    }
}
