/*
 * Builds the app's Dagger object graph from every module for the Robolectric application, takes
 * two managers from it, and checks that both hold the very same AuthorizationManager, so they
 * share its state.
 */
package com.galradex.android.mangers;

import com.galradex.android.modules.Modules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.ObjectGraph;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SharedAuthorizationManagerTest {

    @Test
    public void graphFromModulesInjectsOneAuthorizationManager() {
        ObjectGraph graph = ObjectGraph.create(Modules.all(RuntimeEnvironment.getApplication()).toArray());

        PriceDropsManager priceDropsManager = graph.get(PriceDropsManager.class);
        AppBadgeManager appBadgeManager = graph.get(AppBadgeManager.class);
        // Taken off the process-wide default EventBus at once, so it receives no events posted by
        // later tests.
        EventBus.getDefault().unregister(appBadgeManager);

        assertNotNull(priceDropsManager.authorizationManager);
        // assertSame checks identity, so two separate but equal instances would fail here.
        assertSame(priceDropsManager.authorizationManager, appBadgeManager.authorizationManager);
    }
}
