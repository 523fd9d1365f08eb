/*
 * Stand-in for the app's REST backend (every host under /multi-service/public/api/) and for
 * Google's geocode web API. A small HTTP server on 127.0.0.1 that routes on the path alone, keeps
 * its data in memory, seeded from stubs/backend-data.json, and does each call's work on that data.
 * Point the app at it with the system property backend.url (see ApiManagerNew).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    public static final String API = "/multi-service/public/api/";

    /** One endpoint: returns the reply's data, or throws Failure for a result "0". */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A refused call: the reply is {"result":"0","message":...}. */
    public static class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    /** One request: its fields (query, form, JSON body or multipart), files and caller. */
    public class Call {
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject json = new JsonObject();
        final Map<String, String> headers = new HashMap<>();
        public String message = "OK";

        Call(String path) {
            this.path = path;
        }

        /** A field from the form, the query, the multipart parts or the JSON body. */
        public String param(String name) {
            if (fields.containsKey(name)) {
                return fields.get(name);
            }
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String require(String name) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure("The " + name + " field is required.");
            }
            return value;
        }

        /** The user whose access token came in the Authorization header. */
        public JsonObject user() {
            String auth = headers.getOrDefault("authorization", "");
            String token = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
            Integer id = tokens.get(token);
            if (id == null) {
                throw new Failure("Unauthenticated.");
            }
            return Data.byId(data.getAsJsonArray("users"), id);
        }
    }

    public final JsonObject data;
    /** Billing switch: card and mobile-money charges answer unpaid unless test code sets this. */
    public boolean paid;
    final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public BackendServer(JsonObject data) {
        this.data = data;
        MultiServiceRoutes.register(this);
        AccountRoutes.register(this);
        FoodRoutes.register(this);
        HandymanRoutes.register(this);
        TaxiRoutes.register(this);
        DeliveryRoutes.register(this);
        GroceryRoutes.register(this);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with the seed data file. */
    public static BackendServer start(int port) throws IOException {
        String file = System.getProperty("backend.data", "stubs/backend-data.json");
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        BackendServer backend = new BackendServer(seed);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an endpoint by its path below /multi-service/public/api/, or a full path. */
    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : API + path, route);
    }

    /** A charge through a billing service: refused unless the switch is set paid. */
    public void charge() {
        if (!paid) {
            throw new Failure("The payment was not completed.");
        }
    }

    /** A new access token for the user. */
    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public void revokeToken(Call call) {
        tokens.remove(call.headers.getOrDefault("authorization", "").replace("Bearer ", ""));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Call call = new Call(path);
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), call.fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = call.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/json") && body.length > 0) {
            call.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), call.fields);
        }
        Route route = routes.get(path);
        if (route == null) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (e.getKey().endsWith("/*") && path.startsWith(e.getKey().substring(0, e.getKey().length() - 1))) {
                    route = e.getValue();
                }
            }
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        if (route == null) {
            status = 404;
            reply.addProperty("result", "0");
            reply.addProperty("message", "No route for " + path);
        } else {
            try {
                Object result;
                synchronized (this) {
                    result = route.handle(call);
                }
                if (result instanceof JsonObject && ((JsonObject) result).has("status")) {
                    reply = (JsonObject) result;   // a Google web-API reply goes out as it is
                } else {
                    reply.addProperty("result", "1");
                    reply.addProperty("message", call.message);
                    reply.add("data", new Gson().toJsonTree(result));
                }
            } catch (Failure f) {
                reply.addProperty("result", "0");
                reply.addProperty("message", f.getMessage());
            } catch (Exception e) {
                status = 500;
                reply.addProperty("result", "0");
                reply.addProperty("message", "" + e);
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in until the process is stopped: java backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + backend.url());
    }
}
