/*
 * Stand-in for the app's HTTP server (stubs/server): a loopback com.sun.net.httpserver server that
 * answers the app's calls from the data in Store. Every JSON answer is HTTP 200 with the envelope
 * {"Tag","Message","Result"}; Tag "1" is success.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store = new Store();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh seed data on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    /** The server's data, for tests to read. */
    public Store store() { return store; }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 17777);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + s.port() + "/");
    }

    private Object route(String path, Map<String, String> q, JsonObject b) {
        Store s = store;
        switch (path) {
            case "api/login": return s.login(q, b);
            case "api/app/getversion": return s.getVersion(q, b);
            case "api/checkapistatus": return "ok";
            case "api/app/saveappexception": return s.saveAppException(q, b);
            case "api/sapcall": case "hmp_023/api/znzcall": return s.sapCall(q, b);
            case "api/getmapusername": return s.getMapUserName(q, b);
            case "hmp_023/api/logincheck": return s.loginCheck(q, b);
            case "hmp_023/api/passwordreset": return s.passwordReset(q, b);
            case "hmp_023/api/getuserfactorylist": return s.getUserFactoryList(q, b);
            case "hmp_023/api/getnotificationlist": return s.getNotificationList(q, b);
            case "hmp_023/api/gettechnologybyerpid": return s.notice(q, "ZHL8");
            case "hmp_023/api/getdrawingbyerpid": return s.notice(q, "ZHL2");
            case "hmp_023/api/getmatnrlistbyserialnumber": return s.getMatnrListBySerialNumber(q, b);
            case "hmp_023/api/getcraftsmanshiplist": return s.getCraftsmanshipList(q, b);
            case "hmp_023/api/getprocedurelist": return s.getProcedureList(q, b);
            case "hmp_023/api/getprocedureversionlist": return s.getProcedureVersionList(q, b);
            case "hmp_023/api/getdrawingfilelist": return s.drawingList(q, false);
            case "hmp_023/api/getdrawingdoknrlist": return s.drawingList(q, true);
            case "hmp_023/api/getdrawingsheetlist": return s.getDrawingSheetList(q, b);
            case "hmp_023/api/getdrawingvornrlist": return s.getDrawingVornrList(q, b);
            case "hmp_023/api/savewarningrecord": return s.saveWarningRecord(q, b);
            case "hmp_023/api/getwarningrecord": return s.getWarningRecord(q, b);
            case "hmp_023/api/getengineerlist": return s.getEngineerList(q, b);
            case "hmp_023/api/savefeedback": return s.saveFeedback(q, b);
            case "hmp_023/api/getfeedbackreplylist": return s.getFeedbackReplyList(q, b);
            case "hmp_023/api/getcollectionlist": return s.getCollectionList(q, b);
            case "hmp_023/api/savedrawingcollection": return s.saveDrawingCollection(q, b);
            case "hmp_023/api/getoperationuserlist": return s.getOperationUserList(q, b);
            case "hmp_023/api/getoperationloglist": return s.getOperationlogList(q, b);
            default: throw new Store.Fail("接口不存在：" + path);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        // "//api/x" and "/HMP_023//api/x" are taken as "api/x" and "HMP_023/api/x".
        // The raw form, since URI reads "//api/x" as host "api" and path "/x".
        String[] uri = ex.getRequestURI().toString().split("\\?", 2);
        String path = decode(uri[0]).replaceAll("/+", "/").replaceFirst("^/", "");
        Map<String, String> q = query(uri.length > 1 ? uri[1] : null);
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject env = new JsonObject();
        synchronized (store) {
            byte[] file = store.files.get(path.replaceFirst("(?i)^HMP_023/", ""));
            if (file != null || path.toLowerCase().startsWith("hmp_023/upload/")) {
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
                send(ex, file != null ? 200 : 404, type, file != null ? file : new byte[0]);
                return;
            }
            try {
                String key = path.toLowerCase();
                Object out = key.equals("hmp_023/api/postzipfile")
                        ? store.postZipFile(q.getOrDefault("id", ""), part(body, ex.getRequestHeaders().getFirst("Content-Type")))
                        : route(key, q, json(body));
                Store.Ok ok = out instanceof Store.Ok ? (Store.Ok) out : new Store.Ok("成功", out);
                env.addProperty("Tag", "1");
                env.addProperty("Message", ok.message);
                env.add("Result", GSON.toJsonTree(ok.result));
            } catch (Store.Fail f) {
                env.addProperty("Tag", "0");
                env.addProperty("Message", f.getMessage());
            } catch (RuntimeException | IOException e) {
                env.addProperty("Tag", "-1");
                env.addProperty("Message", "服务器内部错误：" + e);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query keys ignore case; the first value of a key wins; "+" stays "+" (the app never encodes). */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.putIfAbsent(decode(p.substring(0, i)).trim(), decode(p.substring(i + 1)).trim());
        }
        return q;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static JsonObject json(byte[] body) {
        JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The content of the first part of a multipart body (or the body itself when it is not multipart). */
    static byte[] part(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) return body;
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf(boundary)) + 4, end = s.indexOf("\r\n" + boundary, start);
        return start < 4 || end < 0 ? new byte[0] : Arrays.copyOfRange(body, start, end);
    }
}
