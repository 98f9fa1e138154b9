/*
 * Shows the available product collections as checkboxes, each checked when its selection flag
 * parses to 1. Each checkbox carries its collection as a tag. The adapter itself acts as the
 * change listener and forwards only changes the user made by pressing to the optional
 * OnCollectionDialogListener.
 */
package com.galradex.android.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.galradex.android.R;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.ui.views.localized.LocalizedCheckBox;

import java.util.List;

public class CollectionAddDialogAdapter extends ArrayAdapter<ProductCollection> implements CompoundButton
        .OnCheckedChangeListener {
    /**
     * Stays null until setListener is called. Until then, changes are ignored.
     */
    private OnCollectionDialogListener listener;

    public CollectionAddDialogAdapter(Context context, List<ProductCollection> collections) {
        super(context, 0, collections);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_to_collection_item_view, parent, false);
        }
        bindItem(convertView, position);
        return convertView;
    }

    private void bindItem(View item, int position) {
        final ProductCollection collection = getItem(position);
        LocalizedCheckBox checkBox = ((LocalizedCheckBox) item.findViewById(R.id.collection_check_box_id));
        // The tag tells the single shared change listener which collection a checkbox belongs to.
        checkBox.setTag(getItem(position));
        checkBox.setLocalizedText(getItem(position).getName());

        // The flag is a string parsed as an int. Only "1" checks the box, and a value that is not
        // numeric throws NumberFormatException.
        if (Integer.parseInt(collection.isSelected()) == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // On a recycled view this listener is already attached when setChecked runs above.
        // Restoring the state therefore fires onCheckedChanged, and the isPressed check below
        // filters those calls out.
        checkBox.setOnCheckedChangeListener(this);


    }

    public void setListener(OnCollectionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes made in code, such as setChecked during binding, and reports only the
        // ones the user made by pressing.
        if (listener != null && buttonView.isPressed()) {
            if (isChecked) {
                // No product is passed from this adapter; the listener gets null.
                listener.onItemChecked(true, ((ProductCollection) buttonView.getTag()), null);
            } else {
                listener.onItemChecked(false, ((ProductCollection) buttonView.getTag()), null);
            }
        }


    }

    /**
     * Callbacks for checking a collection in the list or creating a new collection.
     */
    public interface OnCollectionDialogListener {
        void onItemChecked(boolean isChecked, @Nullable ProductCollection collection, @Nullable Product product);

        void onCreateNewCollection(@NonNull String collectionID, @Nullable Product product);
    }
}
