/*
 * Immutable event that carries a single grid index given at construction.
 */
package com.galradex.android.models.bus;

public class NewPageEvent
{
    private int gridIndex;

    public NewPageEvent(int gridIndex)
    {
        this.gridIndex = gridIndex;
    }

    public int getGridIndex()
    {
        return gridIndex;
    }
}
