package com.galradex.stubs.shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop API (https://api.shop.example/, built in projectUtils/URLBuilder) and for
 * the clickout host of ui/activities/SellerActivity (https://clickout.dealsite-{cc}.example/):
 * a small working HTTP server on this machine that answers every request the app sends, the way
 * the app reads it, from the made-up catalogue in stubs/server/data/shopapi/catalogue.json. State
 * (users, followed brands, collections, avatars, clickout sessions) lives in memory and starts
 * afresh at each {@link #start(int)}.
 *
 * <p>The app is pointed at it with the one setting that URLBuilder.toServer reads, the system
 * property {@value #SETTING}: {@code System.setProperty(ShopApiServer.SETTING, server.getAddress())}.
 * Run by hand with {@code java ... com.galradex.stubs.shopapi.ShopApiServer [port]}.
 */
public final class ShopApiServer {

    /** The system property read by URLBuilder.toServer; unset, the app uses the real hosts. */
    public static final String SETTING = "galradex.server";

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern DEALSITE_HOST = Pattern.compile("dealsite-([a-z]+)\\.");
    private static final Pattern SIZE = Pattern.compile("^(\\d+)x(\\d+)$");

    private final Catalogue catalogue;
    private final Object lock = new Object();
    private HttpServer server;
    private ExecutorService executor;
    private Store store;
    private Search search;
    /** Price drops are dated back from here. */
    private long startMillis;
    private volatile boolean verbose;

    public ShopApiServer() {
        catalogue = Catalogue.load();
    }

    /** Starts on the port (0 = a free one) of the loopback address, with fresh state. */
    public synchronized ShopApiServer start(int port) {
        if (server != null) {
            throw new IllegalStateException("already started on port " + getPort());
        }
        synchronized (lock) {
            startMillis = System.currentTimeMillis();
            store = new Store(catalogue);
            search = new Search(catalogue, startMillis);
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "shop-api-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The port listened on, or -1 when stopped. */
    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the value for {@link #SETTING}. */
    public synchronized String getAddress() {
        String host = server.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + getPort() + "/";
    }

    public static void main(String[] args) throws InterruptedException {
        ShopApiServer server = new ShopApiServer();
        server.verbose = true;
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Shop API stand-in listening on " + server.getAddress()
                + " (point the app at it with -D" + SETTING + "=" + server.getAddress() + ")");
        new CountDownLatch(1).await();
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) {
        Call call = null;
        try {
            call = new Call(exchange);
            try {
                if (call.bodyError != null) {
                    throw new Call.ApiError(400, call.bodyError);
                }
                synchronized (lock) {
                    route(call);
                }
            } catch (Call.ApiError e) {
                call.message(e.status, e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (call != null) {
                    call.message(500, "The stand-in server failed: " + e);
                } else {
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                }
            } catch (IOException | RuntimeException ignored) {
                exchange.close();
            }
        } finally {
            if (verbose) {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                        + (call == null ? 500 : call.status));
            }
        }
    }

    private void route(Call c) throws IOException {
        String first = c.segment(0) == null ? "" : c.segment(0);
        switch (first) {
            case "l10n":
                expect(c, "GET");
                translations(c);
                return;
            case "configuration":
                expect(c, "GET");
                configuration(c);
                return;
            case "country":
                expect(c, "GET");
                countries(c);
                return;
            case "categories":
                expect(c, "GET");
                categories(c);
                return;
            case "auth":
                expect(c, "POST");
                auth(c);
                return;
            case "users":
                users(c);
                return;
            case "brands":
                expect(c, "GET");
                brands(c);
                return;
            case "search":
                expect(c, "GET");
                search(c);
                return;
            case "default":
                if ("simple-tracking".equals(c.segment(1))) {
                    expect(c, "GET");
                    clickoutSession(c);
                    return;
                }
                break;
            case "clickout":
                if ("out".equals(c.segment(1)) && c.segment(2) != null) {
                    expect(c, "GET");
                    clickoutOut(c);
                    return;
                }
                break;
            case "pages":
                expect(c, "GET");
                page(c);
                return;
            case "images":
            case "unsafe":
                expect(c, "GET");
                image(c);
                return;
            case "avatars":
                expect(c, "GET");
                avatar(c);
                return;
            default:
                break;
        }
        throw new Call.ApiError(404, "No such endpoint: /" + String.join("/", c.path));
    }

    private static void expect(Call c, String... methods) {
        for (String method : methods) {
            if (method.equals(c.method)) {
                return;
            }
        }
        throw new Call.ApiError(405, c.method + " is not allowed on /" + String.join("/", c.path));
    }

    private Catalogue.Country country(Call c) {
        return catalogue.country(c.query("countryIso"));
    }

    // ---- configuration, translations, countries, categories, pages, images ----

    private void translations(Call c) throws IOException {
        String lang = c.query("lang") == null ? "" : c.query("lang").toLowerCase(Locale.ROOT);
        Map<String, String> strings = catalogue.translations.get(lang.equals("sv") ? "se" : lang);
        JsonObject json = new JsonObject();
        if (strings != null) {
            strings.forEach(json::addProperty);
        }
        c.json(200, json);
    }

    private void configuration(Call c) throws IOException {
        Catalogue.Country country = country(c);
        JsonObject json = new JsonObject();
        json.add("ga", catalogue.configuration.get("ga").deepCopy());
        json.addProperty("language", country.language);
        json.add("contact_us", catalogue.configuration.get("contact_us"));
        json.addProperty("terms_and_conditions", c.base() + "pages/terms");
        json.addProperty("privacy_policy", c.base() + "pages/privacy");
        json.add("num_products_per_page", catalogue.configuration.get("num_products_per_page"));
        json.add("similar_products", catalogue.configuration.get("similar_products"));
        c.json(200, json);
    }

    private void countries(Call c) throws IOException {
        JsonArray array = new JsonArray();
        for (Catalogue.Country country : catalogue.countries.values()) {
            JsonObject json = new JsonObject();
            json.addProperty("id", country.id);
            json.addProperty("name", country.name);
            json.addProperty("iso", country.iso);
            array.add(json);
        }
        c.json(200, array);
    }

    /** The category tree under the gender roots; "gender" or "categoryId" narrow it to one root. */
    private void categories(Call c) throws IOException {
        String gender = Store.normalGender(c.query("gender"));
        String only = gender != null ? ("male".equals(gender) ? Catalogue.MEN : Catalogue.WOMEN) : c.query("categoryId");
        JsonArray array = new JsonArray();
        for (Catalogue.Category root : catalogue.root.children) {
            if (only == null || only.equals(root.id)) {
                array.add(catalogue.categoryJson(root));
            }
        }
        c.json(200, array);
    }

    private void page(Call c) throws IOException {
        String name = c.segment(1);
        String content = name == null ? null : catalogue.pages.get(name);
        if (content == null) {
            throw new Call.ApiError(404, "No such page");
        }
        c.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + content + "</body></html>");
    }

    /** A placeholder PNG; "unsafe/0x{h}/path" (the resizer's form) gives an h by h square. */
    private void image(Call c) throws IOException {
        int size = 200;
        Matcher matcher = c.segment(1) == null ? null : SIZE.matcher(c.segment(1));
        if (matcher != null && matcher.matches()) {
            int height = Integer.parseInt(matcher.group(2));
            size = Math.max(16, Math.min(600, height == 0 ? Integer.parseInt(matcher.group(1)) : height));
        }
        c.send(200, "image/png", Png.placeholder(String.join("/", c.path), size));
    }

    private void avatar(Call c) throws IOException {
        byte[] image = c.segment(1) == null ? null : store.avatars.get(c.segment(1));
        if (image == null) {
            throw new Call.ApiError(404, "No such avatar");
        }
        c.send(200, c.segment(1).endsWith(".png") ? "image/png" : "image/jpeg", image);
    }

    // ---- auth ----

    private void auth(Call c) throws IOException {
        String action = c.segment(1) == null ? "" : c.segment(1);
        switch (action) {
            case "login": {
                Store.User user = store.userByEmail(c.form("email"));
                if (user == null || user.password == null || !user.password.equals(c.form("password"))) {
                    throw new Call.ApiError(401, "Wrong e-mail or password");
                }
                c.json(200, store.jwt(user, false));
                return;
            }
            case "login-facebook":
            case "login-google": {
                String[] identity = socialIdentity(action.substring(6), c.form("token"));
                Integer id = store.social.get(identity[0]);
                if (id == null) {
                    throw new Call.ApiError(404, "There is no account for this login yet");
                }
                c.json(200, store.jwt(store.users.get(id), false));
                return;
            }
            case "signup-validate":
                validateSignUp(c.form("username"), c.form("email"), c.form("password"));
                c.json(200, new JsonObject());
                return;
            case "signup": {
                validateSignUp(c.form("username"), c.form("email"), c.form("password"));
                Store.User user = newUser(c, c.form("email"), c.form("username"));
                user.password = c.form("password");
                c.json(200, store.jwt(user, true));
                return;
            }
            case "signup-facebook":
            case "signup-google":
                socialSignUp(c, action.substring(7));
                return;
            case "reset-password": {
                Store.User user = store.userByEmail(c.form("email"));
                if (user == null) {
                    throw new Call.ApiError(404, "There is no account with this e-mail address");
                }
                String code = store.randomId(8);
                store.resets.put(user.email, code);
                if (verbose) {
                    System.out.println("Password reset mail to " + user.email + ": code " + code);
                }
                c.json(200, new JsonObject());
                return;
            }
            default:
                throw new Call.ApiError(404, "No such endpoint: /" + String.join("/", c.path));
        }
    }

    private void validateSignUp(String name, String email, String password) {
        if (name == null || name.trim().isEmpty()) {
            throw new Call.ApiError(422, "Please enter your name");
        }
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new Call.ApiError(422, "Please enter a valid e-mail address");
        }
        if (store.userByEmail(email) != null) {
            throw new Call.ApiError(422, "An account with this e-mail address already exists");
        }
        if (password == null || password.length() < 6) {
            throw new Call.ApiError(422, "The password must have at least 6 characters");
        }
    }

    /** A new user from the sign-up step 2 fields (gender, countryIso, lang, subscribe_flag). */
    private Store.User newUser(Call c, String email, String name) {
        String gender = Store.normalGender(c.form("gender"));
        if (gender == null) {
            throw new Call.ApiError(422, "Please choose men's or women's fashion");
        }
        String country = c.form("countryIso") == null ? null : c.form("countryIso").toLowerCase(Locale.ROOT);
        if (!catalogue.countries.containsKey(country)) {
            throw new Call.ApiError(422, "Please choose a country");
        }
        Store.User user = store.newUser();
        user.email = email.trim();
        user.fullName = name.trim();
        user.gender = gender;
        user.country = country;
        user.lang = c.form("lang");
        user.newsletter = isTrue(c.form("subscribe_flag"));
        return user;
    }

    /**
     * {key, e-mail, name} of a provider token. Facebook tokens are opaque; a Google ID token is a
     * JWT whose payload names the account ("sub", "email", "name").
     */
    private static String[] socialIdentity(String provider, String token) {
        if (token == null || token.trim().isEmpty()) {
            throw new Call.ApiError(422, "The sign-in token is missing");
        }
        String[] identity = {provider + ":" + token.trim(), null, null};
        String[] parts = token.split("\\.");
        if (provider.equals("google") && parts.length == 3) {
            try {
                JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (payload.has("sub")) {
                    identity[0] = provider + ":sub:" + payload.get("sub").getAsString();
                    identity[1] = payload.has("email") ? payload.get("email").getAsString() : null;
                    identity[2] = payload.has("name") ? payload.get("name").getAsString() : null;
                }
            } catch (RuntimeException notAnIdToken) {
                // an opaque token then
            }
        }
        return identity;
    }

    private void socialSignUp(Call c, String provider) throws IOException {
        String[] identity = socialIdentity(provider, c.form("token"));
        Integer existing = store.social.get(identity[0]);
        if (existing != null) {
            c.json(200, store.jwt(store.users.get(existing), false));
            return;
        }
        String email = c.form("email") != null ? c.form("email") : identity[1] != null ? identity[1]
                : provider + "-" + Integer.toHexString(identity[0].hashCode()) + "@users.shop.example";
        if (store.userByEmail(email) != null) {
            throw new Call.ApiError(422, "An account with this e-mail address already exists");
        }
        String name = c.form("username") != null && !c.form("username").trim().isEmpty() ? c.form("username")
                : identity[2] != null ? identity[2] : provider.equals("google") ? "Google user" : "Facebook user";
        Store.User user = newUser(c, email, name);
        user.password = c.form("password");
        store.social.put(identity[0], user.id);
        c.json(200, store.jwt(user, true));
    }

    private static boolean isTrue(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    // ---- users/{uid}/... ----

    /** The user of the call's token, which must be the {@code uid} of the path. */
    private Store.User authorise(Call c, String uid) {
        Store.User user = store.userOfToken(c.token());
        if (user == null) {
            throw new Call.ApiError(401, "Your session has expired, please log in again");
        }
        if (!String.valueOf(user.id).equals(uid)) {
            throw new Call.ApiError(403, "This account is not yours");
        }
        return user;
    }

    private void users(Call c) throws IOException {
        if (c.segment(1) == null) {
            throw new Call.ApiError(404, "No such endpoint: /users");
        }
        Store.User user = authorise(c, c.segment(1));
        String part = c.segment(2) == null ? "" : c.segment(2);
        String item = c.segment(3);
        switch (part) {
            case "":
                expect(c, "GET", "PATCH");
                if (c.method.equals("PATCH")) {
                    updateProfile(c, user);
                }
                c.json(200, Store.userJson(user));
                return;
            case "avatar": {
                expect(c, "POST");
                byte[] image = c.multipartFile("avatar");
                if (image == null || image.length == 0) {
                    throw new Call.ApiError(400, "No avatar image in the upload");
                }
                user.picture = c.base() + "avatars/" + store.newAvatar(user, image);
                c.text(200, "text/plain; charset=utf-8", user.picture);
                return;
            }
            case "brands":
                if (item == null) {
                    expect(c, "GET");
                    JsonArray array = new JsonArray();
                    for (int brandId : user.brands) {
                        JsonObject json = new JsonObject();
                        json.addProperty("id", brandId);
                        array.add(json);
                    }
                    c.json(200, array);
                } else {
                    expect(c, "POST", "DELETE");
                    Catalogue.Brand brand = catalogue.brands.get(parseId(item, "brand"));
                    if (brand == null) {
                        throw new Call.ApiError(404, "Unknown brand");
                    }
                    if (c.method.equals("POST")) {
                        user.brands.add(brand.id);
                    } else {
                        user.brands.remove(brand.id);
                    }
                    c.json(200, "ok");
                }
                return;
            case "collections":
                collections(c, user, item);
                return;
            case "collection-items":
                collectionItems(c, user, item);
                return;
            default:
                throw new Call.ApiError(404, "No such endpoint: /" + String.join("/", c.path));
        }
    }

    /** PATCH users/{uid}: JSON or form fields; all are checked before any is changed. */
    private void updateProfile(Call c, Store.User user) {
        String name = c.form("full_name");
        if (name != null && name.trim().isEmpty()) {
            throw new Call.ApiError(422, "Please enter your name");
        }
        String dob = c.form("dob");
        if (dob != null && !dob.isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            format.setLenient(false);
            try {
                format.parse(dob);
            } catch (ParseException e) {
                throw new Call.ApiError(422, "The date of birth must be given as yyyy-MM-dd");
            }
        }
        String gender = c.form("gender");
        if (gender != null && Store.normalGender(gender) == null) {
            throw new Call.ApiError(422, "Please choose men's or women's fashion");
        }
        String newsletter = c.form("is_newsletter_subscribed");
        if (newsletter != null && !newsletter.matches("(?i)1|0|true|false")) {
            throw new Call.ApiError(422, "is_newsletter_subscribed must be 1 or 0");
        }
        String password = c.form("password");
        if (password != null && !password.isEmpty() && password.length() < 6) {
            throw new Call.ApiError(422, "The password must have at least 6 characters");
        }
        String email = c.form("email");
        if (email != null) {
            if (!EMAIL.matcher(email.trim()).matches()) {
                throw new Call.ApiError(422, "Please enter a valid e-mail address");
            }
            Store.User other = store.userByEmail(email);
            if (other != null && other != user) {
                throw new Call.ApiError(422, "An account with this e-mail address already exists");
            }
        }
        String country = c.form("option_country_iso");
        if (country != null && !catalogue.countries.containsKey(country.toLowerCase(Locale.ROOT))) {
            throw new Call.ApiError(422, "Please choose a country");
        }
        String id = c.form("id");
        if (id != null && !id.replaceAll("\\.0$", "").equals(String.valueOf(user.id))) {
            throw new Call.ApiError(403, "This account is not yours");
        }
        if (name != null) {
            user.fullName = name.trim();
        }
        if (dob != null) {
            user.dob = dob.isEmpty() ? null : dob;
        }
        if (gender != null) {
            user.gender = Store.normalGender(gender);
        }
        if (newsletter != null) {
            user.newsletter = isTrue(newsletter);
        }
        if (password != null && !password.isEmpty()) {
            user.password = password;
        }
        if (email != null) {
            user.email = email.trim();
        }
        if (country != null) {
            user.country = country.toLowerCase(Locale.ROOT);
        }
    }

    private void collections(Call c, Store.User user, String item) throws IOException {
        if (item == null) {
            expect(c, "GET", "POST");
            if (c.method.equals("GET")) {
                c.json(200, Store.collectionsJson(user, c.query("itemId")));
            } else {
                String name = collectionName(c, user, null);
                c.json(200, Store.collectionJson(store.newCollection(user, name), null));
            }
            return;
        }
        expect(c, "PATCH", "DELETE");
        Store.Collection collection = collection(user, item);
        if (c.method.equals("PATCH")) {
            collection.name = collectionName(c, user, collection);
        } else {
            user.collections.remove(collection);
            c.json(200, "ok");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(collection.id));
        json.addProperty("name", collection.name);
        c.json(200, json);
    }

    private static String collectionName(Call c, Store.User user, Store.Collection renamed) {
        String name = c.form("name") == null ? "" : c.form("name").trim();
        if (name.isEmpty()) {
            throw new Call.ApiError(422, "Please enter a name for the collection");
        }
        for (Store.Collection other : user.collections) {
            if (other != renamed && other.name.equalsIgnoreCase(name)) {
                throw new Call.ApiError(422, "You already have a collection called " + name);
            }
        }
        return name;
    }

    private static Store.Collection collection(Store.User user, String id) {
        Store.Collection collection = user.collection(parseId(id, "collection"));
        if (collection == null) {
            throw new Call.ApiError(404, "Unknown collection " + id);
        }
        return collection;
    }

    /** The collections named by collectionId[] (or collectionId) in the query. */
    private static List<Store.Collection> namedCollections(Call c, Store.User user) {
        List<String> ids = new ArrayList<>(c.queryAll("collectionId[]"));
        ids.addAll(c.queryAll("collectionId"));
        List<Store.Collection> collections = new ArrayList<>();
        for (String id : ids) {
            if (!id.trim().isEmpty()) {
                collections.add(collection(user, id.trim()));
            }
        }
        return collections;
    }

    private void collectionItems(Call c, Store.User user, String productUuid) throws IOException {
        List<Store.Collection> named = namedCollections(c, user);
        if (productUuid == null) {
            expect(c, "GET");
            List<String> uuids = new ArrayList<>();
            if (named.isEmpty()) {
                uuids.addAll(user.saved);
            } else {
                for (Store.Collection collection : named) {
                    for (String uuid : collection.items) {
                        uuids.remove(uuid);
                        uuids.add(uuid);
                    }
                }
            }
            Collections.reverse(uuids); // the latest saved first
            List<Catalogue.Product> products = new ArrayList<>();
            for (String uuid : uuids) {
                if (catalogue.products.containsKey(uuid)) {
                    products.add(catalogue.products.get(uuid));
                }
            }
            int[] rows = Search.rows(c.query("rows"));
            JsonArray result = new JsonArray();
            for (Catalogue.Product product : Search.page(products, rows)) {
                result.add(catalogue.productJson(product, country(c), c.base(), startMillis));
            }
            c.json(200, Search.envelope("", "", rows[1], products.size(), new JsonObject(), result));
            return;
        }
        expect(c, "PUT", "DELETE");
        if (!catalogue.products.containsKey(productUuid)) {
            throw new Call.ApiError(404, "This product is no longer available");
        }
        if (c.method.equals("PUT")) {
            user.saved.remove(productUuid);
            user.saved.add(productUuid);
            for (Store.Collection collection : named) {
                collection.items.remove(productUuid);
                collection.items.add(productUuid);
            }
            c.json(200, Store.collectionsJson(user, productUuid));
        } else {
            if (named.isEmpty()) {
                user.saved.remove(productUuid);
                for (Store.Collection collection : user.collections) {
                    collection.items.remove(productUuid);
                }
            } else {
                for (Store.Collection collection : named) {
                    collection.items.remove(productUuid);
                }
            }
            JsonObject json = new JsonObject();
            json.add("productCollections", Store.collectionsJson(user, productUuid));
            c.json(200, json);
        }
    }

    private static int parseId(String id, String what) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new Call.ApiError(404, "Unknown " + what + " " + id);
        }
    }

    // ---- brands ----

    /** v=1.1: a plain list of every brand; otherwise the paged BrandList envelope. */
    private void brands(Call c) throws IOException {
        List<Catalogue.Brand> brands = new ArrayList<>(catalogue.brands.values());
        brands.sort(Comparator.comparing(b -> b.name.toLowerCase(Locale.ROOT)));
        if ("1.1".equals(c.query("v"))) {
            JsonArray array = new JsonArray();
            for (Catalogue.Brand brand : brands) {
                array.add(catalogue.brandJson(brand, c.base()));
            }
            c.json(200, array);
            return;
        }
        String query = c.query("q") == null ? "" : c.query("q").trim();
        Predicate<Catalogue.Brand> match = b -> true;
        Matcher categories = Pattern.compile("^categories:\\((.*)\\)$").matcher(query);
        if (categories.matches()) {
            List<String> ids = Search.words(categories.group(1));
            match = b -> catalogue.products.values().stream()
                    .anyMatch(p -> p.brandId == b.id && ids.stream().anyMatch(p::isIn));
        } else if (!query.isEmpty()) {
            List<String> words = Search.words(Search.unescape(query));
            match = b -> words.stream().allMatch(w -> b.name.toLowerCase(Locale.ROOT).contains(w));
        }
        brands.removeIf(match.negate());
        String sort = c.query("sort");
        if (sort != null) {
            Comparator<Catalogue.Brand> order = null;
            for (String key : sort.split(",")) {
                String[] parts = key.trim().split("\\s+");
                Comparator<Catalogue.Brand> next;
                switch (parts[0]) {
                    case "hasImage":
                        next = Comparator.comparingInt(b -> b.banner == null ? 0 : 1);
                        break;
                    case "_score":
                        next = Comparator.comparingInt(b -> 0);
                        break;
                    case "name":
                        next = Comparator.comparing(b -> b.name.toLowerCase(Locale.ROOT));
                        break;
                    case "id":
                        next = Comparator.comparingInt(b -> b.id);
                        break;
                    default:
                        throw new Call.ApiError(400, "Unknown sort field: " + parts[0]);
                }
                if (parts.length > 1 && parts[1].equalsIgnoreCase("desc")) {
                    next = next.reversed();
                }
                order = order == null ? next : order.thenComparing(next);
            }
            brands.sort(order); // stable: equal brands stay in name order
        }
        List<String> source = c.query("source") == null ? null : Search.words(c.query("source"));
        int[] rows = Search.rows(c.query("rows"));
        JsonArray result = new JsonArray();
        for (Catalogue.Brand brand : Search.page(brands, rows)) {
            JsonObject json = catalogue.brandJson(brand, c.base());
            if (source != null) {
                json.keySet().removeIf(key -> !source.contains(key));
            }
            result.add(json);
        }
        c.json(200, Search.envelope(c.query("q"), c.query("filter"), rows[1], brands.size(), new JsonObject(), result));
    }

    // ---- search ----

    private void search(Call c) throws IOException {
        String kind = c.segment(1) == null ? "" : c.segment(1);
        Catalogue.Country country = country(c);
        switch (kind) {
            case "simple":
                c.json(200, search.run(c, country, p -> true, null, null));
                return;
            case "personalised": {
                Store.User user = authorise(c, c.segment(2));
                String root = c.query("categoryId") != null ? c.query("categoryId") : user.genderRoot();
                Comparator<Catalogue.Product> followedFirst =
                        Comparator.comparingInt(p -> user.brands.contains(p.brandId) ? 0 : 1);
                c.json(200, search.run(c, country, p -> p.isIn(root), followedFirst, "level1Rank asc"));
                return;
            }
            case "product":
                productDetails(c, country);
                return;
            case "price-drop":
                c.json(200, search.run(c, country, priceDrops(c, 7), null,
                        "price_drop_date desc,discount_percentage desc"));
                return;
            case "price-drop-count": {
                Predicate<Catalogue.Product> dropped = priceDrops(c, 1);
                int count = 0;
                for (Catalogue.Product product : catalogue.products.values()) {
                    if (dropped.test(product)) {
                        count++;
                    }
                }
                c.json(200, count);
                return;
            }
            default:
                throw new Call.ApiError(404, "No such endpoint: /" + String.join("/", c.path));
        }
    }

    /** Products whose price dropped within "period" days, under the "gender" root if one is named. */
    private Predicate<Catalogue.Product> priceDrops(Call c, int defaultPeriod) {
        int period;
        try {
            period = c.query("period") == null ? defaultPeriod : Integer.parseInt(c.query("period").trim());
        } catch (NumberFormatException e) {
            throw new Call.ApiError(400, "period must be a number of days");
        }
        String gender = Store.normalGender(c.query("gender"));
        String root = gender == null ? null : "male".equals(gender) ? Catalogue.MEN : Catalogue.WOMEN;
        long now = System.currentTimeMillis();
        return p -> Catalogue.droppedWithin(p, period, startMillis, now) && (root == null || p.isIn(root));
    }

    /** The product, and the most similar products of the same retailer for the same gender. */
    private void productDetails(Call c, Catalogue.Country country) throws IOException {
        Catalogue.Product product = c.segment(2) == null ? null : catalogue.products.get(c.segment(2));
        if (product == null) {
            throw new Call.ApiError(404, "This product is no longer available");
        }
        int rows;
        try {
            rows = c.query("similarRows") == null ? 20 : Integer.parseInt(c.query("similarRows").trim());
        } catch (NumberFormatException e) {
            throw new Call.ApiError(400, "similarRows must be a number");
        }
        List<Catalogue.Product> similar = new ArrayList<>();
        for (Catalogue.Product other : catalogue.products.values()) {
            if (other != product && other.retailerId == product.retailerId
                    && other.isIn(product.genderRoot() == null ? catalogue.root.id : product.genderRoot())) {
                similar.add(other);
            }
        }
        String parent = product.category.parent;
        similar.sort(Comparator.<Catalogue.Product>comparingInt(p -> p.categoryId.equals(product.categoryId) ? 0
                : p.isIn(parent) ? 1 : 2).thenComparingInt(p -> p.rank));
        JsonArray result = new JsonArray();
        for (Catalogue.Product other : Search.page(similar, new int[] {0, Math.max(0, Math.min(Search.MAX_ROWS, rows))})) {
            result.add(catalogue.productJson(other, country, c.base(), startMillis));
        }
        JsonObject similarJson = new JsonObject();
        similarJson.addProperty("count", similar.size());
        similarJson.add("result", result);
        JsonObject json = new JsonObject();
        json.add("product", catalogue.productJson(product, country, c.base(), startMillis));
        json.add("similar_products_from_retailer", similarJson);
        c.json(200, json);
    }

    // ---- clickout host ----

    private String dealsiteCountry(Call c) {
        Matcher matcher = DEALSITE_HOST.matcher(c.host());
        return catalogue.country(matcher.find() ? matcher.group(1) : null).iso;
    }

    /** default/simple-tracking?url=/product/{uuid}&...: opens a session for going to the shop. */
    private void clickoutSession(Call c) throws IOException {
        String url = c.query("url") == null ? "" : c.query("url");
        Matcher matcher = Pattern.compile("^/?product/([^/?#]+)").matcher(url);
        if (!matcher.find() || !catalogue.products.containsKey(matcher.group(1))) {
            throw new Call.ApiError(404, "Unknown product");
        }
        Store.Session session = new Store.Session(store.randomId(8), matcher.group(1), c.query("user_id"),
                dealsiteCountry(c));
        store.sessions.put(session.id, session);
        JsonObject json = new JsonObject();
        json.addProperty("session_id", session.id);
        c.json(200, json);
    }

    /** clickout/out/{uuid}?session_id=: to the retailer's page, or the deals site's home page. */
    private void clickoutOut(Call c) throws IOException {
        String sessionId = c.query("session_id");
        Store.Session session = sessionId == null ? null : store.sessions.get(sessionId);
        if (session != null && session.productUuid.equals(c.segment(2))) {
            session.visits++;
            c.redirect(Catalogue.retailerLink(catalogue.products.get(session.productUuid)));
        } else {
            c.redirect("http://www.dealsite-" + dealsiteCountry(c) + ".example/");
        }
    }
}
