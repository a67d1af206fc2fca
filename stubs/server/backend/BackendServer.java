/*
 * Stand-in for the app's backend (api.example, api-app.example, api.shop.example), which can't be
 * had here (see README): a small HTTP server on 127.0.0.1 that keeps users, tokens, orders and
 * uploaded images in memory and answers every call the app makes with the status, message and
 * result JSON the app reads. Banners and stores come from data.json beside this folder, and the
 * images and pages it serves from files/. The app's URLs stay as written: start() points the JVM's
 * http.proxyHost and http.proxyPort at this server, which routes the absolute URLs by path, and
 * https.proxyHost and https.proxyPort at a tunnel to its HTTPS twin, whose key keytool makes once
 * in target/. The user API answers over HTTPS only, so that no token travels in clear.
 */
package backend;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    private static final File DIR = new File("stubs/server");
    private final JSONObject data = JSONUtil.readJSONObject(new File(DIR, "data.json"), StandardCharsets.UTF_8);
    /** token to phone; a user is their phone. */
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private HttpServer server;
    private HttpsServer tls;
    private ServerSocket tunnels;
    private int lastId;

    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tls.createContext("/", this::handle);
        tls.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = tunnels.accept();
                    new Thread(() -> tunnel(client)).start();
                }
            } catch (IOException closed) {
                // stop() closed the socket.
            }
        }).start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop(0);
        tls.stop(0);
        try {
            tunnels.close();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext sslContext() throws Exception {
        File keys = new File("target/backend.p12");
        String password = "backend";
        if (!keys.isFile()) {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-alias", "backend", "-dname", "CN=api.example", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", password).inheritIO().start().waitFor();
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** Answers a proxy's CONNECT with a tunnel to the HTTPS server, whatever host it names. */
    private void tunnel(Socket client) {
        try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            // The CONNECT request's head ends with an empty line.
            for (int last = 0, c = 0; last != 0x0d0a0d0a; last = last << 8 | c) {
                if ((c = in.read()) < 0) {
                    return;
                }
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> {
                try {
                    target.getInputStream().transferTo(client.getOutputStream());
                    client.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            back.start();
            in.transferTo(target.getOutputStream());
            target.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** The orders of all users, as the server keeps them. */
    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized boolean hasUser(String phone) {
        return tokens.containsValue(phone);
    }

    /** Logs the phone's user in, making the user on first login, and returns a new token. */
    public synchronized String login(String phone) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    /** A new order of the token's user, in status "1", from the createUserOrder fields. */
    public synchronized JSONObject createOrder(String token, JSONObject fields) {
        String phone = user(token);
        JSONObject store = null;
        for (JSONObject s : data.getJSONArray("stores").jsonIter()) {
            if (s.getInt("id").equals(fields.getInt("store_id"))) {
                store = s;
            }
        }
        String method = fields.getStr("pickup_method");
        require(store != null, "门店不存在");
        require("1".equals(method) || "2".equals(method), "请选择领取方式");
        for (String key : "2".equals(method)
                ? new String[]{"name", "work_title", "phone", "image", "recipient_name", "recipient_phone", "detailed_address"}
                : new String[]{"name", "work_title", "phone", "image"}) {
            require(!fields.getStr(key, "").isEmpty(), "缺少参数" + key);
        }
        JSONObject order = JSONUtil.createObj();
        for (String key : new String[]{"name", "work_title", "phone", "remark", "image", "pickup_method",
                "recipient_name", "recipient_phone", "detailed_address"}) {
            order.set(key, fields.getStr(key, ""));
        }
        Date now = new Date();
        order.set("id", ++lastId)
                .set("order_number", new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", lastId))
                .set("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
                .set("status", "1").set("courier_company", "").set("tracking_number", "")
                .set("store", store).set("user", phone);
        orders.add(order);
        return order;
    }

    /** Moves an order on to status 2 or 3; a delivery order gets a courier and a tracking number. */
    public synchronized void advance(String orderNumber, String status) {
        for (JSONObject order : orders) {
            if (order.getStr("order_number").equals(orderNumber)) {
                order.set("status", status);
                if ("2".equals(order.getStr("pickup_method")) && order.getStr("tracking_number").isEmpty()) {
                    order.set("courier_company", "顺丰速运").set("tracking_number", "SF10" + orderNumber);
                }
            }
        }
    }

    /** The phone of the token's user; an unknown token is refused. */
    public synchronized String user(String token) {
        String phone = tokens.get(token);
        require(phone != null, "请先登录");
        return phone;
    }

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    private synchronized Object api(String path, String token, JSONObject body) {
        switch (path) {
            case "/api/banner/get":
                return data.getJSONArray("banners");
            case "/api/store/getStore":
                return data.getJSONArray("stores");
            case "/api/user/login":
                require(body.getStr("phone", "").matches("1\\d{10}"), "手机号格式不正确");
                return JSONUtil.createObj().set("token", login(body.getStr("phone"))).set("phone", body.getStr("phone"));
            case "/api/user/uploadImage": {
                user(token);
                String image = body.getStr("image", "");
                require(image.startsWith("data:image/") && image.contains(","), "请选择图片");
                String name = "upload" + uploads.size() + ".png";
                uploads.put(name, Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1)));
                return JSONUtil.createObj().set("image", "http://api.example/uploads/" + name);
            }
            case "/api/user/createUserOrder":
                return createOrder(token, body);
            case "/api/user/getOrderList": {
                String phone = user(token);
                JSONArray result = JSONUtil.createArray();
                for (JSONObject order : orders) {
                    if (order.getStr("user").equals(phone) && order.getStr("status").equals(body.getStr("status"))) {
                        result.add(order);
                    }
                }
                return result;
            }
            case "/api/user/logout": {
                String phone = user(token);
                tokens.values().removeIf(phone::equals);
                orders.removeIf(order -> order.getStr("user").equals(phone));
                return null;
            }
            default:
                throw new IllegalArgumentException("接口不存在");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/api/")) {
            serveFile(exchange, path.substring(path.lastIndexOf('/') + 1));
            return;
        }
        if (path.startsWith("/api/user/") && exchange.getRequestURI().getHost() != null) {
            // A plain HTTP proxy request names its host; the user API, which carries tokens, is
            // HTTPS only.
            send(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject reply = JSONUtil.createObj().set("status", 1).set("message", "操作成功");
        try {
            Object result = api(path, exchange.getRequestHeaders().getFirst("access-token"),
                    text.isEmpty() ? JSONUtil.createObj() : JSONUtil.parseObj(text));
            reply.set("result", result);
        } catch (IllegalArgumentException e) {
            reply.set("status", 0).set("message", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
        }
        File file = new File(DIR, "files/" + name);
        if (bytes == null && file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, name.endsWith(".html") ? "text/html; charset=utf-8" : "image/png", bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // Each exchange closes its connection, so no client keeps one to a server that has stopped.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
