package com.galradex.android.ui.activities;

import android.os.Looper;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.JWT;
import com.galradex.android.models.User;
import com.galradex.stubs.shopapi.ShopApiServer;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop-API stand-in with one of its seeded users signed in the way a stored session leaves
 * the app: the user's token and profile in the AuthorizationManager.
 */
final class SignedInSession {

    final ShopApiServer server;
    final AuthorizationManager authorizationManager;
    final JWT jwt;

    private SignedInSession(ShopApiServer server, AuthorizationManager authorizationManager, JWT jwt) {
        this.server = server;
        this.authorizationManager = authorizationManager;
        this.jwt = jwt;
    }

    static SignedInSession start(String email, String fullName, User.Gender gender, String countryCode, int... brandIds) throws IOException {
        ShopApiServer server = new ShopApiServer().start(0);
        System.setProperty(ShopApiServer.SETTING, server.getAddress());

        HttpURLConnection connection = open(server, "auth/login?v=1.3", null);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("email=" + email.replace("@", "%40") + "&password=secret123").getBytes(StandardCharsets.UTF_8));
        }
        JWT jwt;
        try (InputStream in = connection.getInputStream()) {
            jwt = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JWT.class);
        }

        User user = new User();
        user.setUserId(jwt.getUserId());
        user.setEmail(email);
        user.setFullName(fullName);
        user.setGender(gender);
        user.setCountryCode(countryCode);
        for (int brandId : brandIds) {
            user.getFavouriteBrands().add(brand(brandId));
        }

        // The activity only carries the injected singleton to the test.
        MainActivity holder = new MainActivity();
        GalraDexApp.getsInstance().inject(holder, null);
        holder.authorizationManager.setAuthorization(jwt);
        holder.authorizationManager.setUser(user);
        holder.authorizationManager.saveUser();
        return new SignedInSession(server, holder.authorizationManager, jwt);
    }

    static Brand brand(int id) {
        Brand brand = new Brand();
        brand.setId(id);
        return brand;
    }

    void stop() {
        System.clearProperty(ShopApiServer.SETTING);
        server.stop();
    }

    /**
     * The body of an authorized GET on the stand-in, e.g. what it recorded for the user.
     */
    String get(String pathAndQuery) throws IOException {
        HttpURLConnection connection = open(server, pathAndQuery, jwt.getTokenString());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    private static HttpURLConnection open(ShopApiServer server, String pathAndQuery, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + pathAndQuery).openConnection();
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        return connection;
    }

    /**
     * Runs the main looper until the condition holds; requests answer on their own threads.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            Thread.sleep(20);
        }
    }
}
