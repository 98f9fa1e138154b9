/*
 * Edits a product collection passed in under the COLLECTION extra: the user can rename it or ask
 * to remove it, and the outcome goes back to the caller as an activity result. Removal is
 * confirmed in a dialog and returned with ADIOS true and the original collection; renaming sends a
 * PATCH request and onResponse returns ADIOS false with the collection from the response, so the
 * ADIOS flag separates the two results.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.listeners.request.EditCollectionListener;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.RenameCollectionParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.networking.request.ApiRequest;
import com.utils.collections.device.DeviceUtils;

import javax.inject.Inject;

public class EditCollectionActivity extends BaseAppCompatActivity implements InjectedComponent {

    @Inject AuthorizationManager authorizationManager;
    @Inject RequestQueue requestQueue;

    @Bind(R.id.edit_collection_name) LocalizedEditText mEditCollectionName;

    private ProductCollection collection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_collection);
        ButterKnife.bind(this);
        // Null when the caller supplied no such extra; the name field then stays empty.
        collection = getIntent().getParcelableExtra("COLLECTION");

        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        currentActionBar().setTitle(localizedString(R.string.edit_collection));

        if(collection != null) {
            mEditCollectionName.setLocalizedText(collection.getName());
        }

    }

    @OnClick(R.id.delete_text_button)
    void onDeleteText() {

        mEditCollectionName.setLocalizedText("");
    }

    @OnClick(R.id.remove_button)
    void onRemoveCollection() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(localizedString(R.string.remove_collection));
        builder.setMessage(localizedString(R.string.remove_collection_message));

        builder.setPositiveButton(localizedString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User confirmed the removal

                Intent data = new Intent();
                // Nothing is sent to the server here; the caller receives the collection together
                // with the removal flag.
                data.putExtra("ADIOS", true);
                data.putExtra("COLLECTION", collection);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        builder.setNegativeButton(localizedString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @OnClick(R.id.done_button)
    void onDone() {
        if(TextUtils.isEmpty(mEditCollectionName.getText().toString())) {
            Toast.makeText(this, localizedString(R.string.collection_name_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // Unchanged name: the activity finishes without setting a result, so the caller gets the
        // default cancelled result. Changed name: a PATCH carrying the new name and country code,
        // with the user's authorization token, targets the collection's path, e.g. user 7 and
        // collection 42 give users/7/collections/42, and the screen stays open until onResponse.
        if(!mEditCollectionName.getText().toString().equals(collection.getName())) {
            String editCollectionUrl = URLBuilder.buildUrlForPath(String.format("users/%s/collections/%s", authorizationManager.getUserId(), collection.getId()));
            ApiRequest request = new ApiRequest<>(Request.Method.PATCH, editCollectionUrl,
                    new RenameCollectionParser(), new EditCollectionListener(this))
                    .withParam("name", mEditCollectionName.getText().toString())
                    .withParam("countryIso", URLBuilder.getCountryCode());

            request.setAuthorizationToken(authorizationManager.getAuthorization());
            requestQueue.add(request);
        }
        else {
            finish();
        }

    }

    /**
     * Hands the collection returned by the server back with ADIOS false and closes the screen.
     */
    public void onResponse(ProductCollection response) {
        Intent data = new Intent();
        data.putExtra("ADIOS", false);
        data.putExtra("COLLECTION", response);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.container)
    void onBackgroundClick() {
        DeviceUtils.hideKeyboard(this);
    }

    @Override
    protected String getScreenName() {
        return "Edit-collection-screen";
    }

    @Override
    protected String getScreenType() {
        return "edit";
    }
}
