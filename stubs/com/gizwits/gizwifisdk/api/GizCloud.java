// Stand-in for the Gizwits cloud's HTTP interface that the app's HttpManage calls (groups and their
// devices, group control, device schedules, device position), served on 127.0.0.1 with the state of
// the stand-in world. Started by the SDK's start call, once per process.
package com.gizwits.gizwifisdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GizCloud implements HttpHandler {
    /** The server is kept process-wide, so every Robolectric sandbox (class loader) reaches the same port. */
    private static final String SERVER = "gizworld.cloud.server";
    private static int port;

    static synchronized void start(String address) {
        HttpServer server = (HttpServer) System.getProperties().get(SERVER);
        try {
            if (server == null) {
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(address).getPort()), 0);
                } catch (BindException e) {
                    // another process holds the configured port: serve on a free one (see GizWorld.cloudPort)
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                }
                server.start();
                System.getProperties().put(SERVER, server);
            } else {
                server.removeContext("/");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", new GizCloud());
        port = server.getAddress().getPort();
    }

    static int port() {
        return port;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String m = ex.getRequestMethod();
        JsonObject body = readBody(ex.getRequestBody());
        String uid = GizWorld.uidOfToken(ex.getRequestHeaders().getFirst("X-User-Token"));
        Object answer;
        int status = 200;
        synchronized (GizWorld.LOCK) {
            if (uid == null) {
                status = 401;
                answer = error(9004, "token invalid");
            } else if (p.length >= 2 && p[0].equals("app") && p[1].equals("groups")) {
                JsonObject group = p.length >= 3 ? groupOf(uid, p[2]) : null;
                if (p.length >= 3 && group == null) {
                    status = 404;
                    answer = error(9100, "group not found");
                } else if (p.length == 2 && m.equals("GET")) {
                    List<JsonObject> list = new ArrayList<>();
                    for (Map<String, Object> g : GizWorld.groups.values()) {
                        if (uid.equals(g.get("uid"))) {
                            list.add(groupJson(g));
                        }
                    }
                    answer = list;
                } else if (p.length == 2 && m.equals("POST")) {
                    answer = addGroup(uid, body);
                } else if (p.length == 3 && m.equals("PUT")) {
                    Map<String, Object> g = GizWorld.groups.get(p[2]);
                    g.put("group_name", body.get("group_name").getAsString());
                    g.put("updated_at", now());
                    answer = groupJson(g);
                } else if (p.length == 3 && m.equals("DELETE")) {
                    GizWorld.groups.remove(p[2]);
                    answer = new JsonObject();
                } else if (p.length == 4 && p[3].equals("devices")) {
                    answer = groupDevices(uid, p[2], m, body);
                    if (answer == null) {
                        status = 400;
                        answer = error(9101, "device not bound to the account");
                    }
                } else if (p.length == 4 && p[3].equals("control") && m.equals("POST")) {
                    control(p[2], body.getAsJsonObject("attrs"));
                    answer = new JsonObject();
                } else {
                    status = 404;
                    answer = error(9000, "no such request");
                }
            } else if (p.length >= 4 && p[0].equals("app") && p[1].equals("devices") && p[3].equals("scheduler")) {
                // Any valid token can read and change any device's schedules here, because there
                // is no check that the device is bound to the token's account. The real cloud
                // answers only for devices bound to the user.
                answer = schedules(p[2], p.length > 4 ? p[4] : null, m, body);
                if (answer == null) {
                    status = 404;
                    answer = error(9102, "schedule not found");
                }
            } else if (p.length == 3 && p[0].equals("app") && p[1].equals("devices") && p[2].equals("position")) {
                // The device is found by mac alone, with no check that the token's account has it
                // bound. An unknown mac still gets HTTP 200, with the body's code set to "404".
                GizWifiDevice d = GizWorld.devices.get(body.get("mac").getAsString());
                JsonObject o = new JsonObject();
                if (d == null) {
                    o.addProperty("code", "404");
                } else {
                    d.located = true;
                    d.latitude = body.has("latitude") ? body.get("latitude").getAsDouble() : null;
                    d.longitude = body.has("longitude") ? body.get("longitude").getAsDouble() : null;
                    o.addProperty("code", "200");
                }
                answer = o;
            } else {
                status = 404;
                answer = error(9000, "no such request");
            }
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        // one request per connection: a kept-alive connection the server has dropped would fail the client's next request
        ex.getResponseHeaders().add("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject addGroup(String uid, JsonObject body) {
        Map<String, Object> g = new ConcurrentHashMap<>();
        String id = GizWorld.newId("g");
        g.put("id", id);
        g.put("group_name", body.get("group_name").getAsString());
        g.put("product_key", body.get("product_key").getAsString());
        g.put("verbose_name", body.get("group_name").getAsString());
        g.put("created_at", now());
        g.put("updated_at", now());
        g.put("uid", uid);
        g.put("dids", new ArrayList<String>());
        GizWorld.groups.put(id, g);
        return groupJson(g);
    }

    /** GET lists the members; POST adds and DELETE removes the dids given (each must be the account's). */
    @SuppressWarnings("unchecked")
    private static Object groupDevices(String uid, String id, String method, JsonObject body) {
        List<String> dids = (List<String>) GizWorld.groups.get(id).get("dids");
        if (method.equals("GET")) {
            List<JsonObject> list = new ArrayList<>();
            for (String did : dids) {
                GizWifiDevice d = byDid(did);
                JsonObject o = new JsonObject();
                o.addProperty("did", did);
                o.addProperty("product_key", d == null ? null : d.productKey);
                o.addProperty("mac", d == null ? null : d.mac);
                o.addProperty("dev_alias", d == null ? null : d.alias);
                list.add(o);
            }
            return list;
        }
        List<String> given = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("dids")) {
            GizWifiDevice d = byDid(e.getAsString());
            if (d == null || !d.owners.contains(uid)) {
                return null;
            }
            given.add(d.did);
        }
        for (String did : given) {
            if (method.equals("POST") && !dids.contains(did)) {
                dids.add(did);
            } else if (method.equals("DELETE")) {
                dids.remove(did);
            }
        }
        JsonObject o = new JsonObject();
        o.add("success", new Gson().toJsonTree(given));
        return o;
    }

    /** Writes the data points to each member device. */
    @SuppressWarnings("unchecked")
    private static void control(String id, JsonObject attrs) {
        ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
        for (Map.Entry<String, JsonElement> e : attrs.entrySet()) {
            data.put(e.getKey(), value(e.getValue()));
        }
        for (String did : (List<String>) GizWorld.groups.get(id).get("dids")) {
            GizWifiDevice d = byDid(did);
            if (d != null) {
                d.write(data, 0);
            }
        }
    }

    /** GET lists, POST adds, PUT changes, DELETE removes a device's schedule items. */
    private static Object schedules(String did, String id, String method, JsonObject body) {
        List<JsonObject> items = GizWorld.schedules.get(did);
        if (items == null) {
            items = new ArrayList<>();
            GizWorld.schedules.put(did, items);
        }
        if (method.equals("GET")) {
            return items;
        }
        if (method.equals("POST")) {
            JsonObject item = body;
            item.addProperty("id", GizWorld.newId("s"));
            item.addProperty("did", did);
            items.add(item);
            return item;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get("id").getAsString().equals(id)) {
                if (method.equals("DELETE")) {
                    items.remove(i);
                    return new JsonObject();
                }
                JsonObject item = body;
                item.addProperty("id", id);
                item.addProperty("did", did);
                items.set(i, item);
                return item;
            }
        }
        return null;
    }

    private static JsonObject groupOf(String uid, String id) {
        Map<String, Object> g = GizWorld.groups.get(id);
        return g != null && uid.equals(g.get("uid")) ? groupJson(g) : null;
    }

    private static JsonObject groupJson(Map<String, Object> g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "group_name", "product_key", "verbose_name", "created_at", "updated_at"}) {
            o.addProperty(k, (String) g.get(k));
        }
        return o;
    }

    private static GizWifiDevice byDid(String did) {
        for (GizWifiDevice d : GizWorld.devices.values()) {
            if (did.equals(d.did)) {
                return d;
            }
        }
        return null;
    }

    /** A data point from JSON: true/false, whole numbers as int, other numbers as double, arrays as binary. */
    static Object value(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            byte[] b = new byte[a.size()];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) a.get(i).getAsInt();
            }
            return b;
        }
        JsonPrimitive v = e.getAsJsonPrimitive();
        if (v.isBoolean()) {
            return v.getAsBoolean();
        }
        if (v.isNumber()) {
            String s = v.getAsString();
            return s.contains(".") || s.contains("e") || s.contains("E") ? (Object) v.getAsDouble() : (Object) v.getAsInt();
        }
        return v.getAsString();
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date());
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String s = buf.toString("UTF-8").trim();
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }
}
