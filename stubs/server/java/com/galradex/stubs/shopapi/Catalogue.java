/*
 * Loads the catalogue once from the class path resource /shopapi/catalogue.json with Gson, mapping
 * the JSON's lower_case_with_underscores keys onto the fields, and any read failure becomes an
 * IllegalStateException. The private constructor indexes countries by iso, brands and retailers by
 * id, and categories and products by id and uuid, keeping file order. It then links each category
 * to its parent's children and builds each lineage up to the root, taking the parentless category
 * as root (the last one if there are several). Each product is resolved to its category, brand and
 * retailer, and an unknown id stops loading. Each product also gets a lower-case search text made
 * from its title, brand, retailer, description and the names of every category in its lineage. The
 * JSON helpers then price products in the country's currency, count products under a category's
 * whole subtree, and prefix brand banners and product images with the call's base URL.
 */
package com.galradex.stubs.shopapi;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the shop API (stubs/server): the made-up catalogue read from the class path
 * resource shopapi/catalogue.json (stubs/server/data): countries with currencies, brands,
 * retailers, the category tree, products, seed users, translations, configuration and pages.
 * Read-only after loading; the changing state lives in {@link Store}.
 */
final class Catalogue {

    static final String MEN = "10001";
    static final String WOMEN = "10014";
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    static final class Country {
        String id;
        String iso;
        String name;
        String currency;
        double rate;
        String language;
    }

    static final class Brand {
        int id;
        String name;
        String banner;
    }

    static final class Retailer {
        int id;
        String name;
    }

    static final class Category {
        String id;
        String parent;
        String name;
        String image;
        transient List<Category> children = new ArrayList<>();
        /** Ids from this category up to the top root, this one first. */
        transient List<String> lineage = new ArrayList<>();
    }

    static final class Product {
        String uuid;
        String title;
        String description;
        int brandId;
        int retailerId;
        String categoryId;
        double price;
        double discountedPrice;
        Integer priceDropDaysAgo;
        int rank;
        String image;
        int images;
        transient Category category;
        transient Brand brand;
        transient Retailer retailer;
        /** Lower-case text that a query is matched against. */
        transient String text;

        boolean isDiscounted() {
            return discountedPrice < price;
        }

        boolean isIn(String categoryId) {
            return category.lineage.contains(categoryId);
        }

        /** The gender root (10001 or 10014) above this product, or null. */
        String genderRoot() {
            return isIn(MEN) ? MEN : isIn(WOMEN) ? WOMEN : null;
        }
    }

    static final class SeedCollection {
        int id;
        String name;
        List<String> items = new ArrayList<>();
    }

    static final class SeedSocial {
        String provider;
        String token;
    }

    static final class SeedUser {
        int id;
        String email;
        String password;
        String fullName;
        String gender;
        String dob;
        boolean isNewsletterSubscribed;
        String optionCountryIso;
        List<Integer> brands = new ArrayList<>();
        List<SeedCollection> collections = new ArrayList<>();
        List<String> saved = new ArrayList<>();
        List<SeedSocial> social = new ArrayList<>();
    }

    private static final class Data {
        String tokenSecret;
        List<Country> countries;
        JsonObject configuration;
        Map<String, String> pages;
        List<Brand> brands;
        List<Retailer> retailers;
        List<Category> categories;
        List<Product> products;
        List<SeedUser> users;
        Map<String, Map<String, String>> translations;
    }

    final String tokenSecret;
    final JsonObject configuration;
    final Map<String, String> pages;
    final List<SeedUser> users;
    final Map<String, Map<String, String>> translations;
    final Map<String, Country> countries = new LinkedHashMap<>();
    final Map<Integer, Brand> brands = new LinkedHashMap<>();
    final Map<Integer, Retailer> retailers = new LinkedHashMap<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Category root;

    static Catalogue load() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/shopapi/catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("shopapi/catalogue.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            return new Catalogue(gson.fromJson(reader, Data.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Catalogue(Data data) {
        tokenSecret = data.tokenSecret;
        configuration = data.configuration;
        pages = data.pages;
        users = data.users;
        translations = data.translations;
        for (Country country : data.countries) {
            countries.put(country.iso, country);
        }
        for (Brand brand : data.brands) {
            brands.put(brand.id, brand);
        }
        for (Retailer retailer : data.retailers) {
            retailers.put(retailer.id, retailer);
        }
        Category top = null;
        for (Category category : data.categories) {
            category.children = new ArrayList<>();
            category.lineage = new ArrayList<>();
            categories.put(category.id, category);
        }
        for (Category category : data.categories) {
            if (category.parent == null) {
                top = category;
            } else {
                categories.get(category.parent).children.add(category);
            }
            for (Category c = category; c != null; c = c.parent == null ? null : categories.get(c.parent)) {
                category.lineage.add(c.id);
            }
        }
        root = top;
        for (Product product : data.products) {
            product.category = categories.get(product.categoryId);
            product.brand = brands.get(product.brandId);
            product.retailer = retailers.get(product.retailerId);
            if (product.category == null || product.brand == null || product.retailer == null) {
                throw new IllegalStateException("catalogue: product " + product.uuid + " names an unknown category, brand or retailer");
            }
            StringBuilder text = new StringBuilder(product.title).append(' ').append(product.brand.name)
                    .append(' ').append(product.retailer.name).append(' ').append(product.description);
            for (String id : product.category.lineage) {
                text.append(' ').append(categories.get(id).name);
            }
            product.text = text.toString().toLowerCase(Locale.ROOT);
            products.put(product.uuid, product);
        }
    }

