/*
 * Runs CategoriesManager against a local ShopApiServer stub whose address is published through a
 * system property. It collects the CategoryList objects the manager posts on the default EventBus.
 * Each request is followed by await, which pumps the main looper until that many lists have
 * arrived, so the second request's list is read at index 1. The test checks the order and ids of
 * the women's subcategories, and that a deep link naming a category gets its id from the top-level
 * tree.
 */
package com.galradex.android.mangers;

import android.net.Uri;

import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.User;
import com.galradex.android.projectUtils.DeeplinkHandler;
import com.galradex.stubs.shopapi.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoriesManagerTest {
    private ShopApiServer server;
    private final List<CategoryList> received = new ArrayList<>();

    @Before
    public void setUp() {
        server = new ShopApiServer().start(0);
        // The property must be set before the manager sends any request, or the manager cannot be
        // pointed at the stub.
        System.setProperty(ShopApiServer.SETTING, server.getAddress());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clearing the property and stopping the server keeps later tests from reaching this stub.
        System.clearProperty(ShopApiServer.SETTING);
        server.stop();
    }

    public void onEvent(CategoryList categoryList) {
        received.add(categoryList);
    }

    @Test
    public void postsSortedSubcategoriesAndMapsADeepLinkNameToItsId() throws Exception {
        CategoriesManager manager = new CategoriesManager();

        manager.getAllSubcategoriesSorted(RuntimeEnvironment.getApplication(), User.Gender.FEMALE);
        await(1);
        // The subcategories of all women's top-level categories, those with the most products first.
        List<Category> subcategories = received.get(0).getCategories();
        HashSet<String> ids = new HashSet<>();
        for (int i = 0; i < subcategories.size(); i++) {
            ids.add(subcategories.get(i).getCategoryId());
            // Product counts must not increase down the list, though equal counts are allowed.
            // When i is 0 the check stops there, so get(i - 1) is never read at index -1.
            assertTrue(i == 0 || subcategories.get(i - 1).getProductCount() >= subcategories.get(i).getProductCount());
        }
        // Comparing sets checks which ids appear without fixing the order among equal counts; a
        // duplicate id would collapse and go unnoticed.
        assertEquals(new HashSet<>(Arrays.asList("10016", "10017", "10018", "10020", "10021", "10023", "10024")), ids);

        // A link naming a subcategory ("cat=dresses") gets its id from the top-level tree.
        manager.getTopLevelCategories(RuntimeEnvironment.getApplication(), User.Gender.FEMALE);
        await(2);
        // The link carries the category only as the name "dresses"; its id is still unset here.
        DeepLinkObject deepLink = DeeplinkHandler.handleDeepLink(Uri.parse("galradex://es/d?cat=dresses"), new UserPreferencesManager());
        // received.get(1) is the top-level list posted for the second request.
        manager.mapDeepLinkCategoryWithCategoryId(deepLink, received.get(1).getCategories());
        assertEquals("10016", deepLink.getCategory().getCategoryId());
    }

    /** Runs the main looper, where Volley delivers, until that many lists have arrived. */
    private void await(int count) throws InterruptedException {
        // Waits at most 60 seconds; on timeout the loop ends and the assertion fails showing how
        // many lists arrived.
        long end = System.currentTimeMillis() + 60000;
        while (received.size() < count && System.currentTimeMillis() < end) {
            // The sleep gives the request thread time to finish; idling then runs the deliveries
            // it posted to the main looper.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, received.size());
    }
}
