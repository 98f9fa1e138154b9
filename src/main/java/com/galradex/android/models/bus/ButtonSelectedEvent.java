/*
 * Event recording which action was chosen for a product, adding it to a collection or removing it,
 * along with the grid index and position it came from. There are no setters and the action and
 * product are final, so the event is fixed once built.
 */
package com.galradex.android.models.bus;

import com.galradex.android.models.product.Product;

public class ButtonSelectedEvent
{
    private final EventType selectedOption;
    private final Product product;
    private int gridIndex;
    private int position;

    public ButtonSelectedEvent(EventType selectedOption, Product product, int gridIndex, int position)
    {
        this.selectedOption = selectedOption;
        this.product = product;
        this.gridIndex = gridIndex;
        this.position = position;
    }

    public EventType getSelectedOption()
    {
        return selectedOption;
    }

    public Product getProduct()
    {
        return product;
    }

    public int getGridIndex()
    {
        return gridIndex;
    }

    public int getPosition()
    {
        return position;
    }

    public enum EventType
    {
        EVENT_TYPE_ADD_TO_COLLECTION,
        EVENT_TYPE_REMOVE_FROM_COLLECTION
    }
}
