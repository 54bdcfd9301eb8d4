// Stand-in for the app's backend (the maker's server can't be had): the HTTP server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend. {@code POST /api} (or GET with a query string) takes form fields
 * {@code method=EasySupport.X} plus the parameters and always answers HTTP 200 with
 * {@code {"Code":"000","Message":"...","Result":{...}}}; "001".."005" are business errors.
 * {@code /files/NAME} serves uploads, {@code /img/NAME.png} the seed's placeholder pictures and
 * {@code /code/qr|bar/TEXT.png} QR and bar codes.
 */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Orders orders;

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
        this.store = Store.load("http://127.0.0.1:" + http.getAddress().getPort());
        this.orders = new Orders(store);
        new SystemMethods(store).register(handlers);
        new AccountMethods(store).register(handlers);
        new ShopMethods(store).register(handlers);
        new CartMethods(store).register(handlers);
        new CouponMethods(store).register(handlers);
        new OrderMethods(store).register(handlers);
        new PayMethods(store).register(handlers);
        new PointMethods(store).register(handlers);
        new CommentMethods(store).register(handlers);
        new ProductMethods(store).register(handlers);
        new GuiderMethods(store).register(handlers);
        new MessageMethods(store).register(handlers);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            StubServer server;
            try {
                server = new StubServer(http, executor);
            } catch (RuntimeException e) {
                http.stop(0);
                executor.shutdownNow();
                throw e;
            }
            http.createContext("/api", server::api);
            http.createContext("/files/", server::file);
            http.createContext("/img/", server::image);
            http.createContext("/code/", server::code);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL the app posts to (AppSession.serverUrl). */
    public String url() {
        return baseUrl() + "/api";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The H5 base URL the server tells the app at login (h5Domain). */
    public String h5Url() {
        return store.h5Url();
    }

    /** The data, for tests that look at what a call left behind (e.g. the last SMS code). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StubServer server = start(port);
        System.out.println("Stub server: " + server.url());
    }

    // ---- /api ----

    private void api(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            String method = params.remove("method");
            send(ex, 200, "application/json; charset=UTF-8",
                    GSON.toJson(call(method == null ? "" : method, params)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=UTF-8",
                    GSON.toJson(envelope("001", "服务器错误: " + e, new JsonObject())).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs one method on the store and wraps the outcome in the reply envelope. */
    JsonObject call(String method, Map<String, String> params) {
        Handler handler = handlers.get(method);
        if (handler == null) {
            return envelope("001", "未知的接口: " + method, new JsonObject());
        }
        synchronized (store) {
            try {
                orders.expireUnpaid();
                JsonObject result = handler.handle(new Request(method, params, store));
                return envelope("000", "成功", result == null ? new JsonObject() : result);
            } catch (ApiException e) {
                return envelope(e.code, e.getMessage(), e.result);
            }
        }
    }

    private static JsonObject envelope(String code, String message, JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", code);
        reply.addProperty("Message", message);
        reply.add("Result", result);
        return reply;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- /files and /img ----

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data = store.files.get(name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    /** A small solid-colour PNG whose colour comes from the name, so each picture shows. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        // a sized copy (the app's "_200x200.jpg" or "@200w_200h" suffix) is the same picture
        String picture = name.replaceAll("(_\\d+x\\d+(q\\d+)?\\.jpg|@\\d+w_\\d+h)$", "");
        send(ex, 200, "image/png", Pictures.placeholder(picture.hashCode()));
    }

    /** /code/qr/TEXT.png and /code/bar/TEXT.png: QR and bar codes of member and coupon codes. */
    private void code(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/code/".length());
        int slash = path.indexOf('/');
        String kind = slash < 0 ? "" : path.substring(0, slash);
        String text = slash < 0 ? "" : path.substring(slash + 1);
        if (text.endsWith(".png")) {
            text = text.substring(0, text.length() - 4);
        }
        try {
            if ("qr".equals(kind) && !text.isEmpty()) {
                send(ex, 200, "image/png", Pictures.qr(text));
            } else if ("bar".equals(kind) && !text.isEmpty()) {
                send(ex, 200, "image/png", Pictures.bar(text));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (WriterException | IllegalArgumentException e) {
            send(ex, 404, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- plumbing ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
