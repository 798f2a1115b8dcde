/*
 * STAND-IN: the app's ERP/mall server. Not the real
 * server: it answers each request from a JSON data file that a run or test supplies, records every
 * request, and keeps uploaded files by key. Plain JDK (com.sun.net.httpserver) plus Gson.
 *
 * The app reaches it through the JVM property  palerp.server=http://127.0.0.1:PORT
 *
 * Data: { "<Endpoint>": { "<action>": <reply>, ... }, ... }
 *  - Endpoint = the URL path without a leading "api/", doubled slashes ignored, matched
 *    case-insensitively: ".../api//ImChatSession?..." is "ImChatSession"; the update check
 *    "<base>/u/android" is endpoint "u/android".
 *  - Action = the first parameter with an empty value whose name is an action of that endpoint
 *    (e.g. "getOrderList="); otherwise the method name: "GET" (as for the update check),
 *    "POST" or "PUT". An action the data lacks answers {}.
 *  - A reply is written as JSON text; a JSON string is written raw (so "" answers an empty body).
 *    A reply may instead be a list of entries {"when": {param: value}, "body": reply,
 *    "setCookie": "...", "status": 200}; the first entry whose "when" values all equal the
 *    request's parameters is used ("when" may be left out). A list counts as entries only when
 *    every element is an object with a "body" key; any other list is a plain reply.
 *
 * File store (independent of the data):
 *  - POST /Uploader/... (multipart: the part with a filename; any other body: the whole body)
 *    keeps the bytes under a new key, or under ?key=NAME, and answers the upload reply that the
 *    app's DownloadThread parses (fileKey, name, size, type, md5, fileUrl, thumbImgUrl,
 *    fileExInfo, in lower and upper camel case, as the model class is not fixed).
 *  - GET /f/KEY answers the bytes of KEY (fileUrl points there); GET /d/android answers key
 *    "android" (the APK of the update).
 *  - The sign request (endpoint UploadForMobileErp with a fileMd5 parameter) answers
 *    {"Sign": ...} unless the data has a reply for it.
 * GET /_requests answers the record (method, endpoint, action, params, cookie) as JSON.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {

    /** One recorded request. */
    public static final class Request {
        public final String method, endpoint, action, cookie;
        public final Map<String, String> params;

        Request(String method, String endpoint, String action, Map<String, String> params, String cookie) {
            this.method = method;
            this.endpoint = endpoint;
            this.action = action;
            this.params = Collections.unmodifiableMap(params);
            this.cookie = cookie;
        }

        @Override
        public String toString() {
            return method + " " + endpoint + " [" + action + "] " + params + " cookie=" + cookie;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, JsonObject> endpoints = new LinkedHashMap<String, JsonObject>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger keys = new AtomicInteger();

    private StubServer(int port, String dataJson) throws IOException {
        JsonElement data = dataJson == null || dataJson.trim().isEmpty()
                ? new JsonObject() : JsonParser.parseString(dataJson);
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
            endpoints.put(normalize(e.getKey()).toLowerCase(Locale.ROOT), e.getValue().getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) answering from dataJson. */
    public static StubServer start(int port, String dataJson) throws IOException {
        return new StubServer(port, dataJson);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** A copy of the requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void put(String key, byte[] bytes) { files.put(key, bytes); }

    public byte[] get(String key) { return files.get(key); }

    // ---------------------------------------------------------------- handling

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = normalize(ex.getRequestURI().getRawPath());
        String lower = path.toLowerCase(Locale.ROOT);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));

        if (method.equals("GET") && lower.equals("_requests")) {
            send(ex, 200, "application/json", GSON.toJson(requests()).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        if (lower.startsWith("uploader/")) {
            upload(ex, path, params, body, type, cookie);
            return;
        }
        if (lower.equals("d/android") || lower.startsWith("f/")) {
            String key = lower.equals("d/android") ? "android" : decode(path.substring(2));
            requests.add(new Request(method, path, "GET", params, cookie));
            byte[] bytes = files.get(key);
            if (bytes == null) send(ex, 404, "text/plain", new byte[0], null);
            else send(ex, 200, "application/octet-stream", bytes, null);
            return;
        }

        String endpoint = lower.startsWith("api/") ? path.substring(4) : path;
        if (body.length > 0 && !type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        JsonObject actions = endpoints.get(endpoint.toLowerCase(Locale.ROOT));
        String action = null, firstEmpty = null;
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (!p.getValue().isEmpty()) continue;
            if (firstEmpty == null) firstEmpty = p.getKey();
            if (actions != null && key(actions, p.getKey()) != null) {
                action = key(actions, p.getKey());
                break;
            }
        }
        if (action == null && actions != null) action = key(actions, method);
        String recorded = action != null ? action : method.equals("GET") && firstEmpty != null ? firstEmpty : method;
        requests.add(new Request(method, endpoint, recorded, params, cookie));

        JsonElement reply = action == null ? null : actions.get(action);
        if (reply == null && endpoint.equalsIgnoreCase("UploadForMobileErp") && params.containsKey("fileMd5")) {
            JsonObject sign = new JsonObject();
            sign.addProperty("Sign", "standin-sign-" + keys.incrementAndGet());
            sign.addProperty("sign", sign.get("Sign").getAsString());
            reply = sign;
        }
        String setCookie = null;
        int status = 200;
        if (reply != null && isEntryList(reply)) {
            JsonElement chosen = null;
            for (JsonElement e : reply.getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject();
                if (matches(entry.get("when"), params)) {
                    chosen = entry.get("body");
                    if (entry.has("setCookie")) setCookie = entry.get("setCookie").getAsString();
                    if (entry.has("status")) status = entry.get("status").getAsInt();
                    break;
                }
            }
            reply = chosen;
        }
        String text;
        if (reply == null || reply.isJsonNull()) text = "{}";
        else if (reply.isJsonPrimitive() && reply.getAsJsonPrimitive().isString()) text = reply.getAsString();
        else text = GSON.toJson(reply);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), setCookie);
    }

    private void upload(HttpExchange ex, String path, Map<String, String> params, byte[] body, String type,
                        String cookie) throws IOException {
        byte[] bytes = body;
        String name = "";
        String boundary = null;
        for (String piece : type.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary != null) {
            byte[] fileBytes = null;
            for (byte[] part : split(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
                int end = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (end < 0) continue;
                String headers = new String(part, 0, end, StandardCharsets.UTF_8);
                byte[] content = slice(part, end + 4, part.length);
                String field = attribute(headers, "name"), filename = attribute(headers, "filename");
                if (filename != null && fileBytes == null) {
                    fileBytes = content;
                    name = filename;
                } else if (field != null) {
                    params.put(field, new String(content, StandardCharsets.UTF_8));
                }
            }
            bytes = fileBytes != null ? fileBytes : new byte[0];
        }
        String key = params.containsKey("key") ? params.get("key") : "file" + keys.incrementAndGet();
        files.put(key, bytes);
        requests.add(new Request(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, "POST", params, cookie));

        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String fileType = "3", exInfo = "";
        if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
            fileType = "1";
            exInfo = "0*0";
            try {
                BufferedImage img = javax.imageio.ImageIO.read(new ByteArrayInputStream(bytes));
                if (img != null) exInfo = img.getWidth() + "*" + img.getHeight();
            } catch (Exception ignored) {
                // not a readable image: keep 0*0
            }
        } else if (ext.matches("amr|mp3|wav|aac|m4a")) {
            fileType = "2";
        } else if (ext.matches("mp4|3gp|mov|avi")) {
            fileType = "5";
        }
        String url = baseUrl() + "/f/" + key;
        JsonObject reply = new JsonObject();
        both(reply, "fileKey", key);
        reply.addProperty("Key", key);
        both(reply, "name", name);
        both(reply, "size", String.valueOf(bytes.length));
        both(reply, "type", fileType);
        both(reply, "md5", md5(bytes));
        both(reply, "fileUrl", url);
        both(reply, "thumbImgUrl", url);
        both(reply, "fileExInfo", exInfo);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), null);
    }

    // ---------------------------------------------------------------- helpers

    private static void both(JsonObject o, String name, String value) {
        o.addProperty(name, value);
        o.addProperty(Character.toUpperCase(name.charAt(0)) + name.substring(1), value);
    }

    /** The key of o equal to name ignoring case, or null. */
    private static String key(JsonObject o, String name) {
        if (o.has(name)) return name;
        for (String k : o.keySet()) if (k.equalsIgnoreCase(name)) return k;
        return null;
    }

    private static boolean isEntryList(JsonElement reply) {
        if (!reply.isJsonArray() || reply.getAsJsonArray().size() == 0) return false;
        for (JsonElement e : reply.getAsJsonArray()) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("body")) return false;
        }
        return true;
    }

    private static boolean matches(JsonElement when, Map<String, String> params) {
        if (when == null || when.isJsonNull()) return true;
        for (Map.Entry<String, JsonElement> w : when.getAsJsonObject().entrySet()) {
            JsonElement v = w.getValue();
            String want = v.isJsonPrimitive() ? v.getAsString() : v.toString();
            if (!want.equals(params.get(w.getKey()))) return false;
        }
        return true;
    }

    /** Drops leading and trailing slashes and collapses doubled ones. */
    private static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[;:\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static List<byte[]> split(byte[] body, byte[] delimiter) {
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        List<byte[]> parts = new ArrayList<byte[]>();
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < all.length && all[start] == '-' && all[start + 1] == '-') break;
            int lineEnd = indexOf(all, new byte[]{'\r', '\n'}, start);
            if (lineEnd < 0) break;
            int next = indexOf(all, delimiter, lineEnd);
            parts.add(slice(all, lineEnd + 2, next < 0 ? all.length : next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] slice(byte[] a, int from, int to) {
        byte[] r = new byte[Math.max(0, to - from)];
        System.arraycopy(a, from, r, 0, r.length);
        return r;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, String setCookie)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) ex.getResponseHeaders().set("Set-Cookie", setCookie);
        boolean empty = status == 204 || bytes.length == 0;
        ex.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    /** Command line: StubServer PORT DATA_FILE (the stubs/server/run script). */
    public static void main(String[] a) throws Exception {
        if (a.length != 2) {
            System.err.println("usage: StubServer PORT DATA.json");
            System.exit(2);
        }
        String data = new String(Files.readAllBytes(Paths.get(a[1])), StandardCharsets.UTF_8);
        StubServer s = start(Integer.parseInt(a[0]), data);
        System.out.println("stand-in server at " + s.baseUrl() + " (run the app with -Dpalerp.server=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
