/*
 * Carries a list of products together with one product, its item position and a grid index, and
 * can be sent between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the four fields in one order: list, single product, item position, grid index.
 */
package com.galradex.android.models.bus;

import android.os.Parcel;
import android.os.Parcelable;

import com.galradex.android.models.product.Product;

import java.util.List;

public class SimilarProductsEvent implements Parcelable
{
    private List<Product> products;
    private Product product;
    private int itemPosition;
    private int gridIndex;

    public SimilarProductsEvent()
    {
    }

    public List<Product> getProducts()
    {
        return products;
    }

    public void setProducts(List<Product> products)
    {
        this.products = products;
    }

    public Product getProduct()
    {
        return product;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    public void setItemPosition(int itemPosition)
    {
        this.itemPosition = itemPosition;
    }

    public int getItemPosition()
    {
        return itemPosition;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The list is written as a typed list without class names, so reading it back needs
        // Product.CREATOR rather than a class loader. The single product goes through
        // writeParcelable, which does store its class name.
        dest.writeTypedList(this.products);
        dest.writeParcelable(this.product, flags);
        dest.writeInt(this.itemPosition);
        dest.writeInt(this.gridIndex);
    }

    protected SimilarProductsEvent(Parcel in)
    {
        this.products = in.createTypedArrayList(Product.CREATOR);
        this.product = in.readParcelable(Product.class.getClassLoader());
        // The two ints follow in the written order; item position must be read before grid index,
        // or the two values would swap.
        this.itemPosition = in.readInt();
        this.gridIndex = in.readInt();
    }

    public static final Creator<SimilarProductsEvent> CREATOR = new Creator<SimilarProductsEvent>()
    {
        @Override
        public SimilarProductsEvent createFromParcel(Parcel source)
        {
            return new SimilarProductsEvent(source);
        }

        @Override
        public SimilarProductsEvent[] newArray(int size)
        {
            return new SimilarProductsEvent[size];
        }
    };

    public int getGridIndex()
    {
        return gridIndex;
    }

    public void setGridIndex(int gridIndex)
    {
        this.gridIndex = gridIndex;
    }
}
