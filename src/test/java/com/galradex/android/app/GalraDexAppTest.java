/*
 * Checks that Robolectric starts the manifest's application as GalraDexApp, that its static
 * accessor returns that same object, and that its config and JSON cache managers are already set.
 */
package com.galradex.android.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GalraDexAppTest {

    @Test
    public void startsFromTheManifestAndInjectsItsManagers() {
        GalraDexApp app = (GalraDexApp) RuntimeEnvironment.getApplication();
        assertSame(app, GalraDexApp.getsInstance());
        assertNotNull(app.getAppConfigManager());
        assertNotNull(app.jsonCacheManager);
    }
}