    /** The country of a countryIso value; "null", missing or unknown give Spain. */
    Country country(String iso) {
        Country country = iso == null ? null : countries.get(iso.toLowerCase(Locale.ROOT));
        return country != null ? country : countries.get("es");
    }

    Retailer retailerNamed(String name) {
        for (Retailer retailer : retailers.values()) {
            if (retailer.name.equalsIgnoreCase(name) || String.valueOf(retailer.id).equals(name)) {
                return retailer;
            }
        }
        return null;
    }

    /** A price in EUR in the country's currency: cents for EUR, whole units otherwise. */
    static double convert(double eur, Country country) {
        double value = eur * country.rate;
        return country.rate == 1.0 ? Math.round(value * 100) / 100.0 : Math.round(value);
    }

    static double discountPercentage(double price, double discounted) {
        return price <= 0 ? 0 : Math.round((price - discounted) / price * 1000) / 10.0;
    }

    /** Whether the product's price dropped within the last {@code days} days, counted from start. */
    static boolean droppedWithin(Product product, int days, long startMillis, long nowMillis) {
        if (!product.isDiscounted() || product.priceDropDaysAgo == null) {
            return false;
        }
        long droppedAt = startMillis - product.priceDropDaysAgo * DAY_MILLIS;
        return nowMillis - droppedAt < days * DAY_MILLIS;
    }

    /** A product as the app's Product model reads it, priced for the country. */
    JsonObject productJson(Product product, Country country, String base, long startMillis) {
        double price = convert(product.price, country);
        double discounted = convert(product.discountedPrice, country);
        JsonObject json = new JsonObject();
        json.addProperty("uuid", product.uuid);
        json.addProperty("title", product.title);
        json.addProperty("description", product.description);
        json.addProperty("brand_id", product.brandId);
        json.addProperty("brand_name", product.brand.name);
        json.addProperty("retailer_id", product.retailerId);
        json.addProperty("retailer_name", product.retailer.name);
        json.addProperty("category_id", product.categoryId);
        json.addProperty("category_name", product.category.name);
        json.addProperty("price", price);
        json.addProperty("discounted_price", discounted);
        json.addProperty("discount_percentage", discountPercentage(price, discounted));
        json.addProperty("currency", country.currency);
        json.addProperty("image", product.image);
        JsonArray images = new JsonArray();
        String stem = product.image.replaceAll("\\.[a-z]+$", "");
        for (int i = 1; i <= product.images; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("url", base + "images/" + stem + "-" + i + ".png");
            images.add(image);
        }
        json.add("images", images);
        json.addProperty("deep_link", deepLink(product, country));
        json.addProperty("level1Rank", product.rank);
        if (product.isDiscounted() && product.priceDropDaysAgo != null) {
            json.addProperty("price_drop_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                    .format(new Date(startMillis - product.priceDropDaysAgo * DAY_MILLIS)));
        }
        return json;
    }

    /** The product's page on the deals web site of the country. */
    static String deepLink(Product product, Country country) {
        return "http://www.dealsite-" + country.iso + ".example/product/" + product.uuid;
    }

    /** The product's page at its retailer, where a clickout ends. */
    static String retailerLink(Product product) {
        return "http://www." + product.retailer.name.toLowerCase(Locale.ROOT) + ".example/product/" + product.uuid;
    }

    /** A category with its subtree as the app's Category model reads it. */
    JsonObject categoryJson(Category category) {
        JsonObject json = new JsonObject();
        json.addProperty("id_category", category.id);
        json.addProperty("name", category.name);
        json.addProperty("image", category.image);
        int count = 0;
        for (Product product : products.values()) {
            if (product.isIn(category.id)) {
                count++;
            }
        }
        json.addProperty("products_count", count);
        JsonArray subcategories = new JsonArray();
        for (Category child : category.children) {
            subcategories.add(categoryJson(child));
        }
        json.add("subcategories", subcategories);
        return json;
    }

    JsonObject brandJson(Brand brand, String base) {
        JsonObject json = new JsonObject();
        json.addProperty("id", brand.id);
        json.addProperty("name", brand.name);
        json.addProperty("banner", brand.banner == null ? null : base + "images/" + brand.banner);
        return json;
    }
}
