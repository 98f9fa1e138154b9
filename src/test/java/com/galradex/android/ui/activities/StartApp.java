package com.galradex.android.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.IdList;
import com.galradex.android.models.JWT;
import com.galradex.android.models.User;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.parser.IdParser;
import com.galradex.android.parser.JWTParser;
import com.galradex.android.parser.UserProfileParser;
import com.galradex.stubs.shopapi.ShopApiServer;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's "Start the app": the shop-API stand-in on this machine and the app in Robolectric
 * from its manifest (GalraDexApp, the launcher activity, or DeepLinkActivity for -Dlink=galradex://...),
 * following the screens the app opens by itself; each screen's name and visible text are printed
 * and its picture is saved under the build directory's screens/. -Duser=ana@shop.example starts
 * with that user's stored session. Not a test: surefire's default includes do not match the name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopApiServer server = new ShopApiServer().start(0);
        System.setProperty(ShopApiServer.SETTING, server.getAddress());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // No Play services here: the Facebook SDK's binding to the advertising-id service fails.
            shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
            // -Duser stores that user's session before the first screen, as if they had signed in
            // earlier.
            String user = System.getProperty("user", "");
            if (!user.isEmpty()) {
                signIn(server, user);
            }
            String link = System.getProperty("link", "");
            // Without -Dlink this is the launcher intent. With it, it is a browsable VIEW intent
            // held to this package, as a browser would send.
            Intent intent = link.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
            // The build directory (target/ by default) is where the build put the resource package.
            Properties config = new Properties();
            try (InputStream in = StartApp.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
                config.load(in);
            }
            File dir = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screens");
            dir.mkdirs();
            System.out.println("Shop API stand-in: " + server.getAddress() + (user.isEmpty() ? "" : ", signed in: " + user));
            // At most 8 screens are followed. The loop stops earlier when a screen opens no other.
            for (int n = 1; intent != null && n <= 8; n++) {
                // The manifest decides which activity handles the intent, as on a device.
                String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
                Activity activity = controller.get();
                // settle watches the app's own request queue, taken from the injected singletons.
                settle(activity, graph().requestQueue);
                // Pictures are numbered in order, e.g. "01-SplashActivity.png".
                File picture = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
                save(activity, picture);
                System.out.println("\n== " + n + ". " + screenName(activity) + "  (" + picture + ")");
                print(activity.getWindow().getDecorView());
                // This consumes the intent; null ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
                // As on a device, the screen the app leaves is paused, and destroyed when it finished.
                if (activity.isFinishing()) {
                    controller.pause().stop().destroy();
                } else if (intent != null) {
                    controller.pause().stop();
                }
            }
        } finally {
            System.clearProperty(ShopApiServer.SETTING);
            server.stop();
        }
    }

    /** The app's injected singletons, carried by a screen that is never started. */
    static SplashActivity graph() {
        // The activity only holds injected fields, and no lifecycle runs. Each call injects into a
        // new instance.
        SplashActivity graph = new SplashActivity();
        GalraDexApp.getsInstance().inject(graph, null);
        return graph;
    }

    /**
     * A stored session as a sign-in leaves it (AuthActivity): the token, the profile and the
     * followed brands, taken with their names from the brand list.
     */
    static AuthorizationManager signIn(ShopApiServer server, String email) throws Exception {
        // Every user is signed in with the password secret123.
        JWT jwt = new JWTParser().parse(call(server, "auth/login", null,
                "email=" + URLEncoder.encode(email, "UTF-8") + "&password=secret123"));
        User user = new UserProfileParser().parse(call(server, "users/" + jwt.getUserId(), jwt.getTokenString(), null));
        IdList followed = new IdParser().parse(call(server, "users/" + jwt.getUserId() + "/brands", jwt.getTokenString(), null));
        for (Brand brand : new GenericParser<List<Brand>>(new TypeToken<List<Brand>>(){}).parse(
                call(server, "brands?v=1.1&countryIso=" + user.getCountryCode(), null, null))) {
            if (followed.hasBrandId(brand)) {
                user.getFavouriteBrands().add(brand);
            }
        }
        AuthorizationManager authorizationManager = graph().authorizationManager;
        authorizationManager.setAuthorization(jwt);
        authorizationManager.setUser(user);
        // Saved so the app's next start finds the session.
        authorizationManager.saveUser();
        return authorizationManager;
    }

    /** Runs the main looper until the condition holds; requests answer on their own threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails after 60 s rather than waiting for ever.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // The sleep lets request threads deliver their answers. idleFor then runs what they
            // posted, and work delayed up to 20 ms, on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * With a form the request is a POST, since setDoOutput turns HttpURLConnection's GET into one.
     * A status of 400 or more makes getInputStream throw.
     */
    private static String call(ShopApiServer server, String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Runs the main looper until the screen opens another one, or no request is in flight and its
     * text has not changed for a while (at most 30 s).
     */
    private static void settle(Activity activity, RequestQueue queue) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        long quietSince = System.currentTimeMillis();
        String shown = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A started screen ends settling at once, so the loop in start builds it next.
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                return;
            }
            StringBuilder text = new StringBuilder();
            collect(activity.getWindow().getDecorView(), text);
            // A request in flight or a change of text restarts the quiet time. After 1.5 s with
            // neither, settling ends.
            if (inFlight(queue) > 0 || !text.toString().equals(shown)) {
                shown = text.toString();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** How many requests of the queue have not been answered yet. */
    static int inFlight(RequestQueue queue) {
        // cancelAll's filter visits every request the queue holds, and returning false counts it
        // without cancelling it. The array lets the anonymous class change the count.
        final int[] inFlight = {0};
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                inFlight[0]++;
                return false;
            }
        });
        return inFlight[0];
    }

    private static String screenName(Activity activity) {
        StringBuilder name = new StringBuilder(activity.getClass().getSimpleName());
        // getFragments may return null, and the list may hold null entries.
        if (activity instanceof FragmentActivity && ((FragmentActivity) activity).getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    name.append(" > ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        return name.toString();
    }

    private static void print(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.print(text);
    }

    /** The text of the shown TextViews on screen, a hint in brackets where a field is empty. */
    static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect is false for a view clipped entirely off screen.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                // Newlines are flattened so that each text prints on one line.
                text.append("   ").append(textView.getText().toString().replace('\n', ' ')).append('\n');
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                text.append("   [").append(textView.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void save(Activity activity, File file) throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at the display size, so the picture matches the screen and window
        // coordinates are picture coordinates. ScreenPictureTest relies on this.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
