/*
 * Immutable event that carries one grid index, set when it is built and read through a getter.
 */
package com.galradex.android.models.bus;

public class AllProductsViewed
{
    private int gridIndex;

    public AllProductsViewed(int gridIndex)
    {
        this.gridIndex = gridIndex;
    }

    public int getGridIndex()
    {
        return gridIndex;
    }
}
