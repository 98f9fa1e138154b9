/*
 * Event carrying one ProductCollection. It has only the implicit no-argument constructor, so the
 * collection comes through the setter, and the getter returns null until then.
 */
package com.galradex.android.models.bus;

import com.galradex.android.models.productCollection.ProductCollection;

public class NewCollectionAddedEvent
{
    private ProductCollection productCollection;

    public ProductCollection getProductCollection()
    {
        return productCollection;
    }

    public void setProductCollection(ProductCollection productCollection)
    {
        this.productCollection = productCollection;
    }
}
