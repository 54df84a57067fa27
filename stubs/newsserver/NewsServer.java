// Stand-in for the news server (api/upload/test.newsapp.example, api.newsportal.example) and the statistics collector: HTTP on loopback, answers from news-data.json.
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's news server. Every host the app names is served alike: only path and parameters count.
 * Start with {@link #start(int)}; point the app at {@link #baseUrl()} with -Dncdz.server=&lt;baseUrl&gt;.
 */
public class NewsServer {

    public static final String DEFAULT_DATA = "stubs/newsserver/news-data.json";

    private final HttpServer http;
    private final ExecutorService pool;
    private final NewsStore store;

    private NewsServer(HttpServer http, ExecutorService pool, NewsStore store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data file at {@value #DEFAULT_DATA}. */
    public static NewsServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static NewsServer start(int port, String dataPath) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        // Binds the loopback address only, so nothing off this machine can reach it; with port 0
        // the system picks a free port, and baseUrl reads that port back.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "news-server");
            t.setDaemon(true);
            return t;
        });
        NewsServer server = new NewsServer(http, pool, new NewsStore(data));
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What the statistics collector got: each post to /event/* or /data/* as its parameters plus "path", oldest first. */
    public List<Map<String, String>> batches() {
        synchronized (store) {
            return store.batches();
        }
    }

    /** Arguments: [port] [data file], in any order; port 8123 by default. */
    public static void main(String[] args) throws IOException {
        int port = 8123;
        String data = DEFAULT_DATA;
        for (String a : args) {
            if (a.matches("\\d+")) port = Integer.parseInt(a);
            else data = a;
        }
        NewsServer server = start(port, data);
        System.out.println("News server at " + server.baseUrl() + " (run the app with -Dncdz.server=" + server.baseUrl() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        NewsStore.Reply reply;
        try {
            URI uri = ex.getRequestURI(); // "//version/x" reads as authority "version" and path "/x"
            // The host is ignored: an authority that lands in front of the path is put back onto
            // it and runs of slashes collapse, so "//version/getVersion" and "/version/getVersion"
            // reach the same handler whichever host the app named.
            String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + uri.getRawPath()).replaceAll("/{2,}", "/");
            Map<String, String> params = new HashMap<>();
            Map<String, NewsStore.Upload> files = new HashMap<>();
            parseForm(uri.getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (type != null && type.contains("json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            synchronized (store) {
                reply = store.answer(path, params, files, baseUrl()).servedAt(baseUrl());
            }
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 0);
            error.addProperty("msg", String.valueOf(e));
            reply = new NewsStore.Reply(500, error);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts into params, file parts into files (by part name). */
    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, NewsStore.Upload> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(head, "name");
            if (name == null) continue;
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                files.put(name, new NewsStore.Upload(fileName, m.find() ? m.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }
}
