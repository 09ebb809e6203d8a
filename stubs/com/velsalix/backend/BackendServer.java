// The backend replacement: stands in for the app's REST server, which can't be had. An HTTP server
// on 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps its state in memory and
// computes each answer from the request and what it stored. Routes live in one class per area
// (UserRoutes, MasterRoutes, PremiumRoutes, FileRoutes); a later area adds its class to start().
// The app sends no auth header, so a handler resolves the caller from the id in the path.
package com.velsalix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okio.Okio;

public class BackendServer {

    /** One route's work: the answer computed from the request. */
    public interface Handler { Reply handle(Req r); }

    private HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    final Store store = new Store();

    public static BackendServer start() throws IOException {
        final BackendServer b = new BackendServer();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        b.server.createContext("/", b::exchange);
        // a thread per exchange: a client that never sends its request (e.g. TLS to this plain
        // HTTP server) must not hold up the others
        b.server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        b.server.start();
        UserRoutes.register(b);
        MasterRoutes.register(b);
        PremiumRoutes.register(b);
        FileRoutes.register(b);
        FeedRoutes.register(b);
        ProfileRoutes.register(b);
        ReferralRoutes.register(b);
        ChatRoutes.register(b);
        JobRoutes.register(b);
        ContactRoutes.register(b);
        MoreRoutes.register(b);
        RewardsRoutes.register(b);
        NotificationRoutes.register(b);
        CallerIdRoutes.register(b);
        return b;
    }

    /** Base URL ending in '/': the value for RestClient.ROOT. */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void shutdown() { server.stop(0); }

    /** The last OTP "sent" by SMS to this mobile number, or null. */
    public synchronized String lastOtp(String mobile) { return store.otps.get(mobile); }


    /** The configuration GET /api/v1/configuration serves; tests may change it. */
    public JsonObject config() { return store.config; }

    /** Adds a route: verb, path with {name} segments, handler. */
    public void route(String method, String path, Handler h) {
        routes.add(new Object[]{method, path.substring(1).split("/"), h});
    }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] raw;
        try (InputStream is = ex.getRequestBody()) { raw = Okio.buffer(Okio.source(is)).readByteArray(); }
        String body = new String(raw, StandardCharsets.UTF_8);
        String q = ex.getRequestURI().getRawQuery();
        HttpUrl url = HttpUrl.get(url().replaceFirst("/$", "") + ex.getRequestURI().getRawPath() + (q == null ? "" : "?" + q));
        Reply reply;
        byte[] out;
        synchronized (this) {  // the body may be a stored object: serialize it before anyone changes it
            reply = dispatch(ex.getRequestMethod(), url, body, raw);
            out = reply.raw != null ? reply.raw : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(reply.code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Reply dispatch(String method, HttpUrl url, String body, byte[] raw) {
        List<String> segs = url.pathSegments();
        Reply reply = null;
        for (Object[] rt : routes) {
            String[] tpl = (String[]) rt[1];
            if (!rt[0].equals(method) || tpl.length != segs.size()) continue;
            Map<String, String> params = new HashMap<>();
            int i = 0;
            for (; i < tpl.length; i++) {
                if (tpl[i].startsWith("{")) params.put(tpl[i].substring(1, tpl[i].length() - 1), segs.get(i));
                else if (!tpl[i].equals(segs.get(i))) break;
            }
            if (i < tpl.length) continue;
            try {
                reply = ((Handler) rt[2]).handle(new Req(method, url, params, body, raw));
            } catch (RuntimeException e) {  // a malformed id, number or body
                reply = Reply.error(400, e.toString());
            }
            break;
        }
        if (reply == null) reply = Reply.error(404, "no route " + method + " " + url.encodedPath());
        System.out.println("backend " + method + " " + url.encodedPath() + " " + reply.code);
        return reply;
    }

    /** What a handler gets: path params, query and body of one request. */
    public static final class Req {
        public final String method;
        public final HttpUrl url;
        private final Map<String, String> params;
        public final String body;
        /** The body as sent (a file, for the S3 routes). */
        public final byte[] bytes;

        Req(String method, HttpUrl url, Map<String, String> params, String body, byte[] bytes) {
            this.method = method; this.url = url; this.params = params; this.body = body; this.bytes = bytes;
        }
        public String param(String name) { return params.get(name); }
        public long id(String name) { return Long.parseLong(params.get(name)); }
        public String query(String name) { return url.queryParameter(name); }
        public JsonObject json() { return JsonParser.parseString(body).getAsJsonObject(); }
    }

    /** A status and a JSON body. */
    public static final class Reply {
        final int code;
        final JsonElement body;
        byte[] raw;
        String type = "application/json";
        final Map<String, String> headers = new HashMap<>();

        Reply(int code, JsonElement body) { this.code = code; this.body = body; }
        /** A body of bytes (a stored file) of this content type. */
        public static Reply bytes(byte[] data, String type) {
            Reply r = new Reply(200, null);
            r.raw = data;
            r.type = type;
            return r;
        }
        public Reply header(String name, String value) { headers.put(name, value); return this; }
        public static Reply ok(JsonElement body) { return new Reply(200, body); }
        public static Reply ok(boolean value) { return new Reply(200, new JsonPrimitive(value)); }
        public static Reply error(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", message);
            return new Reply(code, o);
        }
        /** A JSON object of alternating keys and values (strings, numbers, booleans). */
        public static Reply map(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Store.json(kv[i + 1]));
            return ok(o);
        }
    }
}
