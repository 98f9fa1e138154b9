/*
 * Drives the save dialog through the EventBus and Volley. showCollectionsDialog stores the
 * product, registers this manager on the bus and queues the collections request; the first
 * ProductCollectionList, or the RequestError matching that request, unregisters it again. Each
 * tick, untick or new name queues its own request at once, answered by AddListener,
 * CollectionsListener or an inline listener. Those listeners replace the user's collections with
 * the server's list, adjust the saves and call saveUser. A failed change shows a toast and posts
 * UserChangedEvent, so the hearts match the stored saves again. product, collectionsRequest and
 * adapter hold the state of the latest dialog.
 */
package com.galradex.android.mangers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.models.ErrorMessage;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.NewCollectionAddedEvent;
import com.galradex.android.models.bus.ProductRemovedFromCollectionEvent;
import com.galradex.android.models.bus.UserChangedEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.models.productCollection.ProductCollectionList;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.projectUtils.ErrorHandler;
import com.galradex.android.trackers.AccengageTrackingObject;
import com.galradex.android.trackers.Tracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.adapters.CollectionAddDialogAdapter;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;
import com.networking.request.ApiRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Saves products in the user's collections and removes them, for the screen it belongs to. Saving
 * asks the shop API for the user's collections marked for the product and shows them in a dialog
 * where the user ticks collections or names a new one; every change is sent at once, and the
 * user's saves and collections are stored with saveUser, which redraws the hearts.
 */
public class CollectionsManager implements CollectionAddDialogAdapter.OnCollectionDialogListener, InjectedComponent {

    /**
     * Filled by the inject call in the constructor, like the two fields below; nothing here works
     * before that call.
     */
    @Inject
    RequestQueue requestQueue;
    @Inject
    AuthorizationManager authorizationManager;
    @Inject
    Tracker tracker;

    /**
     * Used for the dialog, its toasts and localized strings, and to skip the dialog once the
     * screen is finishing.
     */
    private final BaseAppCompatActivity activity;
    /**
     * The product of the dialog, and the request for its collections while it is under way.
     */
    private Product product;
    /**
     * Non-null only between queuing the collections request and its answer or error; the event
     * handlers use it to tell whether this manager is still waiting.
     */
    private ApiRequest<ProductCollectionList> collectionsRequest;
    /**
     * Null until showDialog builds the first dialog, then kept, so onCreateNewCollection appends
     * to the latest dialog's list.
     */
    private CollectionAddDialogAdapter adapter;

    public CollectionsManager(BaseAppCompatActivity activity) {
        this.activity = activity;
        // Injection has to come before any request, since the queue, session and tracker fields
        // stay null until it runs.
        GalraDexApp.getsInstance().inject(this, null);
    }

    /**
     * Loads the user's collections for the product and shows them in the dialog. The request has
     * no listener, so its answer comes on the EventBus, where this manager waits for it.
     */
    public void showCollectionsDialog(@NonNull Product product) {
        // Kept for onItemChecked, which acts on this product rather than on the one the adapter
        // passes.
        this.product = product;
        // A second call before the answer would otherwise register this manager twice, which the
        // EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Replaces any request still pending; the RequestError check then compares against the new
        // request's URL.
        collectionsRequest = RequestHelper.getAllUserCollectionsForProduct(authorizationManager, product);
        requestQueue.add(collectionsRequest);
    }

    public void onEventMainThread(ProductCollectionList productCollectionList) {
        // A list posted while nothing is pending is ignored; otherwise the first list to arrive is
        // taken as the answer.
        if (collectionsRequest == null) {
            return;
        }
        collectionsRequest = null;
        // Unregistering ends the wait, so lists posted later by other screens don't open the
        // dialog again.
        EventBus.getDefault().unregister(this);
        // Showing a dialog on a screen that is closing would fail, so the answer is dropped then.
        if (!activity.isFinishing()) {
            showDialog(productCollectionList.getProductCollections());
        }
    }

    /**
     * The screen shows the error itself; here only the wait ends.
     */
    public void onEventMainThread(RequestError requestError) {
        // Errors of other requests also come on the bus; only the one whose URL equals this
        // request's ends the wait.
        if (collectionsRequest != null && collectionsRequest.getUrl().equals(requestError.getUrl())) {
            collectionsRequest = null;
            EventBus.getDefault().unregister(this);
            // The tapped heart goes back to what the stored saves say.
            restoreHearts();
        }
    }

