package com.galradex.android.ui.activities;

import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.stubs.shopapi.ShopApiServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shop-API stand-in with one of its seeded users signed in as a stored session leaves it
 * (StartApp.signIn), and what the stand-in recorded for that user.
 */
final class SignedInSession {

    final ShopApiServer server;
    final AuthorizationManager authorizationManager;

    SignedInSession(String email) throws Exception {
        // No Play services here: the Facebook SDK's binding to the advertising-id service fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The address goes into the system property named by ShopApiServer.SETTING; stop clears it
        // again.
        server = new ShopApiServer().start(0);
        System.setProperty(ShopApiServer.SETTING, server.getAddress());
        authorizationManager = StartApp.signIn(server, email);
    }

    /**
     * Same as StartApp.waitFor, for tests that hold a session.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartApp.waitFor(condition);
    }

    void stop() {
        System.clearProperty(ShopApiServer.SETTING);
        server.stop();
    }

    /**
     * The body of an authorized GET, e.g. "users/1/collections?v=1.3&countryIso=es".
     */
    String get(String pathAndQuery) throws IOException {
        // pathAndQuery is appended to the address as it is, with no separator added.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + pathAndQuery).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + authorizationManager.getAuthorization());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // "\A" makes the whole body one token. An empty body makes next() throw.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
