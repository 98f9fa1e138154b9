/*
 * Mutable event holding one int index that can be changed after construction.
 */
package com.galradex.android.models.bus;

public class FilterEvent
{
    private int index;

    public FilterEvent(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }
}
