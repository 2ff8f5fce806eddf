/*
 * Stub server: a small stand-in for the two servers that the app talks to and that can't be had here.
 * - the shop's server, www.shopapp.example: /mobile/index.php?act=seller&op=login and op=changepwd over https
 *   (127.0.0.1:443), and the store pictures under /data/upload/shop/store/ over http (127.0.0.1:80);
 * - the update server, api.shopapp.example over https (127.0.0.1:443): /checkupdate?id=&package= and the
 *   release files under /download/.
 * Its sellers and releases stand in shop.tsv beside this file, with the files that they name. Passwords are
 * checked against it, and a changed one is kept in memory for the next login. The tests start and stop it;
 * the hosts file beside it points those names at 127.0.0.1, and the build makes the https key (target/stub.p12).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopStub {
    static final File DIR = new File("stubs");
    static final File KEY_STORE = new File("target/stub.p12");
    static final char[] KEY_PASSWORD = "changeit".toCharArray();

    private final Map<String, String[]> sellers = new HashMap<>();
    private final List<String[]> releases = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;

    public ShopStub() throws IOException {
        for (String line : Files.readAllLines(new File(DIR, "shop.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("seller")) {
                sellers.put(f[1], f);
            } else if (f[0].equals("release")) {
                releases.add(f);
            }
        }
    }

    public void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/data/upload/shop/store/", this::picture);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/mobile/index.php", this::seller);
        https.createContext("/checkupdate", this::checkUpdate);
        https.createContext("/download/", this::download);
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** Takes the releases away, so that checkupdate has none. */
    public void clearReleases() {
        releases.clear();
    }

    private void seller(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] seller = sellers.get(field(body, "seller_name"));
        if (seller == null || !seller[2].equals(field(body, "password"))) {
            send(ex, 401, "{\"status\":401,\"msg\":\"wrong seller name or password\"}");
            return;
        }
        String op = param(ex.getRequestURI().getRawQuery(), "op");
        if ("login".equals(op)) {
            send(ex, 200, "{\"status\":0,\"data\":{\"store_info\":{" + pair("store_id", seller[3]) + ","
                    + pair("store_name", seller[4]) + "," + pair("store_avatar", seller[5]) + ","
                    + pair("store_end_time", seller[6]) + "," + pair("seller_name", seller[1]) + "}}}");
        } else if ("changepwd".equals(op)) {
            seller[2] = field(body, "newpassword");
            send(ex, 200, "{\"status\":0}");
        } else {
            send(ex, 404, "{\"status\":404,\"msg\":\"no such op\"}");
        }
    }

    private void checkUpdate(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        for (String[] r : releases) {
            if (r[1].equals(param(query, "id")) && r[2].equals(param(query, "package"))) {
                String url = "https://" + ex.getRequestHeaders().getFirst("Host") + "/download/" + r[5];
                send(ex, 200, "{\"status\":0,\"data\":{" + pair("vnumber", r[3]) + "," + pair("url", url) + ","
                        + pair("changelog", r[4]) + "}}");
                return;
            }
        }
        send(ex, 200, "{\"status\":1,\"msg\":\"no release\"}");
    }

    private void picture(HttpExchange ex) throws IOException {
        String name = lastSegment(ex);
        for (String[] s : sellers.values()) {
            if (s[5].equals(name)) {
                sendFile(ex, name, "image/png");
                return;
            }
        }
        send(ex, 404, "{\"status\":404}");
    }

    private void download(HttpExchange ex) throws IOException {
        String name = lastSegment(ex);
        for (String[] r : releases) {
            if (r[5].equals(name)) {
                sendFile(ex, name, "application/vnd.android.package-archive");
                return;
            }
        }
        send(ex, 404, "{\"status\":404}");
    }

    private static String lastSegment(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void sendFile(HttpExchange ex, String name, String type) throws IOException {
        send(ex, 200, type, Files.readAllBytes(new File(DIR, name).toPath()));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A query parameter, decoded; null when absent. */
    private static String param(String query, String name) throws IOException {
        for (String kv : query == null ? new String[0] : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && kv.substring(0, eq).equals(name)) {
                return URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** A string member of the flat JSON object that the app posts; null when absent. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        Matcher esc = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(m.group(1));
        StringBuffer out = new StringBuffer();
        while (esc.find()) {
            String e = esc.group(1);
            String c = e.length() == 5 ? String.valueOf((char) Integer.parseInt(e.substring(1), 16)) : e;
            esc.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        return esc.appendTail(out).toString();
    }

    private static String pair(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_PASSWORD);
        // Robolectric puts Conscrypt first; the JDK's own TLS then drops the handshake in that JVM
        SSLContext context = SSLContext.getInstance("TLS", "Conscrypt");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
