/*
 * Answers a search in several steps over the catalogue's products, which Search reads but never
 * changes. First, products outside the caller's scope predicate are dropped. Next, every parsed
 * filter condition must match, since the conditions are ANDed, and every query word must occur in
 * the product's search text, with a plural fallback that drops a final s. Matches are sorted by
 * the optional first comparator, then by the sort keys, then by rank as a tie-break. The sort keys
 * are the call's own, or "_score desc" when there are words, or else defaultSort. Terms
 * aggregations are counted over all matches before paging, so count and buckets cover the whole
 * result. Rows gives an offset and a count that is capped at 3000. Bad input anywhere raises
 * Call.ApiError with status 400.
 */
package com.galradex.stubs.shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * Stand-in for the shop API (stubs/server): product search as the app asks for it. The "q" text
 * (Elasticsearch-escaped by the app), the "filter" conditions joined by " AND " (field:(a b),
 * field:a, field:[a TO b]; category_id matches a whole subtree), the "sort" keys, the "rows"
 * paging ("offset,count" or a bare count) and "aggr" terms aggregations, answered in the search
 * envelope {query, filter, rows, count, aggr, result}.
 */
final class Search {

    static final int PAGE_SIZE = 38;
    static final int MAX_ROWS = 3000;

    private final Catalogue catalogue;
    private final long startMillis;

    Search(Catalogue catalogue, long startMillis) {
        this.catalogue = catalogue;
        this.startMillis = startMillis;
    }

    // ---- rows ----

    /** {offset, count} of a "rows" value: "76,38", a bare "1", or absent (0, 38). */
    static int[] rows(String value) {
        int offset = 0;
        int count = PAGE_SIZE;
        if (value != null && !value.trim().isEmpty()) {
            try {
                String[] parts = value.split(",");
                if (parts.length == 1) {
                    count = Integer.parseInt(parts[0].trim());
                } else {
                    offset = Integer.parseInt(parts[0].trim());
                    count = Integer.parseInt(parts[1].trim());
                }
            } catch (NumberFormatException e) {
                throw new Call.ApiError(400, "rows must be \"offset,count\" or a count");
            }
        }
        return new int[] {Math.max(0, offset), Math.max(0, Math.min(MAX_ROWS, count))};
    }

    static <T> List<T> page(List<T> all, int[] rows) {
        int from = Math.min(rows[0], all.size());
        int to = Math.min(all.size(), from + rows[1]);
        return all.subList(from, to);
    }

    // ---- text query ----

    /** Removes the backslashes the app puts before Elasticsearch's reserved characters. */
    static String unescape(String query) {
        if (query == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            if (c == '\\' && i + 1 < query.length()) {
                c = query.charAt(++i);
            }
            text.append(c);
        }
        return text.toString();
    }

    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** 0 when some word is missing from the product, else higher for words in title and brand. */
    static int score(Catalogue.Product product, List<String> words) {
        int score = 1;
        for (String word : words) {
            String found = product.text.contains(word) ? word
                    : word.length() > 3 && word.endsWith("s") && product.text.contains(word.substring(0, word.length() - 1))
                    ? word.substring(0, word.length() - 1) : null;
            if (found == null) {
                return 0;
            }
            score += product.title.toLowerCase(Locale.ROOT).contains(found) ? 3
                    : product.brand.name.toLowerCase(Locale.ROOT).contains(found) ? 2 : 1;
        }
        return score;
    }

    // ---- filter ----

    static final class Condition {
        final String field;
        final List<String> values = new ArrayList<>();
        Double from;
        Double to;
        boolean range;

        Condition(String field) {
            this.field = field;
        }
    }

    static List<Condition> parseFilters(List<String> filters) {
        List<Condition> conditions = new ArrayList<>();
        for (String filter : filters) {
            for (String part : filter.trim().split("\\s+AND\\s+")) {
                if (!part.trim().isEmpty()) {
                    conditions.add(parseCondition(part.trim()));
                }
            }
        }
        return conditions;
    }

