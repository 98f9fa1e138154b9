/*
 * Builds a DeepLinkImageResolver with a Volley request queue that has no cache and a plain HTTP
 * stack, an AuthorizationManager holding a user with no gender, and an empty list, then checks
 * that resolving a weekly deals link into an ImageView returns true.
 */
package com.galradex.android.projectUtils.notification;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkImageResolverTest {

    @Test
    public void weeklyDealsLinkOfAUserWithoutGenderAsksForAProduct() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AuthorizationManager authorizationManager = new AuthorizationManager(context);
        authorizationManager.setUser(new User());
        DeepLinkImageResolver resolver = new DeepLinkImageResolver(context, new RequestQueue(new NoCache(),
                new BasicNetwork(new HurlStack())), new UserPreferencesManager(), authorizationManager, new ArrayList<>());
        resolver.setCategoriesManager(new CategoriesManager());
        // Only the returned flag is checked; no image load is awaited or inspected.
        assertTrue(resolver.resolveDeeplinkImage("galradex://es/h", new ImageView(context)));
    }
}
