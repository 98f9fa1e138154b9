/*
 * Robolectric tests that drive the product screens against a local server reached through
 * SignedInSession, then read that server back with session.get or raw HTTP requests to check what
 * the app changed. Each test first assigns session, usually runs Splash so the signed-in data is
 * stored, and then starts the screen under test. Every controller built here is recorded in
 * controllers so that tearDown can pause, stop and destroy it before the session is stopped.
 * Robolectric only records activities started for a result, so a test builds the target itself
 * from the recorded intent and hands its result code and intent back with receiveResult. Loading
 * is asynchronous, so most steps poll a condition with waitFor.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.models.bus.SimilarProductsEvent;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.parser.ProductCollectionParser;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.AllSavesGridFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product actions of the base screen against the shop-API stand-in: saving to a new
 * collection, removing from the saves, renaming and deleting a collection, sharing, going to the
 * shop, and the similar products that the details screen hands back to the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActionsTest {

    /**
     * Item id of the one product the tests act on, used both in server paths and as a Product's
     * UUID.
     */
    private static final String SHIRT = "0f517782-9062-50c9-ab79-534e98a5ec71";

    /**
     * Assigned at the start of every test, directly or through openDetails, because tearDown calls
     * stop on it.
     */
    private SignedInSession session;
    /**
     * Filled by start and by tests that build MainActivity themselves, and walked by tearDown in
     * the order the activities were built.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // runs what the last click posted, such as ButterKnife's enabling of the next click
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Stopped only after every activity has been destroyed.
        session.stop();
    }

    @Test
    public void productSavedFromDetailsIntoNewCollectionIsThereOnTheServerAndItsHeartIsFilled() throws Exception {
        ProductDetailsActivity details = openDetails("bo@shop.example");
        details.findViewById(R.id.like_button).performClick();
        // The like button opens its dialog asynchronously, so the test polls until Robolectric has
        // recorded a dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.new_collection_name)).setText("Shirts");
        dialog.findViewById(R.id.create_collection_button).performClick();
        // One product in the local user's saves means the round trip that creates the collection
        // and saves the product has finished.
        waitFor(() -> session.authorizationManager.getUser().getAllSavesProducts().getProducts().size() == 1);

        // Passing itemId makes the server mark each collection that holds the shirt, and
        // isSelected reports that mark as the string "1".
        List<ProductCollection> collections = new ProductCollectionParser().parse(
                session.get("users/2/collections?countryIso=se&itemId=" + SHIRT)).getProductCollections();
        assertEquals(1, collections.size());
        assertEquals("Shirts", collections.get(0).getName());
        assertEquals("1", collections.get(0).isSelected());
        // The signed-in user's stored collections are updated as well as the server's.
        assertEquals("Shirts", session.authorizationManager.getUser().getProductCollections().get(0).getName());
        // closing the dialog redraws the heart from the saves
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertTrue(details.findViewById(R.id.like_button).isSelected());
    }

    @Test
    public void productRemovedByItsHeartLeavesTheSavesEmpty() throws Exception {
        session = new SignedInSession("bo@shop.example");
        // The shirt is saved on the server before Splash runs, so the saves that Splash loads
        // already hold it.
        send("PUT", "users/2/collection-items/" + SHIRT + "?countryIso=se");
        MainActivity main = startMain();
        ((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 4, 0);
        // The fifth drawer entry opens the saves grid, which must then show exactly the one saved
        // product.
        waitFor(() -> grid(main) != null && grid(main).getChildCount() == 1);
        // The heart on the only cell removes the shirt from the saves.
        grid(main).getChildAt(0).findViewById(R.id.add_collection_button).performClick();

        // the event reloads the saves, which come back empty
        waitFor(() -> main.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.products_layout).getVisibility());
        // The server's own count of user 2's saved items has dropped to zero.
        assertTrue(session.get("users/2/collection-items?countryIso=se").contains("\"count\":0"));
        assertTrue(session.authorizationManager.getUser().getAllSavesProducts().getProducts().isEmpty());
    }

    @Test
    public void collectionRenamedOrDeletedInItsEditScreenChangesTheSavesScreenAndTheServer() throws Exception {
        session = new SignedInSession("ana@shop.example");
        // MainActivity is built here rather than through start because the test keeps its
        // controller to pause, stop, restart and resume it around the screens it opens.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, splash()).setup();
        controllers.add(mainController);
        MainActivity main = mainController.get();
        ((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 4, 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AllSavesGridFragment);
        // Each child of this layout is the label of one collection; the first one is clicked twice
        // below.
        LinearLayout labels = (LinearLayout) main.findViewById(R.id.collections_layout);

        // renamed, and back on the saves screen its label has the new name
        labels.getChildAt(0).performClick();
        // Robolectric records the collection screen's intent instead of starting it, so the test
        // starts it itself.
        ShadowActivity.IntentForResult openRenamed = shadowOf(main).getNextStartedActivityForResult();
        // Main is paused and stopped, as it would be with the collection screen in front of it.
        mainController.pause().stop();
        CollectionActivity renamed = start(CollectionActivity.class, openRenamed.intent);
        shadowOf(renamed).clickMenuItem(R.id.action_edit);
        ShadowActivity.IntentForResult openRename = shadowOf(renamed).getNextStartedActivityForResult();
        EditCollectionActivity rename = start(EditCollectionActivity.class, openRename.intent);
        ((EditText) rename.findViewById(R.id.edit_collection_name)).setText("Beach days");
        rename.findViewById(R.id.done_button).performClick();
        waitFor(rename::isFinishing);
        // The rename screen has finished, so its result is passed back by hand to the collection
        // screen, which takes its new title from it.
        shadowOf(renamed).receiveResult(openRename.intent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("Beach days", renamed.getSupportActionBar().getTitle().toString());
        // Back sets the collection screen's result, which main receives after restart and before
        // resume, the order Android uses for onActivityResult.
        renamed.onBackPressed();
        mainController.restart();
        shadowOf(main).receiveResult(openRenamed.intent, shadowOf(renamed).getResultCode(), shadowOf(renamed).getResultIntent());
        mainController.resume();
        // The label is redrawn after an asynchronous reload, so the test polls for the new name.
        waitFor(() -> ((TextView) labels.getChildAt(0)).getText().toString().equals("Beach days"));

        labels.getChildAt(0).performClick();
        ShadowActivity.IntentForResult openCollection = shadowOf(main).getNextStartedActivityForResult();
        CollectionActivity collection = start(CollectionActivity.class, openCollection.intent);
        shadowOf(collection).clickMenuItem(R.id.action_edit);
        ShadowActivity.IntentForResult openEdit = shadowOf(collection).getNextStartedActivityForResult();
        EditCollectionActivity edit = start(EditCollectionActivity.class, openEdit.intent);
        // Remove asks for confirmation, and the positive button deletes the collection; idling the
        // main looper runs the posted work that finishes the edit screen.
        edit.findViewById(R.id.remove_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());

        // Results travel back along the chain: edit to collection, which finishes on receiving it,
        // and then collection to main.
        shadowOf(collection).receiveResult(openEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(collection.isFinishing());
        shadowOf(main).receiveResult(openCollection.intent, shadowOf(collection).getResultCode(), shadowOf(collection).getResultIntent());
        // The wait ends once the server lists no collections for user 1 and main has no request in
        // flight, so no later response can change the screen.
        waitFor(() -> session.get("users/1/collections?countryIso=es").trim().equals("[]")
                && StartApp.inFlight(main.requestQueue) == 0);
        // Runs the UI callbacks that the finished requests posted before the screen text is read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        // Gathers the text of every view under the window; the assert message is that text, so a
        // failure shows what was on screen.
        StartApp.collect(main.getWindow().getDecorView(), shown);
        assertFalse(shown.toString(), shown.toString().contains(main.getString(R.string.error_message)));
    }

    @Test
    public void shareStartsAChooserWithTheLinkAndTheImage() throws Exception {
        ProductDetailsActivity details = openDetails("bo@shop.example");
        details.findViewById(R.id.share_button).performClick();
        // The chooser is started after asynchronous work, so peek polls without taking it off
        // Robolectric's queue.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Oxford cotton shirt"));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cartButtonOpensTheShop() throws Exception {
        ProductDetailsActivity details = openDetails("bo@shop.example");
        // The seller screen is started synchronously, so no wait is needed before reading it.
        details.findViewById(R.id.cart_button).performClick();

        Intent seller = shadowOf(details).getNextStartedActivity();
        assertEquals(SellerActivity.class.getName(), seller.getComponent().getClassName());
        // The product travels as a Parcelable under the key "PRODUCT" and keeps the shirt's UUID.
        assertEquals(SHIRT, ((Product) seller.getParcelableExtra("PRODUCT")).getUUID());
    }

    @Test
    public void similarProductsFromDetailsAreSplicedIntoTheGrid() throws Exception {
        session = new SignedInSession("ana@shop.example");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, splash()).setup();
        controllers.add(mainController);
        MainActivity main = mainController.get();
        // The grid fills asynchronously; the first cell must be laid out before it can be clicked.
        waitFor(() -> grid(main) != null && grid(main).getChildCount() > 0);
        ProductGridAdapter adapter = (ProductGridAdapter) grid(main).getAdapter();
        int countBefore = adapter.getItemCount();
        // Clicking the first cell opens the details screen for a result, which the test starts
        // itself from the recorded intent.
        grid(main).getChildAt(0).performClick();
        ShadowActivity.IntentForResult openDetails = shadowOf(main).getNextStartedActivityForResult();
        mainController.pause().stop();

        ProductDetailsActivity details = start(ProductDetailsActivity.class, openDetails.intent);
        waitFor(() -> details.findViewById(R.id.like_button) != null);
        details.onBackPressed();
        // The result goes through a Parcel, as it would between processes, so the event is really
        // unparcelled.
        Intent result = parceled(shadowOf(details).getResultIntent());
        SimilarProductsEvent event = result.getParcelableExtra("SIMILAR_PRODUCTS_EVENT");
        // Only products not already in the grid are expected to be added, so the expected list
        // skips those the adapter holds.
        List<Product> similar = new ArrayList<>();
        for (Product product : event.getProducts()) {
            if (!contains(adapter, product)) {
                similar.add(product);
            }
        }
        assertFalse(similar.isEmpty());

        // The result reaches main while it is stopped; the grid grows only once start and resume
        // have run.
        shadowOf(main).receiveResult(openDetails.intent, shadowOf(details).getResultCode(), result);
        mainController.start().resume();
        assertEquals(countBefore + similar.size(), adapter.getItemCount());
        // The first new similar product sits at adapter position 2.
        assertEquals(similar.get(0), adapter.getItem(2));
        // Main keeps no event once it has been applied.
        assertEquals(null, main.getSimilarProductsEvent());
    }

    /**
     * The result as it reaches the starting screen, through a Parcel.
     */
    private static Intent parceled(Intent intent) {
        // The Intent is written, the read position is rewound to 0 so that the copy reads from the
        // start, and the Parcel is recycled once the copy is built.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparcelled when first read and need a class loader that can find the app's
        // SimilarProductsEvent.
        copy.setExtrasClassLoader(SimilarProductsEvent.class.getClassLoader());
        return copy;
    }

    private static boolean contains(ProductGridAdapter adapter, Product product) {
        // Linear scan using Product.equals; false for an empty adapter.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (product.equals(adapter.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splash leaves what a signed-in start needs (country, configuration, saves) and opens Main.
     */
    private Intent splash() throws Exception {
        // Splash ends by starting Main; that intent is returned so Main starts with the same
        // extras, and Splash is destroyed here rather than through controllers.
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        splashController.pause().stop().destroy();
        return main;
    }

    private MainActivity startMain() throws Exception {
        return start(MainActivity.class, splash());
    }

    /**
     * The shirt's details screen, opened by the user from a grid after a signed-in start.
     */
    private ProductDetailsActivity openDetails(String email) throws Exception {
        session = new SignedInSession(email);
        // Splash runs only for the data it stores; the Main intent it returns is dropped.
        splash();
        // The product carries only its UUID; the details screen loads everything else, and the
        // extra keys are those the screen reads.
        Product product = new Product();
        product.setUUID(SHIRT);
        ProductDetailsActivity details = start(ProductDetailsActivity.class,
                new Intent().putExtra("PRODUCT", product).putExtra("ITEM_POSTION", 0).putExtra("GRID_INDEX", -1));
        // The like button exists only once the details row is laid out.
        waitFor(() -> details.findViewById(R.id.like_button) != null);
        return details;
    }

    private <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start and resume, and the controller is
        // recorded for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static RecyclerView grid(Activity activity) {
        // Null when the current layout has no such view, which is why callers check for null.
        return (RecyclerView) activity.findViewById(R.id.recycle_view);
    }

    /**
     * Sends an authorized request with no body, using the token of the signed-in user;
     * getResponseCode makes the request and the test fails on any status but 200.
     */
    private void send(String method, String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(session.server.getAddress() + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + session.authorizationManager.getAuthorization());
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void savesShownAfterAnEmptyStateHideIt() throws Exception {
        session = new SignedInSession("bo@shop.example");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, splash()).setup();
        controllers.add(mainController);
        MainActivity main = mainController.get();
        ((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 4, 0);
        // With nothing saved, the saves screen shows its empty state.
        waitFor(() -> main.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);

        // saved elsewhere; back on the saves screen the product shows without the empty state
        send("PUT", "users/2/collection-items/" + SHIRT + "?countryIso=se");
        // Pausing and resuming main reloads the saves, which now hold the product saved directly
        // on the server.
        mainController.pause().resume();
        waitFor(() -> grid(main).getChildCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.products_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.error_layout).getVisibility());
    }
}
