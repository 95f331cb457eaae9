// Stand-in for the app's backend server (which can't be had here): a small HTTP server on
// 127.0.0.1 that answers the POST endpoints of RequestServerApiInterface with JSON shaped as
// APIResponse reads it ({"Result":1,"Reason":...,"ErrCode":...,"data":...}), from in-memory state
// (StubState), and serves its placeholder images at GET /img/<name>.png. The app is pointed at it
// with the system property aiart.server.url = baseUrl().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final StubState state;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StubServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.state = new StubState("http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer server = new StubServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the value for the aiart.server.url property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The only way a user becomes paid: a store purchase of productId by userId went through. */
    public void markPaid(String userId, String productId) {
        state.markPaid(userId, productId);
    }

    /** Pays the weekly subscription for userId. */
    public void markPaid(String userId) {
        markPaid(userId, "aiart_weekly");
    }

    /** The next call of path answers an error (Result 0, ErrCode 500) instead of its data. */
    public void failNext(String path) {
        failNext(path, 500, "forced failure");
    }

    public void failNext(String path, int errCode, String reason) {
        state.failNext(path, errCode, reason);
    }

    /** The user id the last device activation handed out, or null. */
    public String lastUserId() {
        return state.lastUserId();
    }

    /** How many calls path has had. */
    public int hits(String path) {
        return state.hits(path);
    }

    /** Sets the announcement config/announce returns; a null title and content clears it. */
    public void setAnnouncement(String title, String content) {
        synchronized (state) {
            state.announcement = title == null && content == null ? null
                    : StubState.m("title", title, "content", content, "closeBtnAction", "close");
        }
    }

    /** Sets one entry of the config/globalapp answer; a null value gives back the default. */
    public void setConfig(String key, Object value) {
        synchronized (state) {
            if (value == null) state.configSet.remove(key);
            else state.configSet.put(key, value);
        }
    }

    /** The A/B group (busTag) the experiment endpoints answer for scene; null gives back "default". */
    public void setSceneTag(String scene, String busTag) {
        synchronized (state) {
            if (busTag == null) state.sceneTags.remove(scene);
            else state.sceneTags.put(scene, busTag);
        }
    }

    /** Generations whose prompt holds word come back flagged by the content check (antiFrud 1); null flags none. */
    public void setFlaggedWord(String word) {
        synchronized (state) {
            state.flaggedWord = word;
        }
    }

    /** While set, a photo pack ends failed (state 3) when its polls are done instead of made. */
    public void setCollectionsFail(boolean fail) {
        synchronized (state) {
            state.collectionsFail = fail;
        }
    }

    /** How many progress polls a generation takes to finish (default 3). */
    public void setPollsToFinish(int polls) {
        synchronized (state) {
            state.pollsToFinish = Math.max(1, polls);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                image(ex, path.substring(5));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = state.answer(path, body, ex.getRequestHeaders().getFirst("deviceId"));
            send(ex, 200, "application/json;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json;charset=utf-8",
                    StubState.envelope(StubState.FAILED, "server error: " + e, 500, null).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] bytes = name.matches("[A-Za-z0-9_.-]+\\.(png|jpg|jpeg|webp|mp4)")
                ? files.computeIfAbsent(name, Placeholder::forName) : null;
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "image/png", bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server on the port given as the first argument (default 0) until killed. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
