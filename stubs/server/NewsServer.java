// Stand-in for the news API server this machine lacks: a small JDK HTTP server that computes every
// answer from data.json beside it and from what it is sent. Run: java stubs/server/NewsServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public class NewsServer {
    private final Map<String, Object> data;
    private final List<Map<String, Object>> items = new ArrayList<>();
    private final Map<String, Integer> clicks = new HashMap<>(), praises = new HashMap<>();
    private final Map<String, List<Object>> comments = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private int commentSeq = 100;
    private HttpServer http;
    private ExecutorService pool;

    @SuppressWarnings("unchecked")
    public NewsServer(File dataDir) throws IOException {
        data = (Map<String, Object>) parse(new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()), StandardCharsets.UTF_8));
        for (Object o : (List<Object>) data.get("items")) {
            items.add((Map<String, Object>) o);
        }
        Map<String, Object> seed = (Map<String, Object>) data.get("comments");
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            comments.put(e.getKey(), new ArrayList<>((List<Object>) e.getValue()));
        }
    }

    public static void main(String[] args) throws IOException {
        NewsServer server = new NewsServer(new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("News server on http://127.0.0.1:" + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765) + "/");
    }

    public int start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "news-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        return getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address it serves, once started. */
    public String base() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Starts on a free port with the data beside this file and points the app at it (the setting zenbefen.api.base). */
    public static NewsServer startForApp() throws IOException {
        NewsServer server = new NewsServer(new File("stubs/server"));
        server.start(0);
        System.setProperty("zenbefen.api.base", server.base());
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The params of each request received on this path (no leading slash), oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = new LinkedHashMap<>();
        params(ex.getRequestURI().getRawQuery(), q);
        if ("POST".equals(ex.getRequestMethod())) {
            params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
        }
        String base = base();
        Object out;
        synchronized (this) {
            received.putIfAbsent(path, new ArrayList<>());
            received.get(path).add(q);
            out = answer(path, q);
        }
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("media/") || path.equals("files/app.apk")) {
            send(ex, 200, "application/octet-stream", path.startsWith("media/") ? silentWav() : "APK stand-in\n".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            String error = out instanceof Map ? (String) ((Map<?, ?>) out).get("error") : null;
            int code = error == null ? 200 : error.startsWith("missing") ? 400 : 404;
            send(ex, code, "application/json; charset=utf-8", json(out).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private Object answer(String path, Map<String, String> q) {
        Map<String, Object> item = find(q.containsKey("id") ? q.get("id") : q.get("content_id"));
        String key = item != null ? (String) item.get("id") : q.get("content_id");
        switch (path) {
            case "columns":
                Object cols = ((Map<String, Object>) data.get("columns")).get(q.get("module"));
                return cols == null ? new ArrayList<>() : cols;
            case "news_list":
            case "search":
                String word = q.get("key");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> it : items) {
                    boolean hit = path.equals("search") ? word != null && !word.isEmpty() && (str(it, "title").contains(word) || str(it, "brief").contains(word))
                            : str(it, "column_id").equals(q.get("column_id"));
                    if (hit) {
                        Map<String, Object> v = view(it, false);
                        if (word != null) {
                            v.put("title", str(it, "title").replace(word, "<em>" + word + "</em>"));
                        }
                        list.add(v);
                    }
                }
                list.sort((a, b) -> Long.compare(num(b, "publish_time"), num(a, "publish_time")));
                return page(list, q);
            case "detail":
                return item == null ? error("not found") : view(item, true);
            case "click":
                return item == null ? error("not found") : map("click_num", String.valueOf(bump(clicks, item, "click_num")));
            case "praise":
                return item == null ? error("not found") : map("praise_num", String.valueOf(bump(praises, item, "praise_num")));
            case "comment_count":
                return map("comment_num", String.valueOf(comments(key).size()));
            case "comment_list":
                return page(comments(key), q);
            case "comment_create":
            case "quick_comment":
                if (isEmpty(q.get("content")) || isEmpty(key)) {
                    return error("missing content or content_id");
                }
                Map<String, Object> c = map("id", String.valueOf(++commentSeq));
                c.put("content", q.get("content"));
                c.put("username", isEmpty(q.get("username")) ? "游客" : q.get("username"));
                c.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                comments(key).add(0, c);
                Map<String, Object> made = map("id", c.get("id"));
                made.put("content_id", q.get("content_id"));
                return made;
            case "report":
                return map("success", "1");
            case "credit":
                if (isEmpty(q.get("operation"))) {
                    return error("missing operation");
                }
                Map<String, Object> credit = map("success", "1");
                credit.put("operation", q.get("operation"));
                return credit;
            case "area":
            case "version":
                return data.get(path);
            case "local_column":
                for (Object p : (List<Object>) data.get("area")) {
                    for (Object o : (List<Object>) ((Map<String, Object>) p).get("childs_column_data")) {
                        Map<String, Object> city = (Map<String, Object>) o;
                        if (isEmpty(q.get("city")) || str(city, "city").equals(q.get("city"))) {
                            Map<String, Object> tab = map("id", city.get("column_id"));
                            tab.put("name", city.get("city"));
                            tab.put("link_url", "{base}news_list?column_id=" + city.get("column_id") + "&localColumn=1");
                            return tab;
                        }
                    }
                }
                return error("not found");
            case "notify":
                Map<String, Object> n = (Map<String, Object>) ((Map<String, Object>) data.get("notify")).get(q.get("column_id"));
                Map<String, Object> notify = map("content", n == null ? null : n.get("content"));
                notify.put("content2", n == null ? null : n.get("content2"));
                return notify;
            default:
                return error("not found");
        }
    }

    private Map<String, Object> find(String id) {
        for (Map<String, Object> it : items) {
            if (id != null && (id.equals(it.get("id")) || id.equals(it.get("content_id")))) {
                return it;
            }
        }
        return null;
    }

    /** A copy of the item with its live counters; lists leave out the detail-only fields. */
    private Map<String, Object> view(Map<String, Object> it, boolean detail) {
        Map<String, Object> v = new LinkedHashMap<>(it);
        if (!detail) {
            v.keySet().removeAll(java.util.Arrays.asList("content", "material", "content_material_list", "custom_ad"));
        }
        String id = str(it, "id");
        v.put("click_num", String.valueOf(clicks.containsKey(id) ? clicks.get(id) : num(it, "click_num")));
        v.put("praise_num", String.valueOf(praises.containsKey(id) ? praises.get(id) : num(it, "praise_num")));
        v.put("comment_num", String.valueOf(comments(id).size()));
        return v;
    }

    private int bump(Map<String, Integer> counters, Map<String, Object> it, String field) {
        String id = str(it, "id");
        int n = (counters.containsKey(id) ? counters.get(id) : (int) num(it, field)) + 1;
        counters.put(id, n);
        return n;
    }

    private List<Object> comments(String key) {
        String id = String.valueOf(key);
        comments.putIfAbsent(id, new ArrayList<>());
        return comments.get(id);
    }

    private static List<Object> page(List<?> list, Map<String, String> q) {
        int offset = Math.min(list.size(), Math.max(0, toInt(q.get("offset"), 0)));
        int count = Math.max(0, toInt(q.get("count"), 20));
        return new ArrayList<Object>(list.subList(offset, Math.min(list.size(), offset + count)));
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> error(String message) {
        return map("error", message);
    }

    private static String str(Map<String, Object> m, String key) {
        return m.get(key) == null ? "" : String.valueOf(m.get(key));
    }

    private static long num(Map<String, Object> m, String key) {
        return toInt(str(m, key), 0);
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void params(String raw, Map<String, String> into) throws IOException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A 64x48 PNG of one colour, its hue taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Half a second of silence as an 8 kHz, 8-bit mono WAV. */
    private static byte[] silentWav() {
        int n = 4000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    // Minimal JSON: objects become LinkedHashMap, arrays ArrayList, numbers BigDecimal.
    static Object parse(String s) {
        return value(s, new int[]{0});
    }

    private static Object value(String s, int[] p) {
        skip(s, p);
        char c = s.charAt(p[0]);
        if (c == '{' || c == '[') {
            p[0]++;
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            skip(s, p);
            char end = c == '{' ? '}' : ']';
            while (s.charAt(p[0]) != end) {
                if (c == '{') {
                    String k = (String) value(s, p);
                    skip(s, p);
                    p[0]++; // ':'
                    m.put(k, value(s, p));
                } else {
                    l.add(value(s, p));
                }
                skip(s, p);
                if (s.charAt(p[0]) == ',') {
                    p[0]++;
                    skip(s, p);
                }
            }
            p[0]++;
            return c == '{' ? m : l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            while ((c = s.charAt(++p[0])) != '"') {
                if (c == '\\') {
                    c = s.charAt(++p[0]);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(p[0] + 1, p[0] + 5), 16);
                        p[0] += 4;
                    } else if ("nrtbf".indexOf(c) >= 0) {
                        c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                    }
                }
                b.append(c);
            }
            p[0]++;
            return b.toString();
        }
        int start = p[0];
        while (p[0] < s.length() && ",]} \t\r\n".indexOf(s.charAt(p[0])) < 0) {
            p[0]++;
        }
        String w = s.substring(start, p[0]);
        return w.equals("null") ? null : w.equals("true") || w.equals("false") ? Boolean.valueOf(w) : new BigDecimal(w);
    }

    private static void skip(String s, int[] p) {
        while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) {
            p[0]++;
        }
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o instanceof Map || o instanceof List) {
            boolean isMap = o instanceof Map;
            b.append(isMap ? '{' : '[');
            String sep = "";
            for (Object e : isMap ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
                b.append(sep);
                sep = ",";
                if (isMap) {
                    write(b, ((Map.Entry<?, ?>) e).getKey());
                    b.append(':');
                    e = ((Map.Entry<?, ?>) e).getValue();
                }
                write(b, e);
            }
            b.append(isMap ? '}' : ']');
        } else if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        } else {
            b.append(o); // numbers, booleans, null
        }
    }
}
