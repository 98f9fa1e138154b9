package com.galradex.stubs.shopapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the shop API (stubs/server): one HTTP exchange, with the request parsed the way
 * the app sends it (path percent-decoded, an embedded "?" merged into the query, form, JSON or
 * multipart bodies, "Bearer" or bare tokens) and the ways the server answers.
 */
final class Call {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An answer with a status and {"message": ...}, thrown anywhere while handling a call. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final HttpExchange exchange;
    final String method;
    /** Decoded path segments, without empty ones. */
    final List<String> path = new ArrayList<>();
    final Map<String, List<String>> query = new LinkedHashMap<>();
    final Map<String, List<String>> form = new LinkedHashMap<>();
    final byte[] body;
    /** Why the body could not be read, or null. */
    String bodyError;
    /** The status answered, once answered. */
    int status;
    private final String contentType;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String decodedPath = decode(exchange.getRequestURI().getRawPath(), false);
        int embeddedQuery = decodedPath.indexOf('?');
        if (embeddedQuery >= 0) {
            // An encoding Uri may have sent "configuration%3FphoneId%3D12": already decoded once.
            for (String pair : decodedPath.substring(embeddedQuery + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    add(query, eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                }
            }
            decodedPath = decodedPath.substring(0, embeddedQuery);
        }
        for (String segment : decodedPath.split("/")) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
        parsePairs(exchange.getRequestURI().getRawQuery(), query);
        body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (!contentType.startsWith("multipart/") && body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (contentType.contains("json") || text.startsWith("{")) {
                JsonElement json;
                try {
                    json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    json = null;
                    bodyError = "The body is not valid JSON";
                }
                if (json != null && json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            add(form, entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            } else {
                parsePairs(text, form);
            }
        }
    }

    // ---- request ----

    String segment(int index) {
        return index < path.size() ? path.get(index) : null;
    }

    /** First value of a query parameter, null when absent. */
    String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    List<String> queryAll(String name) {
        List<String> values = query.get(name);
        return values == null ? Collections.emptyList() : values;
    }

    /** First value of a body parameter (form or JSON), null when absent. */
    String form(String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The access token of an "Authorization: Bearer t" or "Authorization: t" header, or null. */
    String token() {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null) {
            return null;
        }
        header = header.trim();
        if (header.regionMatches(true, 0, "Bearer", 0, 6)) {
            header = header.substring(6).trim();
        }
        return header.isEmpty() || header.equals("null") ? null : header;
    }

    /** "http://host:port/" as the client addressed this server. */
    String base() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    String host() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? "" : host;
    }

    /** The content of the multipart part with this name (or the first file part), or null. */
    byte[] multipartFile(String name) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        // contentType is lower-cased; the boundary keeps its case in the original header.
        String boundary = exchange.getRequestHeaders().getFirst("Content-Type").substring(at + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 maps every byte to one char and back.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        byte[] firstFile = null;
        int start = all.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (all.startsWith("--", partStart)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, partStart);
            if (next < 0) {
                break;
            }
            String part = all.substring(partStart, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                String headers = part.substring(0, headersEnd).toLowerCase(Locale.ROOT);
                byte[] content = part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("name=\"" + name.toLowerCase(Locale.ROOT) + "\"")) {
                    return content;
                }
                if (firstFile == null && headers.contains("filename=")) {
                    firstFile = content;
                }
            }
            start = next + 2;
        }
        return firstFile;
    }

    // ---- response ----

    void json(int status, JsonElement json) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON scalar such as "ok" or 12. */
    void json(int status, Object scalar) throws IOException {
        JsonElement element = scalar instanceof Number ? new JsonPrimitive((Number) scalar)
                : new JsonPrimitive(String.valueOf(scalar));
        json(status, element);
    }

    void message(int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        json(status, error);
    }

    void text(int status, String contentType, String text) throws IOException {
        send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    void redirect(String location) throws IOException {
        status = 302;
        exchange.getResponseHeaders().set("Location", location);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    void send(int status, String contentType, byte[] content) throws IOException {
        this.status = status;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        if (content.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        }
        exchange.close();
    }

    // ---- helpers ----

    private static void parsePairs(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            add(into, key, value);
        }
    }

    private static void add(Map<String, List<String>> map, String key, String value) {
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    /** Percent-decoding as UTF-8; "+" is a space only in query and form text. */
    static String decode(String text, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length() && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2))) {
                out.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < text.length()) {
                    bytes = text.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                out.write(bytes, 0, bytes.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
