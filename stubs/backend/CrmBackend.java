// Stand-in for the CRM backend (the app's HTTP API server), which can't be had here. It serves on
// 127.0.0.1 every path the app calls, from an in-memory store seeded from backend/crm-seed.json,
// and answers in the envelopes the app reads (RequestBean {code,msg,data}; upload {status,fileName}).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rules: every /ybb/ path needs the header "token" of a known user, else code 1002; claiming a
 * honeycomb marks it claimed (up to the user's receiveLimit); customers are those of the honeycomb
 * named by the header "honeycombId"; a multipart POST to any path stores its files, served back
 * under /files/; a path with a throttle rule answers with the limit-* headers; any other /ybb/ path
 * echoes the request.
 */
public final class CrmBackend {

    private static CrmBackend running;

    /** The base address, also set as the system property "ybb.host" the app reads. */
    public final String host;
    private final HttpServer server;
    private final JsonObject store;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private CrmBackend() throws IOException {
        try (InputStream in = CrmBackend.class.getResourceAsStream("/backend/crm-seed.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> f : store.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the server once per process (a free port) and points "ybb.host" at it. */
    public static synchronized CrmBackend start() throws IOException {
        if (running == null) {
            running = new CrmBackend();
            System.setProperty("ybb.host", running.host);
        }
        return running;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            for (JsonElement e : store.getAsJsonArray("throttles")) {
                JsonObject rule = e.getAsJsonObject();
                if (rule.get("path").getAsString().equals(path)) {
                    ex.getResponseHeaders().add("limit-code", rule.get("code").getAsString());
                    ex.getResponseHeaders().add("limit-restart", String.valueOf(System.currentTimeMillis() + rule.get("seconds").getAsLong() * 1000));
                    ex.getResponseHeaders().add("limit-target", rule.get("target").getAsString());
                    ex.getResponseHeaders().add("limit-toast", URLEncoder.encode(rule.get("toast").getAsString(), "UTF-8"));
                }
            }
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else if ("POST".equals(method) && contentType != null && contentType.startsWith("multipart/form-data")) {
                json(ex, upload(contentType, body));
            } else if (path.startsWith("/ybb/")) {
                JsonObject user = userOf(ex.getRequestHeaders().getFirst("token"));
                json(ex, user == null ? envelope(1002, null, null) : api(ex, path, method, body, user));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonObject api(HttpExchange ex, String path, String method, byte[] body, JsonObject user) {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String honeycombId = ex.getRequestHeaders().getFirst("honeycombId");
        switch (path) {
            case "/ybb/app/v1/showList":
                return envelope(1000, null, showList());
            case "/ybb/honeycomb/v1/getRegionCenter": {
                JsonObject region = store.getAsJsonObject("region").deepCopy();
                int free = 0;
                for (JsonElement h : store.getAsJsonArray("honeycombs")) {
                    free += h.getAsJsonObject().has("claimedBy") ? 0 : 1;
                }
                region.addProperty("honeycombCount", free);
                return envelope(1000, null, region);
            }
            case "/ybb/honeycomb/v1/queryHoneycombCenterList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("honeycombs")) {
                    JsonObject h = e.getAsJsonObject();
                    JsonObject point = new JsonObject();
                    point.add("id", h.get("id"));
                    point.add("honeycombName", h.get("honeycombName"));
                    point.addProperty("customerCount", customersOf(h.get("id").getAsString()).size());
                    point.add("latitude", h.get("latitude"));
                    point.add("longitude", h.get("longitude"));
                    point.addProperty("isClaim", h.has("claimedBy"));
                    list.add(point);
                }
                return envelope(1000, null, list);
            }
            case "/ybb/honeycomb/v1/receiveHoneycomb": {
                JsonObject h = honeycomb(honeycombId);
                if (h == null) {
                    return envelope(1001, "蜂窝区域不存在", null);
                }
                if (h.has("claimedBy")) {
                    return envelope(1001, "该区域已被认领", null);
                }
                int claimed = 0;
                for (JsonElement e : store.getAsJsonArray("honeycombs")) {
                    JsonElement by = e.getAsJsonObject().get("claimedBy");
                    claimed += by != null && by.equals(user.get("oaId")) ? 1 : 0;
                }
                if (claimed >= user.get("receiveLimit").getAsInt()) {
                    return envelope(1001, "您目前的等级最多可以认领" + claimed + "个区域", null);
                }
                h.add("claimedBy", user.get("oaId"));
                return envelope(1000, "认领成功", h.get("id").getAsString());
            }
            case "/ybb/customer/v1/queryCustomerByHoneycomb": {
                if (honeycomb(honeycombId) == null) {
                    return envelope(1001, "蜂窝区域不存在", null);
                }
                JsonArray list = new JsonArray();
                for (JsonObject c : customersOf(honeycombId).values()) {
                    JsonObject item = new JsonObject();
                    item.add("id", c.get("id"));
                    item.add("customerName", c.get("customerName"));
                    item.add("address", c.get("address"));
                    if (query.containsKey("latitude") && query.containsKey("longitude")) {
                        item.addProperty("distance", metres(Double.parseDouble(query.get("latitude")), Double.parseDouble(query.get("longitude")),
                                c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()));
                    }
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("receiveLimit", user.get("receiveLimit"));
                data.add("customerList", list);
                return envelope(1000, null, data);
            }
            case "/ybb/customer/v1/queryCustomerContactList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("contacts")) {
                    if (e.getAsJsonObject().get("customerId").getAsString().equals(query.get("customerId"))) {
                        list.add(e);
                    }
                }
                return envelope(1000, null, list);
            }
            default: {
                JsonObject echo = new JsonObject();
                echo.addProperty("method", method);
                echo.addProperty("path", path);
                echo.add("query", gson.toJsonTree(query));
                echo.addProperty("body", new String(body, StandardCharsets.UTF_8));
                return envelope(1000, null, echo);
            }
        }
    }

    private JsonObject showList() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            long day = System.currentTimeMillis() + ad.get("dayOffset").getAsLong() * 24 * 3600 * 1000;
            row.addProperty("showDay", new SimpleDateFormat("yyyy-MM-dd").format(new Date(day)));
            row.addProperty("url", host + "/files/" + ad.get("file").getAsString());
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        return data;
    }

    /** Stores each file part; answers the addresses in the upload envelope. */
    private JsonObject upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonArray names = new JsonArray();
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = filename.matcher(split < 0 ? "" : part.substring(0, split));
            if (m.find()) {
                String name = files.size() + "-" + m.group(1);
                String content = part.substring(split + 4, part.length() - 2);
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                names.add(host + "/files/" + name);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", names.size() > 0 ? "success" : "fail");
        answer.add("fileName", names);
        return answer;
    }

    private JsonObject userOf(String token) {
        for (JsonElement e : store.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject honeycomb(String id) {
        for (JsonElement e : store.getAsJsonArray("honeycombs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, JsonObject> customersOf(String honeycombId) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonElement e : store.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("honeycombId").getAsString().equals(honeycombId)) {
                found.put(c.get("id").getAsString(), c);
            }
        }
        return found;
    }

    private static long metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", new Gson().toJsonTree(data));
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private void json(HttpExchange ex, JsonObject answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
