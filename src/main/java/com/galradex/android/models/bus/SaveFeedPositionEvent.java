/*
 * Immutable event holding one grid index passed to its constructor.
 */
package com.galradex.android.models.bus;

public class SaveFeedPositionEvent
{
    private int gridIndex;

    public SaveFeedPositionEvent(int gridIndex)
    {
        this.gridIndex = gridIndex;
    }

    public int getGridIndex()
    {
        return gridIndex;
    }
}