    private static Condition parseCondition(String text) {
        int colon = text.indexOf(':');
        if (colon <= 0) {
            throw new Call.ApiError(400, "Filter condition without a field: " + text);
        }
        Condition condition = new Condition(text.substring(0, colon).trim());
        String value = text.substring(colon + 1).trim();
        if (value.startsWith("[") || value.startsWith("{")) {
            String[] bounds = value.substring(1, value.length() - 1).split("\\s+TO\\s+");
            if (bounds.length != 2) {
                throw new Call.ApiError(400, "Range must be [from TO to]: " + text);
            }
            condition.range = true;
            condition.from = bound(bounds[0], text);
            condition.to = bound(bounds[1], text);
        } else if (value.startsWith("(")) {
            String list = value.endsWith(")") ? value.substring(1, value.length() - 1) : value.substring(1);
            for (String item : list.trim().split("\\s+")) {
                if (!item.isEmpty()) {
                    condition.values.add(unquote(item));
                }
            }
        } else {
            condition.values.add(unquote(value));
        }
        return condition;
    }

    private static Double bound(String value, String condition) {
        value = value.trim();
        if (value.equals("*")) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new Call.ApiError(400, "Range bound is not a number: " + condition);
        }
    }

    private static String unquote(String value) {
        return value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")
                ? value.substring(1, value.length() - 1) : value;
    }

    boolean matches(Condition condition, Catalogue.Product product, Catalogue.Country country) {
        switch (condition.field) {
            case "category_id":
                return condition.values.stream().anyMatch(product::isIn);
            case "brand_id":
                return condition.values.stream().anyMatch(v -> v.equals(String.valueOf(product.brandId))
                        || v.equalsIgnoreCase(product.brand.name));
            case "retailer_name":
            case "retailer_id":
                return condition.values.stream().anyMatch(v -> catalogue.retailerNamed(v) == product.retailer);
            case "discounted_price":
                return inRange(condition, Catalogue.convert(product.discountedPrice, country));
            case "price":
                return inRange(condition, Catalogue.convert(product.price, country));
            case "discount_percentage":
                return inRange(condition, Catalogue.discountPercentage(product.price, product.discountedPrice));
            default:
                throw new Call.ApiError(400, "Unknown filter field: " + condition.field);
        }
    }

    private static boolean inRange(Condition condition, double value) {
        if (!condition.range) {
            return condition.values.stream().anyMatch(v -> {
                try {
                    return Double.parseDouble(v) == value;
                } catch (NumberFormatException e) {
                    throw new Call.ApiError(400, "Not a number: " + v);
                }
            });
        }
        return (condition.from == null || value >= condition.from) && (condition.to == null || value <= condition.to);
    }

    // ---- sort ----

    Comparator<Catalogue.Product> sort(String sort, Map<Catalogue.Product, Integer> scores) {
        Comparator<Catalogue.Product> order = null;
        for (String key : sort.split(",")) {
            String[] parts = key.trim().split("\\s+");
            if (parts[0].isEmpty()) {
                continue;
            }
            ToDoubleFunction<Catalogue.Product> value;
            switch (parts[0]) {
                case "discounted_price":
                    value = p -> p.discountedPrice;
                    break;
                case "price":
                    value = p -> p.price;
                    break;
                case "discount_percentage":
                    value = p -> Catalogue.discountPercentage(p.price, p.discountedPrice);
                    break;
                case "level1Rank":
                case "rank":
                    value = p -> p.rank;
                    break;
                case "_score":
                    value = p -> scores.getOrDefault(p, 1);
                    break;
                case "hasImage":
                    value = p -> p.image == null ? 0 : 1;
                    break;
                case "price_drop_date":
                    value = p -> p.priceDropDaysAgo == null ? Double.NEGATIVE_INFINITY : -p.priceDropDaysAgo;
                    break;
                default:
                    throw new Call.ApiError(400, "Unknown sort field: " + parts[0]);
            }
            Comparator<Catalogue.Product> next = Comparator.comparingDouble(value);
            if (parts.length > 1 && parts[1].equalsIgnoreCase("desc")) {
                next = next.reversed();
            }
            order = order == null ? next : order.thenComparing(next);
        }
        return order;
    }

    // ---- the search ----

    /**
     * Searches the products in {@code scope} with the call's q, filter, sort, rows and aggr.
     * {@code first} (may be null) ranks before the sort; {@code defaultSort} applies when the call
     * names no sort and has no text query.
     */
    JsonObject run(Call call, Catalogue.Country country, Predicate<Catalogue.Product> scope,
                   Comparator<Catalogue.Product> first, String defaultSort) {
        String query = call.query("q");
        List<String> words = words(unescape(query));
        List<String> filters = new ArrayList<>();
        for (String filter : call.queryAll("filter")) {
            if (!filter.trim().isEmpty()) {
                filters.add(filter);
            }
        }
        List<Condition> conditions = parseFilters(filters);
        Map<Catalogue.Product, Integer> scores = new HashMap<>();
        List<Catalogue.Product> found = new ArrayList<>();
        for (Catalogue.Product product : catalogue.products.values()) {
            if (!scope.test(product)) {
                continue;
            }
            boolean ok = true;
            for (Condition condition : conditions) {
                ok &= matches(condition, product, country);
            }
            int score = words.isEmpty() ? 1 : score(product, words);
            if (ok && score > 0) {
                scores.put(product, score);
                found.add(product);
            }
        }
        String sort = call.query("sort") != null ? call.query("sort") : words.isEmpty() ? defaultSort : "_score desc";
        Comparator<Catalogue.Product> order = sort == null ? null : sort(sort, scores);
        if (first != null) {
            order = order == null ? first : first.thenComparing(order);
        }
        Comparator<Catalogue.Product> stable = Comparator.comparingInt(p -> p.rank);
        found.sort(order == null ? stable : order.thenComparing(stable));

        JsonObject aggregations = new JsonObject();
        String aggr = call.query("aggr");
        if (aggr != null) {
            for (String field : aggr.split(",")) {
                if (!field.trim().isEmpty()) {
                    aggregations.add(field.trim(), buckets(field.trim(), found));
                }
            }
        }
        int[] rows = rows(call.query("rows"));
        JsonArray result = new JsonArray();
        for (Catalogue.Product product : page(found, rows)) {
            result.add(catalogue.productJson(product, country, call.base(), startMillis));
        }
        return envelope(query, String.join(" AND ", filters), rows[1], found.size(), aggregations, result);
    }

    static JsonObject envelope(String query, String filter, int rows, int count, JsonObject aggr, JsonArray result) {
        JsonObject json = new JsonObject();
        json.addProperty("query", query == null ? "" : query);
        json.addProperty("filter", filter == null ? "" : filter);
        json.addProperty("rows", rows);
        json.addProperty("count", count);
        json.add("aggr", aggr);
        json.add("result", result);
        return json;
    }

    /** An Elasticsearch terms aggregation: {"buckets":[{"key":..,"doc_count":..}]}. */
    private JsonObject buckets(String field, List<Catalogue.Product> products) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Catalogue.Product product : products) {
            List<String> keys = new ArrayList<>();
            switch (field) {
                case "category_id":
                    for (String id : product.category.lineage) {
                        if (!id.equals(catalogue.root.id)) {
                            keys.add(id);
                        }
                    }
                    break;
                case "brand_id":
                    keys.add(String.valueOf(product.brandId));
                    break;
                case "retailer_name":
                    keys.add(product.retailer.name);
                    break;
                case "retailer_id":
                    keys.add(String.valueOf(product.retailerId));
                    break;
                default:
                    throw new Call.ApiError(400, "Unknown aggregation field: " + field);
            }
            for (String key : keys) {
                counts.merge(key, 1, Integer::sum);
            }
        }
        Map<String, Integer> sorted = new TreeMap<>(counts);
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(sorted.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray buckets = new JsonArray();
        for (Map.Entry<String, Integer> entry : entries) {
            JsonObject bucket = new JsonObject();
            bucket.addProperty("key", entry.getKey());
            bucket.addProperty("doc_count", entry.getValue());
            buckets.add(bucket);
        }
        JsonObject json = new JsonObject();
        json.add("buckets", buckets);
        return json;
    }
}
