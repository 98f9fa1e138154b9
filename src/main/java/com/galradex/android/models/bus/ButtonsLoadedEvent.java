/*
 * Event that hands a loaded View to listeners, optionally with its product and a grid index.
 */
package com.galradex.android.models.bus;

import android.view.View;

import com.galradex.android.models.product.Product;

public class ButtonsLoadedEvent
{
    private View view;
    private Product product;
    private int gridIndex;

    /**
     * With this constructor the product stays null and gridIndex stays 0 until setGridIndex is
     * called.
     */
    public ButtonsLoadedEvent(View view)
    {
        this.view = view;
    }

    public ButtonsLoadedEvent(View view, Product product, int gridIndex)
    {
        this.view = view;
        this.product = product;
        this.gridIndex = gridIndex;
    }

    public View getView()
    {
        return view;
    }

    public Product getProduct()
    {
        return product;
    }

    public int getGridIndex()
    {
        return gridIndex;
    }

    public void setGridIndex(int gridIndex)
    {
        this.gridIndex = gridIndex;
    }
}