    private void showDialog(List<ProductCollection> collections) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_to_collection, null);
        // The adapter gets its own copy of the list, and this manager listens for its ticks and
        // unticks.
        adapter = new CollectionAddDialogAdapter(activity, new ArrayList<>(collections));
        adapter.setListener(this);
        ((ListView) view.findViewById(R.id.collections_list_view)).setAdapter(adapter);

        // Captured so the button saves the product this dialog was opened for, even after a later
        // showCollectionsDialog replaces the field.
        final Product dialogProduct = product;
        final LocalizedEditText nameEditText = (LocalizedEditText) view.findViewById(R.id.new_collection_name);
        view.findViewById(R.id.create_collection_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are trimmed, so a name of only spaces counts as empty and the dialog stays
                // open with a toast.
                String name = nameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(activity, activity.localizedString(R.string.collection_name_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field is cleared before the request, ready for another name.
                nameEditText.setText("");
                onCreateNewCollection(name, dialogProduct);
            }
        });

        // Done has no listener of its own; it only closes the dialog, which runs the dismiss
        // listener below.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.localizedString(R.string.collections_save_to))
                .setView(view)
                .setPositiveButton(activity.localizedString(R.string.done), null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The heart was flipped by the tap; it follows the saves again.
                restoreHearts();
            }
        });
        dialog.show();
    }

    @Override
    public void onItemChecked(boolean isChecked, @Nullable ProductCollection collection, @Nullable Product product) {
        // A tick adds the dialog's product to that collection; an untick removes it from that one
        // collection only, so the saves stay as they are.
        if (isChecked) {
            addToCollection(collection, this.product);
        } else {
            requestQueue.add(RequestHelper.removeProductFromCollection(collection, this.product, authorizationManager,
                    new CollectionsListener(this.product, false)));
        }
    }

    /**
     * Creates the collection and saves the product in it.
     */
    @Override
    public void onCreateNewCollection(@NonNull final String collectionName, @Nullable final Product product) {
        // The server creates the collection first; the product is added by a second request once
        // the answer comes.
        requestQueue.add(RequestHelper.addUserCollectionRequest(authorizationManager, collectionName,
                new RequestListener<NewCollectionAddedEvent>() {
                    @Override
                    public void onResponse(NewCollectionAddedEvent response) {
                        ProductCollection collection = response.getProductCollection();
                        // The answer's collection is filled in locally with the typed name, zero
                        // items and selected, before it joins the user's list and the dialog.
                        collection.setName(collectionName);
                        collection.setItems("0");
                        collection.setSelected("1");
                        User user = authorizationManager.getUser();
                        user.getProductCollections().add(collection);
                        // The tracked count includes the new collection, e.g. a fourth collection
                        // reports 4.
                        tracker.trackAddRemoveCollection(true, user.getProductCollections().size());
                        // adapter is null when no dialog has been built yet.
                        if (adapter != null) {
                            adapter.add(collection);
                        }
                        // AddListener then replaces the user's whole collection list with the
                        // server's answer.
                        addToCollection(collection, product);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError(error);
                    }
                }));
    }

    /**
     * Removes the product from all the user's collections and from the saves.
     */
    public void removeFromCollections(@NonNull Product product) {
        // A null collection with fromAll true, so the listener also takes the product out of the
        // saves.
        requestQueue.add(RequestHelper.removeProductFromCollection(null, product, authorizationManager,
                new CollectionsListener(product, true)));
    }

    private void addToCollection(ProductCollection collection, Product product) {
        requestQueue.add(RequestHelper.addProductToCollection(collection, product, authorizationManager,
                new AddListener(collection, product)));
    }

    /**
     * Grids and the details screen redraw their hearts from the user's saves on UserChangedEvent.
     */
    private void restoreHearts() {
        EventBus.getDefault().post(new UserChangedEvent());
    }

    private void showError(VolleyError error) {
        // The RequestError has no URL, since it is not matched against any request; without a
        // parsed server message the generic error text is shown.
        ErrorMessage errorMessage = ErrorHandler.getErrorMessage(new RequestError(error, null));
        String message = errorMessage != null ? errorMessage.getMessage() : activity.localizedString(R.string.error_message);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        // After a failed change the hearts go back to the stored saves.
        restoreHearts();
    }

    /**
     * The server answers an add with the user's collections, marked for the product.
     */
    private class AddListener implements RequestListener<ProductCollectionList> {
        /**
         * The picked collection is kept for the trackers, the product for the saves.
         */
        private final ProductCollection collection;
        private final Product product;

        AddListener(ProductCollection collection, Product product) {
            this.collection = collection;
            this.product = product;
        }

        @Override
        public void onResponse(ProductCollectionList response) {
            User user = authorizationManager.getUser();
            // The server's list replaces the local one, so counts and marks follow the server.
            user.setProductCollections(response.getProductCollections());
            ProductResult saves = user.getAllSavesProducts();
            // contains matches by UUID through Product.equals, so saving into a second collection
            // neither adds the product again nor raises the total; a first save puts it on top,
            // e.g. 7 saves become 8.
            if (!saves.getProducts().contains(product)) {
                saves.getProducts().add(0, product);
                saves.setTotalResults(saves.getTotalResults() + 1);
            }

            // Tracking fields are updated only when the user has a tracking object.
            AccengageTrackingObject trackingObject = user.getAccengageTrackingObject();
            if (trackingObject != null) {
                trackingObject.setLastProductSaved(product);
                trackingObject.setLastSavedPickedCollection(collection);
                trackingObject.setLastProductSavedDate(new Date());
                trackMostUsedCollection(trackingObject, response.getProductCollections());
            }
            tracker.trackAddToCollection(product, collection.getId(), user);
            // saveUser comes last, so the stored user and the UserChangedEvent it posts already
            // hold the new collections and saves.
            authorizationManager.saveUser();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            showError(error);
        }
    }

    /**
     * The collection holding the most products, when it changes.
     */
    private void trackMostUsedCollection(AccengageTrackingObject trackingObject, List<ProductCollection> collections) {
        ProductCollection mostUsed = null;
        // Starting below zero lets the first collection win even with 0 items; the strict
        // greater-than keeps the earlier one on ties, e.g. counts 3, 5, 5 pick the second.
        int mostItems = -1;
        for (ProductCollection collection : collections) {
            String count = collection.getItems();
            // A count that is empty or not only digits counts as 0.
            int items = !TextUtils.isEmpty(count) && TextUtils.isDigitsOnly(count) ? Integer.parseInt(count) : 0;
            if (items > mostItems) {
                mostUsed = collection;
                mostItems = items;
            }
        }
        // Only an empty list leaves no collection to report.
        if (mostUsed == null) {
            return;
        }
        ProductCollection previous = trackingObject.getMostUsedCollection();
        // The collection is stored and reported only when its id differs from the one stored
        // before.
        if (previous == null || !TextUtils.equals(previous.getId(), mostUsed.getId())) {
            trackingObject.setMostUsedCollection(mostUsed);
            tracker.trackMostUsedCollection(mostUsed);
        }
        // The item count is reported on every call that found a collection, whether or not it
        // changed.
        tracker.trackMostUsedCollectionChanged(mostItems);
    }

    /**
     * The server answers a remove with the user's collections, marked for the product. A removal
     * from every collection also takes the product out of the saves. The saves and collection
     * grids reload on ProductRemovedFromCollectionEvent.
     */
    private class CollectionsListener implements RequestListener<ProductCollectionList> {
        private final Product product;
        /**
         * True only from removeFromCollections; an untick in the dialog passes false.
         */
        private final boolean fromAll;

        CollectionsListener(Product product, boolean fromAll) {
            this.product = product;
            this.fromAll = fromAll;
        }

        @Override
        public void onResponse(ProductCollectionList response) {
            User user = authorizationManager.getUser();
            // Collections are replaced in both cases, the saves only for a removal from all.
            user.setProductCollections(response.getProductCollections());
            if (fromAll) {
                ProductResult saves = user.getAllSavesProducts();
                // remove matches by UUID and returns false when the product is not in the saves,
                // leaving the total alone; Math.max keeps the total from going below 0, e.g. 0
                // stays 0.
                if (saves.getProducts().remove(product)) {
                    saves.setTotalResults(Math.max(0, saves.getTotalResults() - 1));
                }
            }
            // Stored before the event, so screens reloading on it read the updated user.
            authorizationManager.saveUser();
            EventBus.getDefault().post(new ProductRemovedFromCollectionEvent());
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            showError(error);
        }
    }
}
