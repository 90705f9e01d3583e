package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's back-end server, which is not available here: a small HTTP server on
 * loopback serving the calls of the datasource.api interfaces from stubs/backend/data.json, and
 * the web pages the app opens (pages/NAME.html, one page made from stubs/backend/page.html), and
 * the IM file server (files/upload, then files/NAME).
 * Every answer is the ApiResponse envelope {code, message, result}; code "0" is success.
 * It listens on the port of the "server.url" setting, or on a free one that it then writes into
 * that setting.
 */
public final class BackendServer {
    public static final String DATA_DIR = "stubs/backend";
    private static BackendServer instance;

    private final HttpServer server;
    private final JsonObject data;
    private final String baseUrl;
    /** token -> login name */
    private final Map<String, String> tokens = new HashMap<>();
    /** login name -> its newest token; an older token of the same account is kicked out */
    private final Map<String, String> latestTokens = new HashMap<>();
    /** login name -> password, changed by updateAccount */
    private final Map<String, String> passwords = new HashMap<>();
    /** files uploaded to the file server, by the name they are served under */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private BackendServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_DIR, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject a = account.getAsJsonObject();
            passwords.put(a.getAsJsonObject("user").get("loginName").getAsString(), a.get("password").getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts the one server of this process, if it is not running yet, and returns it.
     */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            String url = System.getProperty("server.url");
            instance = new BackendServer(url == null ? 0 : URI.create(url).getPort());
            System.setProperty("server.url", instance.baseUrl);
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public JsonObject getData() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/files/upload")) {
                upload(exchange);
                return;
            }
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/pages/")) {
                String name = path.substring("/pages/".length()).replace(".html", "");
                String page = new String(Files.readAllBytes(new File(DATA_DIR, "page.html").toPath()), StandardCharsets.UTF_8);
                send(exchange, 200, "text/html; charset=utf-8", page.replace("{{name}}", name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = readBody(exchange);
            String account = tokens.get(bearer(exchange));
            switch (path) {
                case "/user/login":
                    login(exchange, body);
                    break;
                case "/user/logout":
                    if (account != null) {
                        tokens.remove(bearer(exchange));
                    }
                    reply(exchange, "0", "退出成功", null);
                    break;
                case "/user/updateAccount":
                    updateAccount(exchange, account, body);
                    break;
                case "/user/ping":
                    ping(exchange, account);
                    break;
                case "/user/status":
                    JsonObject status = new JsonObject();
                    status.addProperty("online", account != null);
                    reply(exchange, "0", account != null ? "在线" : "离线", status);
                    break;
                case "/adApp/startup":
                    reply(exchange, "0", "成功", withPageLinks(data.get("startup")));
                    break;
                case "/notice/latest":
                    reply(exchange, "0", "成功", withPageLinks(data.get("notice")));
                    break;
                case "/adApp/compare":
                    compareVersion(exchange, body);
                    break;
                case "/contacts/sync":
                    reply(exchange, "0", "成功", data.get("contacts"));
                    break;
                case "/ocr/idCard":
                    recognize(exchange, body, "imageInfo", "居民身份证");
                    break;
                case "/ocr/carteVitale":
                    recognize(exchange, body, "base64Image", "社保卡");
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        String name = string(body, "username");
        String password = passwords.get(name);
        if (password == null || !password.equals(string(body, "password"))) {
            reply(exchange, "1", "用户名或密码错误", null);
            return;
        }
        JsonObject account = account(name);
        String token = UUID.randomUUID().toString();
        tokens.put(token, name);
        latestTokens.put(name, token);
        JsonObject user = account.getAsJsonObject("user");
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("value", token);
        accessToken.addProperty("id", user.get("id").getAsString());
        accessToken.addProperty("name", user.get("name").getAsString());
        accessToken.addProperty("loginName", name);
        long expire = System.currentTimeMillis() + data.get("tokenMinutes").getAsLong() * 60_000L;
        accessToken.addProperty("expireTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(expire)));
        accessToken.addProperty("authorized", "y");
        JsonObject result = new JsonObject();
        result.add("user", user);
        result.add("accessToken", accessToken);
        result.addProperty("isSuccess", true);
        result.addProperty("message", "登录成功");
        result.add("permission", account.get("permission"));
        reply(exchange, "0", "登录成功", result);
    }

    private void updateAccount(HttpExchange exchange, String account, JsonObject body) throws IOException {
        String name = string(body, "id");
        if (account == null || !account.equals(name)) {
            reply(exchange, "401", "登录已失效", null);
        } else if (!passwords.get(name).equals(string(body, "old"))) {
            reply(exchange, "1", "原密码错误", null);
        } else {
            passwords.put(name, string(body, "password"));
            reply(exchange, "0", "修改成功", null);
        }
    }

    private void ping(HttpExchange exchange, String account) throws IOException {
        if (account == null) {
            reply(exchange, "401", "登录已失效", null);
        } else if (!bearer(exchange).equals(latestTokens.get(account))) {
            reply(exchange, "10", "您的账号已在其他设备登录", null);
        } else {
            reply(exchange, "0", "成功", null);
        }
    }

    /**
     * A latest code that is not a number cannot be compared and is offered as it is.
     */
    private void compareVersion(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject version = data.getAsJsonObject("version");
        int current = body.has("currentVersion") ? body.get("currentVersion").getAsInt() : 0;
        String latest = version.get("versionCode").getAsString();
        if (latest.matches("\\d+") && Integer.parseInt(latest) <= current) {
            reply(exchange, "0", "已是最新版本", null);
            return;
        }
        JsonObject result = version.deepCopy();
        result.addProperty("url", baseUrl + "files/" + version.get("file").getAsString());
        reply(exchange, "0", "发现新版本", result);
    }

    /**
     * The answer is made from the picture received: its format and size.
     */
    private void recognize(HttpExchange exchange, JsonObject body, String imageKey, String cardName) throws IOException {
        String image = string(body, imageKey);
        if (image == null || !image.contains(";base64,") || image.endsWith(";base64,")) {
            reply(exchange, "-1", "未收到图片", null);
            return;
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardName", cardName);
        card.addProperty("format", image.substring("data:image/".length(), image.indexOf(';')));
        card.addProperty("imageBytes", java.util.Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1)).length);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("message", "识别成功");
        answer.addProperty("result", card.toString());
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The file server: takes the first file of a multipart upload and answers {"url": ...} where it
     * can be fetched again; an empty file is refused.
     */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headerStart = text.indexOf(boundary) + boundary.length();
        int dataStart = text.indexOf("\r\n\r\n", headerStart) + 4;
        int dataEnd = text.indexOf("\r\n" + boundary, dataStart);
        String headers = text.substring(headerStart, dataStart);
        int nameAt = headers.indexOf("filename=\"") + "filename=\"".length();
        String fileName = headers.substring(nameAt, headers.indexOf('"', nameAt));
        if (dataEnd <= dataStart) {
            send(exchange, 400, "application/json; charset=utf-8", "{\"code\":\"1\",\"message\":\"文件为空\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = UUID.randomUUID() + "-" + fileName;
        synchronized (uploads) {
            uploads.put(name, java.util.Arrays.copyOfRange(body, dataStart, dataEnd));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("url", baseUrl + "files/" + name);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] uploaded;
        synchronized (uploads) {
            uploaded = uploads.get(name);
        }
        if (uploaded != null) {
            send(exchange, 200, "application/octet-stream", uploaded);
            return;
        }
        File file = new File(new File(DATA_DIR, "files"), name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    /**
     * The data names pages by their path here ("pages/..."); the app gets their whole address.
     */
    private JsonElement withPageLinks(JsonElement element) {
        return JsonParser.parseString(element.toString().replace("\"pages/", "\"" + baseUrl + "pages/"));
    }

    private JsonObject account(String loginName) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (loginName.equals(account.getAsJsonObject().getAsJsonObject("user").get("loginName").getAsString())) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    /**
     * A JSON body as it is; a form body as an object of its fields.
     */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        if (text.isEmpty()) {
            return body;
        }
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                body.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return body;
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String code, String message, JsonElement result) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (result != null) {
            envelope.add("result", result);
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
