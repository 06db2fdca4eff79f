/* Stand-in for the Baidu face service (a server that can't be had here), on this machine, with
 * the JDK's HttpServer. /oauth/2.0/token gives an access token for client credentials;
 * /rest/2.0/face/v3/detect checks the token and that "image" is base64 of a JPEG, and answers one
 * face whose emotion type is this stand-in's own setting (none: no face in the picture), or the
 * service's error codes.
 * By hand: java -cp target/classes com.baidu.aip.standin.FaceServer 8089 happy */
package com.baidu.aip.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceServer {
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private volatile String emotion = "neutral";

    public FaceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/face/v3/detect", this::detect);
        server.start();
    }

    /** The base URL to hand the app as its face.host setting. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        // Any non-empty client id and secret get a token here; Baidu's server issues one only for
        // the key pair of a registered app.
        if (!"client_credentials".equals(query.get("grant_type")) || isEmpty(query.get("client_id"))
                || isEmpty(query.get("client_secret"))) {
            reply(exchange, 401, "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}");
            return;
        }
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        reply(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}");
    }

    private void detect(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String token = query(exchange.getRequestURI().getRawQuery()).get("access_token");
        // Issued tokens stay valid until the server stops, whatever expires_in says; Baidu's
        // tokens stop working once that many seconds have passed.
        if (token == null || !tokens.contains(token)) {
            reply(exchange, 200, "{\"error_code\":110,\"error_msg\":\"Access token invalid or no longer valid\"}");
            return;
        }
        // image_type and face_field are never read here; Baidu's detect requires image_type and
        // returns emotion only when face_field asks for it, while this always answers with
        // emotion.
        Matcher m = Pattern.compile("\"image\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        byte[] image = null;
        if (m.find()) {
            try {
                image = Base64.getMimeDecoder().decode(unescape(m.group(1)));
            } catch (IllegalArgumentException e) {
                image = null;
            }
        }
        // Only JPEG start bytes pass here; Baidu's service also accepts PNG and BMP images.
        if (image == null || image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            reply(exchange, 200, "{\"error_code\":222203,\"error_msg\":\"image check fail\"}");
            return;
        }
        if (emotion == null) {
            reply(exchange, 200, "{\"error_code\":222202,\"error_msg\":\"pic not has face\"}");
            return;
        }
        reply(exchange, 200, "{\"error_code\":0,\"error_msg\":\"SUCCESS\",\"result\":{\"face_num\":1,"
                + "\"face_list\":[{\"face_token\":\"" + UUID.randomUUID() + "\",\"emotion\":{\"type\":\""
                + emotion + "\",\"probability\":0.9}}]}}");
    }

    /** JSON string escapes: \n, \/, \" and \\uXXXX (Gson writes '=' as \\u003d). */
    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                out.append(c);
                continue;
            }
            char n = s.charAt(++i);
            if (n == 'u' && i + 4 < s.length()) {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else if (n == 'n') {
                out.append('\n');
            } else {
                out.append(n);
            }
        }
        return out.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        FaceServer server = new FaceServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        if (args.length > 1) {
            server.setEmotion(args[1]);
        }
        System.out.println("face service stand-in at " + server.host() + " (emotion " + server.emotion + ")");
    }
}
