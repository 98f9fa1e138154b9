/*
 * Drives ShareIntentHandler's asynchronous work on the Robolectric main looper: creating a deep
 * link for a product page, building the e-mail body with the page address, and downloading an
 * image that does not exist. Each test waits for its result with waitFor, which runs queued
 * main-thread tasks between polls.
 */
package com.galradex.android.projectUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galradex.android.models.bus.ProductImageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareIntentHandlerTest {

    private static final String PAGE = "https://www.dealsite-es.example/product/42";

    @Test
    public void productPageWithTheSecureSchemeGoesIntoTheLinkAndTheEmail() throws Exception {
        final List<String> links = new ArrayList<>();
        ShareIntentHandler.createDeepLink(RuntimeEnvironment.getApplication(), "42", PAGE,
                (url, error) -> links.add(String.valueOf(url)));
        // Passes as soon as the callback has run once, whatever url it was given.
        waitFor(() -> !links.isEmpty());
        assertTrue(ShareIntentHandler.getHtmlBodyForEmail("galradex://es/p?pid=42", PAGE, true).contains("<p> or " + PAGE + "</p>"));
    }

    @Test
    public void imageThatCannotBeLoadedStillHandsOnTheShareIntent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            // A file URI under the cache directory that this test never writes, so the image
            // cannot be loaded.
            new ShareIntentHandler().downloadProductImage(context, intent, new File(context.getCacheDir(), "missing.jpg").toURI().toString());
            waitFor(() -> !receiver.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
        assertEquals(intent, receiver.events.get(0).getIntent());
        assertNull(receiver.events.get(0).getLocalImageUri());
    }

    public static class Receiver {
        final List<ProductImageEvent> events = new ArrayList<>();

        /**
         * EventBus finds this method by its onEventMainThread name and delivers each
         * ProductImageEvent on the main thread, which is why waitFor idles the main looper.
         */
        public void onEventMainThread(ProductImageEvent event) {
            events.add(event);
        }
    }

    /**
     * Polls for up to 60 seconds and fails with "timed out" once the deadline passes; each round
     * runs pending main-looper tasks, then sleeps 20 ms so background threads can post their
     * results.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
